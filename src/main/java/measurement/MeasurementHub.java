/*
 * Builds and owns all the measurement components and holds the state they share: context, clock,
 * component counters and collection settings. The constructor creates the core components in a
 * fixed order, each registering through initialize(). Prefs, utils and app info are left for later
 * starting. The rest of startup is posted to the worker thread. Accessors check that a component
 * exists and has been started, and two checks decide whether measurement may run and whether
 * collection is on.
 */
package measurement;

import android.content.Context;
import app.measurement.dispatch.TaskRunnable;
import clock.WallClock;
import java.util.concurrent.atomic.AtomicInteger;
import wrappers.AppCheck;

/** The app's measurement: builds its components, then starts them on its worker (TaskRunnable kind 11). */
public class MeasurementHub {
    /**
     * Every component reads the context through its owner.
     */
    public final Context context;
    public final WallClock clock = new WallClock();
    public final Config config; public final Logger logger; public final Scheduler scheduler; public final MeasurementUtils utils;
    public final MeasurementPrefs prefs; public final EventHandler eventHandler; public final SessionTracker sessionTracker;
    /**
     * Left null by the constructor, so callers reach them through the ensure-checked getters.
     */
    public EventRecorder eventRecorder; public AppInfo appInfo; public PropertyStore propertyStore; public ServiceClient serviceClient; public UploadManager uploadManager;
    public String originOverride;
    /**
     * Not atomic, unlike initializedComponents; it is changed only by initialize() and
     * EventRecorder.start().
     */
    public int expectedComponents;
    public final AtomicInteger initializedComponents = new AtomicInteger();
    public boolean started;
    /**
     * Defaults to the hub's creation time.
     */
    public long firstOpenTime = System.currentTimeMillis();

    public MeasurementHub(Context context, InitParams params) {
        this.context = context;
        // Null launch parameters give no override.
        originOverride = params.launchParams == null ? null : params.launchParams.zze;
        (config = new Config(this)).initialize();
        (logger = new Logger(this)).initialize();
        (scheduler = new Scheduler(this)).initialize();
        (utils = new MeasurementUtils(this)).initialize();
        (prefs = new MeasurementPrefs(this)).initialize();
        (eventHandler = new EventHandler(this)).initialize();
        (sessionTracker = new SessionTracker(this)).initialize();
        // Posted last, so every component above already exists when the worker task runs.
        scheduler.runOnWorker(new TaskRunnable(11, this, params));
    }

    public static void ensureNotNull(Object component) { if (component == null) throw new IllegalStateException("Component not created"); }

    /**
     * The same check as ensureNotNull.
     */
    public static void ensureCreated(Object component) { ensureNotNull(component); }

    public static void ensureReady(Object component) {
        ensureNotNull(component);
        if (component instanceof Component && !((Component) component).initialized) throw new IllegalStateException("Component not initialized");
    }

    /**
     * The same check as ensureReady.
     */
    public static void ensureComponent(Object component) { ensureReady(component); }

    public AppInfo getAppInfo() { ensureReady(appInfo); return appInfo; }

    public ServiceClient getServiceClient() { ensureReady(serviceClient); return serviceClient; }

    public PropertyStore getLocalStore() { ensureReady(propertyStore); return propertyStore; }

    /** The app holds the network permissions and declares the receiver and service (unless exempt). */
    public boolean isMeasurementEnabled() {
        // Both permissions are always required; after that, && binds tighter, so an exempt app or
        // a disabled manifest check skips the receiver and service checks.
        return utils.hasPermission("android.permission.INTERNET") && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (AppCheck.of(context).isExempt() || config.isManifestCheckDisabled() || MeasurementUtils.isReceiverEnabled(context) && MeasurementUtils.isServiceEnabled(context));
    }

    /** Off when deactivated in the manifest; else the stored choice, else the manifest, else on. */
    public boolean isCollectionEnabled() {
        // The manifest deactivation wins over everything, including a stored true.
        if (Boolean.TRUE.equals(config.getBoolean("firebase_analytics_collection_deactivated"))) return false;
        // Before MeasurementPrefs has started, preferences is null and the stored choice is
        // skipped. A stored false gives false even when the manifest enables collection.
        if (prefs.preferences != null && prefs.preferences.contains("measurement_enabled")) return prefs.preferences.getBoolean("measurement_enabled", true);
        Boolean manifest = config.getBoolean("firebase_analytics_collection_enabled");
        // With neither set, collection is on.
        return manifest == null || manifest;
    }
}
