/*
 * Stores an upload's latest primary and secondary text in the upload_tracker preferences.
 */
package upload;

import android.content.Context;

/** Keeps the latest progress of an upload in its app's preferences. */
public class UploadTracker {
    public void record(Context context, String primary, String secondary) {
        // Each call overwrites both values, so only the latest progress remains.
        context.getSharedPreferences("upload_tracker", Context.MODE_PRIVATE).edit().putString("primary", primary).putString("secondary", secondary).apply();
    }
}
