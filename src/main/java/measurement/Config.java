package measurement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The measurement's configuration: the app's manifest meta-data, the flags and the debug app property. */
public class Config extends Component {
    public String debugApp;
    public SettingsProvider settingsProvider;

    public Config(Object hub) { super(hub); }

    /**
     * Reads the app's manifest meta-data through PackageManager on every call; a missing meta-data
     * bundle or an unknown package gives null.
     */
    Object value(String key) {
        Context c = ((MeasurementHub) owner).context;
        try { Bundle m = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData; return m == null ? null : m.get(key); } catch (PackageManager.NameNotFoundException e) { return null; }
    }

    /** Re-reads the debug app, set with adb shell setprop debug.firebase.analytics.app. */
    public void refresh() {
        // Calls the hidden SystemProperties.get(key, default) by reflection, so an unset property
        // gives "" and any reflection failure also leaves "".
        try { debugApp = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, "debug.firebase.analytics.app", ""); } catch (ReflectiveOperationException e) { debugApp = ""; }
    }

    /**
     * Flag.get ignores the app id and returns the default value, so this works only for flags
     * whose default is a Boolean.
     */
    public boolean isEnabled(String appId, Flag flag) { return (Boolean) flag.get(appId); }

    /** A manifest boolean, or with allowText also "granted"/"denied". */
    public ConsentStatus getConsentDefault(String key, boolean allowText) { Object v = value(key); return ConsentStatus.of(v instanceof String && !allowText ? null : v); }

    /**
     * Only a real Boolean counts; a meta-data value stored as the string "true" gives null.
     */
    public Boolean getBoolean(String key) { Object v = value(key); return v instanceof Boolean ? (Boolean) v : null; }

    /**
     * An absent or false entry both give false.
     */
    public boolean isManifestCheckDisabled() { return Boolean.TRUE.equals(getBoolean("google_analytics_manifest_check_disabled")); }

    /**
     * True when the manifest sets the key at all, to either true or false.
     */
    public boolean hasDeferredCollectionOverride() { return getBoolean("deferred_analytics_collection") != null; }
}
