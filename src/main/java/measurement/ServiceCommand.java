/*
 * Sends one service command with app metadata through the client's call(), so a missing service or
 * a failure is only logged.
 */
package measurement;

/** A command with fresh app metadata for the service: kind 0 resets the app's data, 1 sends the stored DMA consent. */
public class ServiceCommand implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ServiceCommand(ServiceClient client, int kind) { this.client = client; this.kind = kind; }

    @Override public void run() {
        // The metadata is built at run time, so it carries the DMA consent settings stored at that
        // moment.
        AppMetadata m = client.buildAppMetadata(false);
        // Kinds other than 0 and 1 send nothing.
        if (kind == 0) client.call("data reset", s -> s.resetData(m)); else if (kind == 1) client.call("DMA consent", s -> s.setDmaConsent(m));
    }
}
