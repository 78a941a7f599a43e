/*
 * Holds the measurement's own preferences file and typed wrappers for its keys. The wrappers get
 * the preferences through a method reference, so they can be built in the constructor while the
 * file itself is opened only when the owner starts the component. It also stores consent, DMA
 * triggers and session activity, and reads the TCF keys from the app's default preferences.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import java.util.Map;
import java.util.function.Supplier;

/** The measurement's SharedPreferences and typed values; the hub starts it itself. */
public class MeasurementPrefs extends Component {
    /**
     * For example, activity at 1000000 and now 2800001 differ by 1800001, so the session has
     * expired; a difference of exactly 1800000 has not.
     */
    static final long SESSION_TIMEOUT = 1800000L;
    public SharedPreferences preferences;
    public final LongPref firstOpenTime, sessionId, sessionActivity;
    public final StringPref instanceIdPref, rolloutsPref;
    public final BooleanPref gateStatePref, adPersonalizationPref, startedFlag;
    public final BundlePref pendingConsent;

    public MeasurementPrefs(Object hub) {
        super(hub);
        // The supplier is evaluated on each access, so wrapper calls before start see null
        // preferences.
        Supplier<SharedPreferences> p = this::getPreferences;
        firstOpenTime = new LongPref(p, "first_open_time", 0); sessionId = new LongPref(p, "session_id", 0); sessionActivity = new LongPref(p, "session_activity", 0);
        instanceIdPref = new StringPref(p, "app_instance_id", null); rolloutsPref = new StringPref(p, "active_rollouts", null);
        gateStatePref = new BooleanPref(p, "deep_link_retrieval_complete", null); adPersonalizationPref = new BooleanPref(p, "allow_personalized_ads", null);
        startedFlag = new BooleanPref(p, "measurement_started", false); pendingConsent = new BundlePref(p, "pending_consent");
    }

    /**
     * Opening the file is left to the owner, so preferences stays null until then.
     */
    @Override protected boolean startedByOwner() { return true; }

    /**
     * MODE_PRIVATE keeps the file to the app.
     */
    @Override public void onInitialize() { preferences = ((MeasurementHub) owner).context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE); }

    public SharedPreferences getPreferences() { return preferences; }

    /**
     * <package>_preferences is the app's default SharedPreferences file, where TCF consent tools
     * write the IABTCF_ keys.
     */
    public SharedPreferences getTcfPreferences() { Context c = ((MeasurementHub) owner).context; return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE); }

    /**
     * Nothing stored gives source 100 with both types UNINITIALIZED. This requires a started
     * component.
     */
    public ConsentSettings getConsent() { return ConsentSettings.parse(preferences.getString("consent_settings", null), preferences.getInt("consent_source", 100)); }

    void setConsent(ConsentSettings c) { preferences.edit().putString("consent_settings", c.serialize()).putInt("consent_source", c.source).apply(); }

    public void setDeferredCollection(boolean deferred) { preferences.edit().putBoolean("deferred_analytics_collection", deferred).apply(); }

    public SparseArray<Long> getTriggerTimestamps() {
        SparseArray<Long> r = new SparseArray<>();
        // 11 is the length of "trigger_ts_", so "trigger_ts_3" maps source 3 to its stored Long.
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) if (e.getKey().startsWith("trigger_ts_")) r.put(Integer.parseInt(e.getKey().substring(11)), (Long) e.getValue());
        return r;
    }

    public void setTriggerTimestamp(int source, long timestamp) { preferences.edit().putLong("trigger_ts_" + source, timestamp).apply(); }

    /**
     * Compares against the last stored activity, which defaults to 0 when none is stored.
     */
    public boolean isSessionExpired(long now) { return now - sessionActivity.get() > SESSION_TIMEOUT; }
}
