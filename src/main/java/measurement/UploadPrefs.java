/*
 * Exposes the upload controller's first initialization time, kept in the private
 * measurement.upload preferences file.
 */
package measurement;

import android.content.Context;

/** The upload controller's own preferences. */
public class UploadPrefs extends UploadController.Part {
    public final LongPref firstInitTime;

    public UploadPrefs(UploadController controller) {
        super(controller);
        Context context = controller.hub.context;
        // A default of 0 stands for a time that has not been recorded.
        firstInitTime = new LongPref(() -> context.getSharedPreferences("measurement.upload", Context.MODE_PRIVATE), "first_init_time", 0L);
    }
}
