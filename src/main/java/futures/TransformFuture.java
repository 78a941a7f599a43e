/*
 * Cancels its input along with itself, passing the same flag. The input is read before
 * super.cancel runs.
 */
package futures;

import concurrent.ObservableFuture;

/** A future that takes on its input future's outcome; cancelling it cancels the input too. */
public class TransformFuture extends ChainedFuture {
    public ObservableFuture inputFuture;

    public TransformFuture(ObservableFuture inputFuture) { this.inputFuture = inputFuture; }

    @Override public boolean cancel(boolean mayInterruptIfRunning) {
        ObservableFuture input = inputFuture;
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        // Only a cancel that this call performed is passed on, and a null input is skipped.
        if (cancelled && input != null) input.cancel(mayInterruptIfRunning);
        return cancelled;
    }
}
