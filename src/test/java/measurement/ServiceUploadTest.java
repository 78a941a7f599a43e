/*
 * Robolectric tests that build a TaskRunnable from an integer selector, a target and an argument,
 * run it, and check what changed on a MeasurementHub: controller flags and maps, calls recorded by
 * a fake MeasurementServiceHost, preferences or SQLite rows. setUp gives each test a fresh hub,
 * UploadController and ServiceClient. Work that must happen on the hub's worker goes through get
 * or run, which queue it on hub.scheduler and block until the result is ready. The tests use an
 * empty run as a barrier, relying on work queued on the worker earlier finishing before it.
 */
package measurement;

import static org.junit.Assert.*;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import app.measurement.dispatch.TaskRunnable;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.MeasurementServiceHost;
import connectivity.ConnectionStatus;
import java.util.Arrays;
import java.util.concurrent.*;
import job.JobCallback;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ServiceUploadTest {
    MeasurementHub hub;
    UploadController controller;
    ServiceClient client;
    String pkg;

    @Before public void setUp() throws Exception {
        hub = new MeasurementHub(RuntimeEnvironment.getApplication(), new InitParams(null, null));
        // Waits until the work the hub constructor queued on the worker has run, so each test
        // starts from a settled hub.
        run(() -> {});
        controller = new UploadController(hub);
        client = new ServiceClient(hub);
        pkg = hub.context.getPackageName();
    }

    <T> T get(Callable<T> c) throws Exception { FutureTask<T> t = new FutureTask<>(c); hub.scheduler.runOnWorker(t); return t.get(10, TimeUnit.SECONDS); }

    /**
     * Uses get's 10-second wait. An exception from r comes back as ExecutionException, and a stuck
     * worker as TimeoutException.
     */
    void run(Runnable r) throws Exception { get(Executors.callable(r)); }

    @Test public void delayedTaskRunsOnWorkerAtMostOnce() throws Exception {
        Thread[] ranOn = new Thread[1]; int[] runs = {0};
        DelayedTask task = new DelayedTask() { @Override public void execute() { ranOn[0] = Thread.currentThread(); runs[0]++; } };
        task.scheduledAt = 5;
        TaskRunnable job = new TaskRunnable(9, task, controller);
        // Rejected with IllegalStateException while the controller is not yet initialized.
        assertThrows(IllegalStateException.class, job::run);
        controller.initialized.set(true);
        job.run();
        run(job);
        // After one call from the test thread and one on the worker, the body has run once and not
        // on the test thread, and scheduledAt has been reset to 0.
        assertEquals(1, runs[0]); assertEquals(0, task.scheduledAt); assertNotSame(Thread.currentThread(), ranOn[0]);
    }

    @Test public void dynamiteServiceHandsPackageToReceiver() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService(); service.hub = hub;
        String[] got = new String[1];
        // The cast makes zzdb the lambda's type. The receiver gets the package from
        // service.hub.context before run returns, so got is read with no wait on the worker.
        new TaskRunnable(10, (zzdb) v -> got[0] = v, service).run();
        assertEquals(pkg, got[0]);
    }

    @Test public void deferredResultReachesControllerForAppWithMetadata() {
        controller.initialized.set(true); controller.apps.put("app", new AppMetadata("app", null, null));
        UploadRunner runner = new UploadRunner(controller);
        new TaskRunnable(12, runner, new DeferredCall(() -> "value", "app")).run();
        assertEquals("value", controller.results.get("app"));
        // A null result for app clears the stored value. A result for other, which has no
        // AppMetadata, is not stored, so the map ends empty.
        new TaskRunnable(12, runner, new DeferredCall(() -> null, "app")).run();
        new TaskRunnable(12, runner, new DeferredCall(() -> "value", "other")).run();
        assertTrue(controller.results.isEmpty());
    }

    @Test public void dmaConsentNeedsEnoughPrecedence() throws Exception {
        MeasurementServiceHost host = new MeasurementServiceHost();
        DmaConsent granted = new DmaConsent(true, 30, true, null), lower = new DmaConsent(false, 90, false, null);
        String stored = get(() -> {
            // Connecting the fake host inside the worker task gives the handler a service to
            // forward consent to.
            hub.serviceClient.service = host; hub.serviceClient.serviceVersion = MeasurementServiceHost.VERSION;
            new TaskRunnable(17, hub.eventHandler, granted).run();
            new TaskRunnable(17, hub.eventHandler, lower).run();
            return hub.prefs.getPreferences().getString("dma_consent_settings", null);
        });
        // lower arrives second but is dropped: the stored setting still equals granted.serialized,
        // and the host saw one dma call carrying granted.
        assertEquals(granted.serialized, stored);
        assertEquals(1, host.received.size()); assertEquals("dma", host.received.get(0).get(0));
        assertEquals(granted.serialized, ((AppMetadata) host.received.get(0).get(1)).dmaConsent);
    }

    @Test public void currentScreenGoesToConnectedServiceOnly() {
        ScreenInfo home = new ScreenInfo(7, "Home", "Main");
        // No service is connected yet, so this call reaches nothing, and the host created next
        // records nothing from it.
        new TaskRunnable(19, client, home).run();
        MeasurementServiceHost host = new MeasurementServiceHost(); client.service = host;
        new TaskRunnable(19, client, home).run();
        new TaskRunnable(19, client, null).run();
        // A null ScreenInfo is still sent, as id 0 with a null name and class. Ids arrive as long,
        // and the package comes from the client's hub.
        assertEquals(Arrays.asList(Arrays.asList("screen", 7L, "Home", "Main", pkg), Arrays.asList("screen", 0L, null, null, pkg)), host.received);
    }

    @Test public void disconnectDropsService() {
        client.service = new MeasurementServiceHost();
        // Passing a ComponentName to the handler clears the client's service.
        new TaskRunnable(20, new ServiceConnectionHandler(client), new ComponentName(pkg, "Service")).run();
        assertNull(client.service);
    }

    @Test public void failedConnectionReconnectsAtOnce() throws Exception {
        MeasurementService dead = client.service = new MeasurementServiceHost();
        // Status 1 reconnects with no delayed retry: a new service appears after the empty run
        // below, and reconnectExecutor stays null.
        new TaskRunnable(21, new ServiceConnectionHandler(client), new ConnectionStatus(1)).run();
        run(() -> {});
        assertNotNull(client.service); assertNotSame(dead, client.service); assertNull(client.reconnectExecutor);
    }

    @Test public void error7777ReconnectsAfterDelay() throws Exception {
        client.service = new MeasurementServiceHost();
        // Status 7777 clears the service and queues a reconnect on reconnectExecutor more than 50
        // seconds ahead.
        new TaskRunnable(21, new ServiceConnectionHandler(client), new ConnectionStatus(7777)).run();
        run(() -> {});
        assertNull(client.service);
        ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) client.reconnectExecutor;
        RunnableScheduledFuture<?> reconnect = (RunnableScheduledFuture<?>) executor.getQueue().peek();
        assertTrue(reconnect.getDelay(TimeUnit.MILLISECONDS) > 50000);
        // Runs the queued reconnect by hand instead of waiting out the delay, then shuts the
        // executor down so the reconnect cannot fire again.
        reconnect.run(); executor.shutdownNow();
        run(() -> {});
        assertNotNull(client.service);
    }

    public static class UploadJobService extends JobService {
        /**
         * Returning true leaves the job running until jobFinished is called, which is what the
         * shadow checks below record.
         */
        @Override public boolean onStartJob(JobParameters params) { return true; }
        @Override public boolean onStopJob(JobParameters params) { return false; }
    }

    @Test public void jobCallbackFinishesJob() {
        UploadJobService service = Robolectric.setupService(UploadJobService.class);
        new TaskRunnable(22, null, new JobCallback(new JobServiceHelper(service))).run();
        assertTrue(Shadows.shadowOf(service).getIsJobFinished()); assertFalse(Shadows.shadowOf(service).getIsRescheduleNeeded());
    }

    @Test public void queuedRunnableRunsOnInitializedController() throws Exception {
        int[] runs = {0};
        run(() -> {
            assertThrows(IllegalStateException.class, new TaskRunnable(23, (Runnable) () -> runs[0]++, controller)::run);
            controller.initialized.set(true);
            new TaskRunnable(23, (Runnable) () -> runs[0]++, controller).run();
        });
        // runs is 1, so the runnable rejected before initialization is not replayed later, and
        // pendingRunnables is null after the second call.
        assertEquals(1, runs[0]); assertNull(controller.pendingRunnables);
    }

    @Test public void startBuildsComponentsAndWritesFirstInitTime() throws Exception {
        // The start and the firstInitTime read share one worker task, so the read sees the start's
        // write.
        long firstInit = get(() -> { new TaskRunnable(24, controller, null).run(); return controller.uploadPrefs.firstInitTime.get(); });
        assertTrue(controller.initialized.get()); assertTrue(firstInit > 0);
        // The start expects five components and initializes all five.
        assertEquals(5, controller.expectedComponents); assertEquals(5, controller.initializedComponents);
        assertSame(controller.settings, hub.config.settingsProvider);
    }

    @Test public void startGoesOnWhenDatabaseFailsToOpen() throws Exception {
        // Leaves a database file at version 2 under the controller's database name.
        // Try-with-resources closes it before the start.
        try (SQLiteDatabase db = hub.context.openOrCreateDatabase(MeasurementDatabase.NAME, 0, null)) { db.setVersion(2); }
        assertTrue(get(() -> { new TaskRunnable(24, controller, null).run(); return controller.uploadPrefs.firstInitTime.get(); }) > 0);
    }

    @Test public void secondStartDropsTriggersPastMaxAgeAndKeepsFirstInitTime() throws Exception {
        long maxAge = (Long) Flags.TRIGGER_URI_MAX_AGE.get(null), now = System.currentTimeMillis();
        run(() -> {
            new TaskRunnable(24, controller, null).run();
            // Stores a value that the second start must leave untouched, as asserted below.
            controller.uploadPrefs.firstInitTime.set(1234L);
            SQLiteDatabase db = controller.database.getWritableDatabase();
            // The timestamps are a minute past maxAge in the past, a minute past maxAge in the
            // future, and half maxAge old. With maxAge M, only the row at now - M/2 survives the
            // next start.
            for (long t : new long[] {now - maxAge - 60000, now + maxAge + 60000, now - maxAge / 2}) {
                ContentValues row = new ContentValues(); row.put("trigger_uri", "u" + t); row.put("timestamp_millis", t); row.put("source", 1);
                db.insert("trigger_uris", null, row);
            }
        });
        // A second controller on the same hub reopens the same preferences and database, like a
        // later launch.
        UploadController second = new UploadController(hub);
        run(() -> {
            new TaskRunnable(24, second, null).run();
            assertEquals(1234L, second.uploadPrefs.firstInitTime.get());
            SQLiteDatabase db = second.database.getWritableDatabase();
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "trigger_uris"));
            assertEquals(now - maxAge / 2, DatabaseUtils.longForQuery(db, "SELECT timestamp_millis FROM trigger_uris", null));
        });
    }
}
