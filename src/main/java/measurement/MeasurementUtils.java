/*
 * Bundles checks on the app and the device: permissions, whether the manifest components are
 * enabled, the debug app, availability of the trigger API and changes of app id. It also returns
 * long results to a remote receiver. The owner starts it.
 */
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;
import com.google.android.gms.internal.measurement.zzcy;

/** Checks of the app and device; the hub starts it itself. */
public class MeasurementUtils extends Component {
    public MeasurementUtils(Object hub) { super(hub); }

    @Override protected boolean startedByOwner() { return true; }

    /**
     * An empty or null debug app never matches.
     */
    public boolean isDebugApp(String packageName, String debugApp) { return !TextUtils.isEmpty(debugApp) && debugApp.equals(packageName); }

    /**
     * Gives 1 when the platform measurement API can be obtained, else 0.
     */
    public long getTriggerApiStatus() { return MeasurementManagerFutures.from(((MeasurementHub) owner).context) != null ? 1L : 0L; }

    /**
     * Checks the calling process or this app, whichever holds the permission.
     */
    public boolean hasPermission(String permission) { return ((MeasurementHub) owner).context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED; }

    public static boolean isReceiverEnabled(Context c) { return enabled(c, "com.google.android.gms.measurement.AppMeasurementReceiver", true); }

    public static boolean isServiceEnabled(Context c) { return enabled(c, "com.google.android.gms.measurement.AppMeasurementService", false); }

    static boolean enabled(Context c, String name, boolean receiver) {
        ComponentName n = new ComponentName(c, name); PackageManager pm = c.getPackageManager();
        // Reads the manifest-declared enabled attribute; a component that is not declared gives
        // false.
        try { return (receiver ? pm.getReceiverInfo(n, 0) : pm.getServiceInfo(n, 0)).enabled; } catch (PackageManager.NameNotFoundException e) { return false; }
    }

    /** Whether the app id (GMP, else AdMob) differs from the stored one; a missing id never differs. */
    public boolean hasAppIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        // GMP ids are compared first. For example, a new GMP id "a" with no stored GMP id is
        // compared with the stored AdMob id.
        String id = TextUtils.isEmpty(gmpAppId) ? admobAppId : gmpAppId, old = TextUtils.isEmpty(storedGmpAppId) ? storedAdmobAppId : storedGmpAppId;
        // Examples: "a" against stored "b" is true; an empty new id against stored "b" is false.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(old) && !id.equals(old);
    }

    public void returnLong(zzcy receiver, Long value) {
        // The value is unboxed by putLong, so it must not be null. The receiver reads it under the
        // key "r".
        Bundle b = new Bundle(); b.putLong("r", value);
        // Failures are logged, not rethrown.
        try { receiver.zze(b); } catch (RemoteException e) { ((MeasurementHub) owner).logger.error.logValue(e, "Error returning long value to wrapper"); }
    }
}
