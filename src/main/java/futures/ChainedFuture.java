/*
 * An ObservableFuture that creates its own ResultCompleter on construction.
 */
package futures;

/** A future completed through its completer. */
public class ChainedFuture extends concurrent.ObservableFuture {
    public completion.ResultCompleter completer = new completion.ResultCompleter(this);
}
