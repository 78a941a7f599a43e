/*
 * A checked exception carrying a request failure's message and cause.
 */
package base;

/** A failed request to a messenger service. */
public class IpcException extends Exception {
    public IpcException(String message, Throwable cause) { super(message, cause); }
}
