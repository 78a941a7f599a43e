/*
 * fail uses trySetException, so a request already completed keeps its result and a later failure
 * is ignored.
 */
package ipc;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

/** One request to the service, sent as a Message (what, requestId, data); its outcome goes to result. */
public class Request {
    public final int requestId, what;
    public final Bundle data;
    public final TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();

    public Request(int requestId, int what, Bundle data) { this.requestId = requestId; this.what = what; this.data = data; }

    public void fail(base.IpcException e) { result.trySetException(e); }
}
