/*
 * Runs checks on the app through its Context.
 */
package wrappers;

import android.content.Context;
import android.os.Build;

/** Checks on the app itself: an instant app is exempt from the manifest checks. */
public class AppCheck {
    public final Context context;
    AppCheck(Context context) { this.context = context; }
    public static AppCheck of(Context context) { return new AppCheck(context); }
    /**
     * Instant apps exist only from Android O, so on earlier versions this is always false.
     */
    public boolean isExempt() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp(); }
}
