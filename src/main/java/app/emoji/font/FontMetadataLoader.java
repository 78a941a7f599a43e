/*
 * Reads the font bytes from the provider URI on the executor and reports success or failure to the
 * adapter.
 */
package app.emoji.font;

import android.content.Context;
import android.net.Uri;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/** Reads the emoji font from its provider on {@link #executor}. */
public class FontMetadataLoader implements FontConfig.Loader {
    public final Object lock = new Object(); public Executor executor;
    public final Context context; public final Uri fontUri;
    public FontMetadataLoader(Context context, Uri fontUri) { this.context = context; this.fontUri = fontUri; }

    @Override public void load(LoadCallbackAdapter adapter) {
        // Only the read of the executor is guarded; the task is submitted outside the lock.
        Executor e; synchronized (lock) { e = executor; }
        e.execute(() -> {
            // The whole stream is read into one buffer; any Throwable from opening or reading goes
            // to onFailed instead.
            try (InputStream in = context.getContentResolver().openInputStream(fontUri)) { adapter.onLoaded(ByteBuffer.wrap(in.readAllBytes())); }
            catch (Throwable t) { adapter.onFailed(t); }
        });
    }
}
