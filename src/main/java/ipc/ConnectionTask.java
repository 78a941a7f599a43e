/*
 * Drains the connection's queue. Under the connection's lock, each request is moved into
 * pendingRequests and given a 30-second timeout task. It is then sent outside the lock.
 */
package ipc;

import android.os.Message;
import android.os.RemoteException;
import app.measurement.dispatch.TaskRunnable;
import java.util.concurrent.TimeUnit;

/** Sends the connection's queued requests while it is connected, each timing out after 30 s. */
public class ConnectionTask implements Runnable {
    public final Connection connection;

    public ConnectionTask(Connection connection, int kind) { this.connection = connection; }

    @Override public void run() {
        while (true) {
            Request request;
            synchronized (connection) {
                // Stops once the connection is not connected, leaving any remaining requests
                // queued.
                if (connection.state != 2) return;
                request = connection.queue.poll();
                // An empty queue lets stopIfIdle unbind the connection.
                if (request == null) { connection.stopIfIdle(); return; }
                // Recorded before the send, so the request sits in pendingRequests whether the
                // send succeeds or the connection fails.
                connection.pendingRequests.put(request.requestId, request);
                connection.owner.executor.schedule(new TaskRunnable(8, request, connection), 30, TimeUnit.SECONDS);
            }
            // arg1 carries the request id and arg2 is 0.
            Message message = Message.obtain(null, request.what, request.requestId, 0);
            message.setData(request.data);
            try {
                connection.messenger.messenger.send(message);
            } catch (RemoteException e) {
                // One failed send fails the whole connection and every request on it.
                connection.fail(2, e.getMessage());
                return;
            }
        }
    }
}
