/*
 * Reads the app's identity on start: the package name, the GMP app id and the AdMob app id. The
 * GMP id comes from the id handed in or, failing that, the string resource; the AdMob id comes
 * from manifest meta-data read through the hub's config. A change of the tracked value resets the
 * session through the hub's session tracker.
 */
package measurement;

import android.content.Context;
import android.text.TextUtils;

/** The app's package, GMP app id (handed in, else resource google_app_id) and AdMob app id; the hub starts it itself. */
public class AppInfo extends Component {
    /**
     * An empty or null hint lets onInitialize fall back to the string resource.
     */
    public final String appIdHint;
    public final long launchValue;
    public String trackedValue, gmpAppId, admobAppId;

    public AppInfo(Object hub, String appIdHint, long launchValue) { super(hub); this.appIdHint = appIdHint; this.launchValue = launchValue; }

    /**
     * initialize() therefore only counts this component; onInitialize runs later, when the owner
     * calls start().
     */
    @Override protected boolean startedByOwner() { return true; }

    @Override public void onInitialize() {
        MeasurementHub hub = (MeasurementHub) owner; Context c = hub.context;
        // getIdentifier returns 0 when the app has no such string resource, so gmpAppId becomes
        // null unless a hint is given.
        int res = c.getResources().getIdentifier("google_app_id", "string", c.getPackageName());
        // A non-empty hint always wins; for example, hint "x" with the resource present still
        // gives "x".
        gmpAppId = !TextUtils.isEmpty(appIdHint) ? appIdHint : res != 0 ? c.getString(res) : null;
        // config.value reads the manifest meta-data afresh on each call, and gives null when the
        // key is absent or the package can't be found.
        Object admob = hub.config.value("com.google.android.gms.ads.APPLICATION_ID");
        admobAppId = admob == null ? null : admob.toString();
    }

    /**
     * Read from the context on every call, so this works before onInitialize has run.
     */
    public String getPackageName() { return ((MeasurementHub) owner).context.getPackageName(); }

    public String getGmpAppId() { return gmpAppId; }

    public String getAdmobAppId() { return admobAppId; }

    /** The tracked value went from one value to another: a new session starts. */
    public void onValueChanged() { ((MeasurementHub) owner).sessionTracker.sessionManager.resetSession(); }
}
