/*
 * A callback with one method for a value and one for a failure.
 */
package futures;

/** Receives a future's value or failure. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable failure);
}
