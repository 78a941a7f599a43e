/*
 * Holds only the ServiceClient it was made for, fixed at construction.
 */
package measurement;

/** A client's connection to the service; its disconnect and failure tasks act on the client. */
public class ServiceConnectionHandler {
    public final ServiceClient client;

    public ServiceConnectionHandler(ServiceClient client) { this.client = client; }
}
