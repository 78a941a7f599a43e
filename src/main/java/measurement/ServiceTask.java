/*
 * Sends app metadata to the service through the client's call(), which only logs a failure.
 */
package measurement;

/** A task carrying app metadata to the service: kind 4 sends it as the app's refreshed metadata. */
public class ServiceTask implements Runnable {
    public final ServiceClient client;
    /**
     * Captured when the task is made, so later changes to the stored settings do not reach it.
     */
    public final AppMetadata metadata;
    public final int kind;

    public ServiceTask(ServiceClient client, AppMetadata metadata, int kind) { this.client = client; this.metadata = metadata; this.kind = kind; }

    /**
     * Any kind other than 4 does nothing.
     */
    @Override public void run() { if (kind == 4) client.call("app metadata", s -> s.setAppMetadata(metadata)); }
}
