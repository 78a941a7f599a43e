/*
 * Reads a future's outcome without giving up on interrupts.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads futures' outcomes. */
public final class FutureUtils {
    /** Waits for the value through interrupts, restoring the interrupt flag afterwards. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                // An interrupt is noted and get is retried, so the call returns only with the
                // outcome or its exception.
                try { return future.get(); } catch (InterruptedException e) { interrupted = true; }
            }
        } finally {
            // Restores the interrupt flag for the caller.
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    public static Object getDone(Future future) throws ExecutionException {
        // The future is checked for being done first, so the get below does not block.
        shared.Checks.checkState("Future was expected to be done: " + future, future.isDone());
        return getUninterruptibly(future);
    }
}
