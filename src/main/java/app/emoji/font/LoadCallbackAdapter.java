/*
 * Forwards one load outcome to the callback and then shuts the executor down.
 */
package app.emoji.font;

import app.common.LoaderCallback;
import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/** Passes a load's outcome to the callback, then shuts the load executor down. */
public class LoadCallbackAdapter {
    public final LoaderCallback callback; public final ThreadPoolExecutor executor;
    public LoadCallbackAdapter(LoaderCallback callback, ThreadPoolExecutor executor) { this.callback = callback; this.executor = executor; }
    /**
     * The finally shuts the executor down even if the callback throws, and the exception still
     * propagates; shutdown lets queued tasks finish but refuses new ones.
     */
    public void onLoaded(ByteBuffer metadata) { try { callback.onLoaded(metadata); } finally { executor.shutdown(); } }
    public void onFailed(Throwable error) { try { callback.onFailed(error); } finally { executor.shutdown(); } }
}
