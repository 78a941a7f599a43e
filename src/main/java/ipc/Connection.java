/*
 * Tracks one binding to the messenger service and the requests that depend on it. All state
 * changes synchronize on the connection, the same lock ConnectionTask takes while moving requests
 * from queue to pendingRequests. Failure unbinds, moves to state 4 and fails every request with
 * one shared IpcException. Going idle while connected unbinds into state 3.
 */
package ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import app.measurement.dispatch.TaskRunnable;
import java.util.ArrayDeque;

/**
 * A connection to the messenger service. state: 0 new, 1 binding, 2 connected, 3 unbound when idle, 4 failed.
 * Requests wait in queue until sent, then in pendingRequests until answered or timed out.
 */
public class Connection implements ServiceConnection {
    public final MessengerClient owner;
    public int state;
    public glue.CallbackAdapter messenger;
    public final ArrayDeque<Request> queue = new ArrayDeque<>();
    public final SparseArray<Request> pendingRequests = new SparseArray<>();

    public Connection(MessengerClient owner) { this.owner = owner; }

    /**
     * The binder is handled on the owner's executor, not on the callback's thread.
     */
    @Override public void onServiceConnected(ComponentName name, IBinder binder) { owner.executor.execute(new TaskRunnable(7, binder, this)); }

    @Override public void onServiceDisconnected(ComponentName name) { fail(2, "Service disconnected"); }

    /** Unbinds if bound and fails every queued and pending request with the message. */
    public synchronized void fail(int code, String message) {
        Log.d("MessengerIpcClient", "Disconnected: " + message + " (" + code + ")");
        // Unbinds only in the states where a binding exists.
        if (state == 1 || state == 2) owner.context.unbindService(this);
        state = 4;
        base.IpcException e = new base.IpcException(message, null);
        for (Request r; (r = queue.poll()) != null; ) r.fail(e);
        // Requests already answered keep their outcome, since Request.fail uses trySetException.
        for (int i = 0; i < pendingRequests.size(); i++) pendingRequests.valueAt(i).fail(e);
        pendingRequests.clear();
    }

    public synchronized void stopIfIdle() {
        // Unbinds only when connected and when nothing is queued or waiting for an answer.
        if (state == 2 && queue.isEmpty() && pendingRequests.size() == 0) {
            state = 3;
            owner.context.unbindService(this);
        }
    }
}
