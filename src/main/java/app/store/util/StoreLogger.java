/*
 * Formats with String.format, then logs the text at warning level.
 */
package app.store.util;

import android.util.Log;

/** The store's log. */
public final class StoreLogger {
    public static void warn(String tag, String format, Object... args) { Log.w(tag, String.format(format, args)); }
}
