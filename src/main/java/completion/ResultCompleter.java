/*
 * A thin handle over an ObservableFuture: set and setException each complete it as not cancelled,
 * and return false when the future already has an outcome.
 */
package completion;

import concurrent.ObservableFuture;

/** Completes its future with a value or a failure; the first outcome wins. */
public class ResultCompleter {
    public final ObservableFuture future;

    public ResultCompleter(ObservableFuture future) { this.future = future; }

    public boolean set(Object value) { return future.complete(value, null, false); }

    public boolean setException(Throwable failure) { return future.complete(null, failure, false); }
}
