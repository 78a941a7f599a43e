/*
 * Is the measurement's public entry point for state changes. Consent and DMA consent are checked
 * against the stored source precedence before they are written to the hub's preferences. TCF
 * values from the default preferences become DMA consent. Collection settings and user properties
 * go to the preferences and the property store. Trigger URIs queue in a deque and are registered
 * one at a time through the platform measurement API, with each outcome passed back to the worker
 * thread. Most methods require the worker thread.
 */
package measurement;

import android.content.SharedPreferences;
import android.net.Uri;
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;
import app.measurement.dispatch.TaskRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

/** Front end of the measurement: consent, user properties, collection and trigger URI registration. */
public class EventHandler extends Component {
    /**
     * Lower than the stored default of 100, so TCF-derived consent wins unless a source at or
     * below -20 is already stored.
     */
    static final int TCF_SOURCE = -20;
    public EventInterceptor eventInterceptor;
    public TcfPreferenceListener tcfListener;
    public ScheduledTask tcfTask, triggerTask;
    public final gate.FeatureGate featureGate;
    public final AtomicReference<String> cachedInstanceId = new AtomicReference<>();
    /**
     * Marks a registration in flight; registerNextTrigger only sets it.
     */
    public boolean registeringTrigger;
    public int backoffLevel = 1;
    /**
     * Not synchronized, so it is meant to be used from the worker thread.
     */
    final ArrayDeque<TriggerUri> pendingTriggers = new ArrayDeque<>();
    /**
     * Created lazily on the first registration and then reused.
     */
    MeasurementManagerFutures triggerApi;

    public EventHandler(MeasurementHub hub) { super(hub); featureGate = new gate.FeatureGate(hub); }

    MeasurementHub hub() { return (MeasurementHub) owner; }

    /** merge keeps stored values where the new ones are unset. */
    public void applyConsent(ConsentSettings c, boolean merge) {
        // With nothing stored, getConsent gives source 100 and both types UNINITIALIZED.
        MeasurementPrefs prefs = hub().prefs; ConsentSettings stored = prefs.getConsent();
        // Only the proposed source is logged.
        if (!ConsentSettings.canOverride(c.source, stored.source)) { hub().logger.info.logValue(c.source, "Lower precedence consent source ignored, proposed source"); return; }
        // This changes c's own map, so the caller's object holds the merged values afterwards.
        if (merge) for (ConsentType t : ConsentSettings.TYPES) if (c.status(t) == ConsentStatus.UNINITIALIZED) c.consents.put(t, stored.status(t));
        // Writes both the stored form and the pending bundle, so the two stay in step.
        prefs.setConsent(c); prefs.pendingConsent.write(c.toBundle());
    }

    /** The consent in force at start is the one the service is sent. */
    public void setInitialConsent(ConsentSettings c) { hub().prefs.pendingConsent.write(c.toBundle()); }

    public void applyDmaConsent(DmaConsent d, boolean persist) {
        // Stored DMA consent lives in the same preferences file as the other settings.
        SharedPreferences p = hub().prefs.getPreferences();
        // Nothing stored parses to source 100, so any source at or below 100 passes.
        if (!ConsentSettings.canOverride(d.source, DmaConsent.parse(p.getString("dma_consent_settings", null)).source)) return;
        // With persist false the call only runs the precedence check and changes nothing.
        if (persist) p.edit().putString("dma_consent_settings", d.serialized).apply();
    }

    /** allow_personalized_ads is also kept as a preference. */
    public void setUserProperty(String origin, String name, String value, boolean overwrite) {
        PropertyStore store = hub().propertyStore;
        // containsKey counts a property whose stored value is null, so such an entry still blocks
        // a non-overwriting set.
        if (!overwrite && store.values.containsKey(name)) return;
        store.values.put(name, new String[]{origin, value});
        // Boolean.valueOf gives true only for "true" in any case; a null value removes the
        // preference.
        if ("allow_personalized_ads".equals(name)) hub().prefs.adPersonalizationPref.set(value == null ? null : Boolean.valueOf(value));
    }

    /** While GDPR applies, TCF purposes 1 and 7 give ad user data, 3 and 4 ad personalization. */
    public void refreshTcfData() {
        assertOnWorkerThread();
        SharedPreferences t = hub().prefs.getTcfPreferences();
        // The key is missing in TCF data with no stored consents, which gives "" and so ends at
        // the length check.
        String p = t.getString("IABTCF_PurposeConsents", "");
        // Characters 0, 2, 3 and 6 are read below, so at least 7 are needed.
        if (t.getInt("IABTCF_gdprApplies", 0) != 1 || p.length() < 7) return;
        // Purpose n is at index n-1. "1111111" gives ad user data true and ad personalization
        // true, while "1011111" gives ad user data true and ad personalization false.
        applyDmaConsent(new DmaConsent(p.charAt(0) == '1' && p.charAt(6) == '1', TCF_SOURCE, p.charAt(2) == '1' && p.charAt(3) == '1', t.getString("IABTCF_TCString", null)), true);
    }

    /**
     * Once collection is on, the deferred-collection flag is cleared.
     */
    public void onCollectionEnabled() { assertOnWorkerThread(); hub().prefs.setDeferredCollection(false); }

    public void setMeasurementEnabled(Boolean enabled, boolean persist) {
        assertOnWorkerThread();
        // apply() updates the in-memory preferences at once, so isCollectionEnabled below already
        // sees the new value; null removes the key and lets the manifest decide again.
        if (persist) { SharedPreferences.Editor e = hub().prefs.getPreferences().edit(); (enabled == null ? e.remove("measurement_enabled") : e.putBoolean("measurement_enabled", enabled)).apply(); }
        // Runs whether or not persist is set.
        if (hub().isCollectionEnabled()) onCollectionEnabled();
    }

    public ArrayDeque<TriggerUri> getPendingTriggers() { return pendingTriggers; }

    /** One registration at a time; its outcome runs TaskRunnable kind 25. */
    public void registerNextTrigger() {
        assertOnWorkerThread();
        // A second call during a registration, or with nothing queued, does nothing.
        if (registeringTrigger || pendingTriggers.isEmpty()) return;
        // When the platform API is unavailable, the trigger stays queued, because it is polled
        // only after this check.
        if (triggerApi == null && (triggerApi = MeasurementManagerFutures.from(hub().context)) == null) return;
        // The trigger is taken off the deque here, so only the callback still holds it.
        TriggerUri t = pendingTriggers.poll();
        // Set before the async call, so a fast completion can't let a second registration start.
        registeringTrigger = true;
        CompletableFuture<Object> f = triggerApi.registerTriggerAsync(Uri.parse(t.uri));
        // whenComplete fires on success and on failure, on whatever thread finishes the future,
        // and hands both outcomes to the worker thread.
        f.whenComplete((v, e) -> hub().scheduler.runOnWorker(new TaskRunnable(25, new glue.CallbackAdapter(this, t), f)));
    }
}
