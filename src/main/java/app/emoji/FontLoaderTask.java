/*
 * Keeps the context whose device emoji font is to be loaded.
 */
package app.emoji;

import android.content.Context;

/** Loads the emoji font of the device for the given context. */
public class FontLoaderTask {
    public final Context context;
    public FontLoaderTask(Context context) { this.context = context; }
}
