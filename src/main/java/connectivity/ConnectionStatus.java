/*
 * Holds the error code of a failed service connection.
 */
package connectivity;

/** Outcome of a failed service connection. */
public class ConnectionStatus {
    public final int errorCode;

    public ConnectionStatus(int errorCode) { this.errorCode = errorCode; }
}
