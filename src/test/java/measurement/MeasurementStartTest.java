/*
 * Robolectric tests for starting a MeasurementHub. start() installs manifest meta-data and network
 * permissions, builds the hub and waits until its worker reaches an empty task; tests then check
 * stored preferences, consent and start state. onWorker is how tests run code against hub state on
 * its worker thread, and it rethrows the task's own failure. Tests seed the measurement.prefs
 * SharedPreferences before start to stand for values left by an earlier run.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.measurement.dispatch.TaskRunnable;
import com.google.android.gms.internal.measurement.zzdh;
import java.util.EnumMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementStartTest {
    static final String APP_ID = "1:123:android:abc";

    /** Runs r on the hub's worker and waits; its failure is rethrown. */
    static void onWorker(MeasurementHub h, Runnable r) throws Exception {
        // FutureTask captures whatever r throws; get waits up to 10 s and the ExecutionException
        // is unwrapped so the caller sees the original exception.
        FutureTask<Void> t = new FutureTask<>(r, null);
        h.scheduler.runOnWorker(t);
        try { t.get(10, TimeUnit.SECONDS); } catch (ExecutionException e) { throw (Exception) e.getCause(); }
    }

    static ConsentSettings analyticsDenied(int source) {
        EnumMap<ConsentType, ConsentStatus> m = new EnumMap<>(ConsentType.class);
        // Only analytics storage is set, to denied; the source number decides whether this write
        // outranks others, as consentFollowsSourcePrecedence shows.
        m.put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.DENIED);
        return new ConsentSettings(m, source);
    }

    static SharedPreferences prefs() { return RuntimeEnvironment.getApplication().getSharedPreferences("measurement.prefs", 0); }

    /** Starts the hub of an app that may measure, with this manifest meta-data. */
    static MeasurementHub start(Bundle meta, String appId, zzdh launch) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // The check-disabled flag is added to every bundle passed in, and the bundle becomes the
        // app's manifest meta-data, where the hub reads its defaults.
        meta.putBoolean("google_analytics_manifest_check_disabled", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        MeasurementHub h = new MeasurementHub(app, new InitParams(launch, appId));
        // Awaiting an empty task makes start return only after the worker has reached it.
        onWorker(h, () -> {});
        return h;
    }

    @Test public void startsThroughHub() throws Exception {
        // An instance id stored before start, to see what start does with it.
        prefs().edit().putString("app_instance_id", "iid").commit();
        Bundle meta = new Bundle();
        meta.putBoolean("google_analytics_default_allow_analytics_storage", false);
        MeasurementHub h = start(meta, APP_ID, null);
        assertTrue(h.started && h.prefs.startedFlag.get());
        assertEquals(h.expectedComponents, h.initializedComponents.get());
        // The manifest denies analytics storage by default, which is recorded with source -10.
        assertEquals(-10, h.prefs.getConsent().source);
        assertFalse(h.prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE));
        // The seeded instance id is gone after start, and the stored first open time is the hub's
        // own.
        assertNull(h.prefs.instanceIdPref.get());
        assertEquals(h.firstOpenTime, h.prefs.firstOpenTime.get());
        assertEquals(APP_ID, prefs().getString("gmp_app_id", null));
        // Start registers exactly one broadcast receiver.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        // A second init task on an already started hub fails with "Can't initialize twice".
        Exception e = assertThrows(IllegalStateException.class, () -> onWorker(h, new TaskRunnable(11, h, new InitParams(null, APP_ID))));
        assertEquals("Can't initialize twice", e.getMessage());
    }

    @Test public void consentFollowsSourcePrecedence() throws Exception {
        // A lower source outranks the manifest; the first open time stays.
        MeasurementHub first = start(new Bundle(), APP_ID, null);
        // Consent from source -30 is applied on the worker and persisted, so the second hub keeps
        // it even though its manifest grants analytics storage.
        onWorker(first, () -> first.eventHandler.applyConsent(analyticsDenied(-30), false));
        // Set after start; the second hub's start must keep this value.
        first.prefs.firstOpenTime.set(42);
        Bundle meta = new Bundle();
        meta.putBoolean("google_analytics_default_allow_analytics_storage", true);
        MeasurementHub h = start(meta, APP_ID, null);
        assertEquals(-30, h.prefs.getConsent().source);
        assertFalse(h.prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE));
        assertEquals(42, h.prefs.firstOpenTime.get());
        // Without an app id the launch bundle's consent (source 30) applies.
        prefs().edit().clear().commit();
        Bundle extras = new Bundle();
        extras.putString("analytics_storage", "denied");
        extras.putString("ad_user_data", "granted");
        // A null app id with a launch bundle denying analytics storage and granting ad user data.
        h = start(new Bundle(), null, new zzdh(0, extras, "app"));
        assertEquals(30, h.prefs.getConsent().source);
        assertFalse(h.prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE));
        // The DMA consent stored from the launch bundle carries the same source, 30.
        assertEquals(30, DmaConsent.parse(prefs().getString("dma_consent_settings", null)).source);
    }

    @Test public void consentParsing() {
        // Null or unparsable text yields source 100.
        assertEquals(100, DmaConsent.parse(null).source);
        assertEquals(100, DmaConsent.parse("bad").source);
        // A serialize-then-parse round trip keeps ad user data granted.
        DmaConsent d = DmaConsent.parse(new DmaConsent(true, 0, false, "tc").serialized);
        assertEquals(ConsentStatus.GRANTED, d.consents.get(ConsentType.AD_USER_DATA));
        // Equal sources 30 and 30 may override, while 30 against 0 may not.
        assertTrue(ConsentSettings.canOverride(30, 30) && !ConsentSettings.canOverride(30, 0));
    }

    @Test public void appIdChangeResetsAllButMeasurementEnabled() throws Exception {
        // A different stored app id, measurement disabled, an old first open time and an unrelated
        // key.
        prefs().edit().putString("gmp_app_id", "1:9:android:old").putBoolean("measurement_enabled", false).putLong("first_open_time", 42).putString("other", "x").commit();
        MeasurementHub h = start(new Bundle(), APP_ID, null);
        // The app id change wipes the stored values except measurement_enabled, which stays false.
        assertFalse(prefs().getBoolean("measurement_enabled", true));
        assertFalse(prefs().contains("other"));
        assertEquals(APP_ID, prefs().getString("gmp_app_id", null));
        // First open time is the new hub's, not the seeded 42.
        assertEquals(h.firstOpenTime, h.prefs.firstOpenTime.get());
    }
}
