// Stand-in for LoadBundleTask: the progress updates and the outcome of a bundle load.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.List;

public final class Z_2 {
    public final List<b0_2> progress = new ArrayList<>(); public final TaskCompletionSource<b0_2> source = new TaskCompletionSource<>();

    public void c(b0_2 update) { progress.add(update); }
    public void b(b0_2 done) { source.setResult(done); }
    public void a(FirebaseFirestoreException error) { source.setException(error); }
}
