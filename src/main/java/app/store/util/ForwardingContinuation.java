/*
 * Copies a finished task's outcome into a completion source: the result on success, a
 * CancellationException when the task was cancelled, and otherwise the task's exception.
 */
package app.store.util;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.CancellationException;

/** Passes a finished task's result or failure on to a completion source. */
public final class ForwardingContinuation implements Continuation<Object, Void> {
    final TaskCompletionSource<Object> source;

    public ForwardingContinuation(TaskCompletionSource<Object> source) { this.source = source; }

    @Override public Void then(Task<Object> task) {
        if (task.isSuccessful()) source.setResult(task.getResult());
        else source.setException(task.isCanceled() ? new CancellationException("Task was cancelled") : task.getException());
        // Returns null as the Void result of the continuation's own task.
        return null;
    }
}
