/*
 * Owns the upload components and the work queued before the controller was initialized. Each Part
 * reports itself to the controller, which tracks how many components were expected and how many
 * were counted. processQueue runs the pending runnables on the worker once the initialized flag is
 * set. Deferred call results are kept per app id next to each app's metadata. Scheduler, Config,
 * logger and clock all come from the hub.
 */
package measurement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs the app's measurement uploads: owns the upload components and the work queued for them. */
public class UploadController implements TaskHost {
    /** An upload component: counted on its controller rather than on the hub. */
    public abstract static class Part extends Component {
        public final UploadController controller;

        /**
         * The hub is the component's owner, but the tallies go to this controller.
         */
        public Part(UploadController controller) { super(controller.hub); this.controller = controller; }

        /**
         * The expected count is raised before start() runs.
         */
        @Override public void initialize() { controller.expectedComponents++; start(); }

        /**
         * Overrides the tally hook so the count lands on the controller.
         */
        @Override protected void counted() { controller.initializedComponents++; }
    }

    public final MeasurementHub hub;
    /**
     * Atomic, so ensureInitialized and processQueue read it safely from any thread.
     */
    public final AtomicBoolean initialized = new AtomicBoolean();
    /** Metadata of each app the controller uploads for, by app id. */
    public final Map<String, AppMetadata> apps = new HashMap<>();
    /** The latest deferred call result of each app. */
    public final Map<String, Object> results = new HashMap<>();
    /**
     * Null means nothing is queued; processQueue sets it back to null before running the batch.
     */
    public List<Runnable> pendingRunnables;
    /**
     * expectedComponents grows as each Part initializes; initializedComponents grows through
     * counted().
     */
    public int expectedComponents, initializedComponents;
    public SettingsLoader settingsLoader;
    /**
     * Set by SettingsLoader's constructor, not by this class.
     */
    public SettingsProvider settings;
    public MeasurementDatabase database;
    public UploadPrefs uploadPrefs;
    public DataProcessor dataProcessor;
    public ConfigProcessor configProcessor;
    public EventFilter eventFilter;
    public UploadScheduler uploadScheduler;

    public UploadController(MeasurementHub hub) { this.hub = hub; }

    /**
     * Fails with an IllegalStateException when an upload component has not been created.
     */
    public static void checkComponent(Object component) { if (component == null) throw new IllegalStateException("Upload component not created"); }

    @Override public void ensureInitialized() { if (!initialized.get()) throw new IllegalStateException("UploadController is not initialized"); }

    @Override public Scheduler getScheduler() { return hub.scheduler; }

    public Config getConfig() { return hub.config; }

    /**
     * The logger is readied before use, as ServiceClient does.
     */
    public Logger getLogger() { MeasurementHub.ensureReady(hub.logger); return hub.logger; }

    public clock.WallClock getClock() { return hub.clock; }

    public AppMetadata getAppMetadata(String appId) { return apps.get(appId); }

    /**
     * Stores whatever call.source.zza() returns, replacing any earlier result for the same app id.
     */
    public void onResult(DeferredCall call, AppMetadata metadata) { results.put(metadata.appId, call.source.zza()); }

    public void onEmptyResult(DeferredCall call, AppMetadata metadata) {
        // Clears the app's earlier result, so it is not left looking current.
        results.remove(metadata.appId);
        getLogger().verbose.logValue(metadata.appId, "Deferred call returned no result, app");
    }

    /** Runs the queued runnables once initialized; a runnable queued meanwhile starts a new queue. */
    public void processQueue() {
        // Fails fast off the worker, so the list is only read and cleared there.
        getScheduler().assertOnWorkerThread();
        List<Runnable> queued = pendingRunnables;
        // Before initialization, or with nothing queued, the list is left as it is for a later
        // call.
        if (!initialized.get() || queued == null) return;
        // Cleared before running, so if one runnable throws, the rest of this batch is dropped
        // rather than run again.
        pendingRunnables = null;
        for (Runnable r : queued) r.run();
    }

    /** Start-up work: runs what was queued before the controller was ready. */
    public void start() { processQueue(); }
}
