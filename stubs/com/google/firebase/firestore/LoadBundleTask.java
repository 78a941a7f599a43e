// Stand-in for LoadBundleTask: the progress updates and the outcome of a bundle load.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.List;

public final class LoadBundleTask {
    public final List<LoadBundleTaskProgress> progress = new ArrayList<>(); public final TaskCompletionSource<LoadBundleTaskProgress> source = new TaskCompletionSource<>();

    public void updateProgress(LoadBundleTaskProgress update) { progress.add(update); }
    public void setResult(LoadBundleTaskProgress done) { source.setResult(done); }
    public void setException(FirebaseFirestoreException error) { source.setException(error); }
}
