/*
 * Runs one deferred action, chosen by the integer kind, against the final target and argument
 * objects, which are cast to whatever types that kind expects. run() switches on kind. Four
 * private helpers cover the menu popup, future completion, page rendering and IPC connection
 * cases, and the long measurement start-up sequence is written inline. The three fields are set
 * once by one of the constructors, so an instance takes the same branch every time it runs. A
 * caller must pair each kind with objects of the matching types, or the casts throw
 * ClassCastException.
 */
package app.measurement.dispatch;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.internal.measurement.zzdh;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.internal.mlkit_common.zzrr;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import measurement.SessionTracker;
import measurement.TriggerUri;
import measurement.EventFilter;
import measurement.UploadController;
import measurement.MeasurementUtils;
import measurement.AppMetadata;
import measurement.TriggerReceiver;
import measurement.ServiceTask;
import measurement.ServiceConnectionHandler;
import measurement.ServiceClient;
import measurement.UploadPrefs;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0 to 28 have their own cases. Any other value falls to
     * the default branch, which treats argument as a TaskCounter and target as a
     * TaskCompletionSource.
     */
    public final int kind;

    /**
     * The object the action is performed on; its type depends on kind, for example a
     * MenuBarPresenter for 0, an UploadController for 24 and a TaskCompletionSource for 28 and the
     * default branch.
     */
    public final Object target;

    /**
     * The second input of the action; its type also depends on kind, and for kind 1 it is the
     * Runnable that is run directly.
     */
    public final Object argument;

    /**
     * Takes its parameters in the order kind, target, argument; the constructor near the end of
     * the class takes argument before target, so mixing the two up swaps the casts in run().
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Tells the menu callback about a mode change, then shows the overflow popup if the
     * presenter's view is attached, and stores the popup on the presenter once it is showing.
     * pendingOpenRunnable is cleared on every path, so the presenter no longer sees an open
     * request as queued even when nothing was shown.
     */
    private void refreshView() {
        MenuBarPresenter presenter = (MenuBarPresenter) this.target;
        menu.MenuModel menuModel = presenter.menu;
        if (menuModel != null) {
            menu.MenuCallback callback = menuModel.callback;
            if (callback != null) {
                callback.onModeChange(menuModel);
            }
        }
        View view = presenter.menuView;
        // A null window token means the view is not attached to a window, so no popup is shown and
        // presenter.overflowPopup keeps its old value.
        if (view != null && view.getWindowToken() != null) {
            menu.PopupHelper popup = (OverflowPopup) this.argument;
            // A popup that is not yet showing is opened only when it has an anchor view; without
            // one the presenter does not record it. A popup that is already showing is just
            // recorded.
            if (!popup.isShowing()) {
                if (popup.anchorView != null) {
                    popup.showPopup(0, 0, false, false);
                    presenter.overflowPopup = (OverflowPopup) this.argument;
                }
            } else {
                presenter.overflowPopup = (OverflowPopup) this.argument;
            }
        }
        presenter.pendingOpenRunnable = null;
    }

    /**
     * Waits for the input future in argument and passes its value or failure to the target's
     * completer. A cancelled input cancels the target with cancel(false), without the interrupt
     * flag. The finally block clears inputFuture on every outcome, including exceptions not caught
     * here.
     */
    private void completeFuture() {
        try {
            try {
                futures.ChainedFuture future = (futures.TransformFuture) this.target;
                // The result comes from FutureUtils.getUninterruptibly on the input future; a
                // failure arrives as ExecutionException and a cancellation as
                // CancellationException, and both are handled below.
                Object result = futures.FutureUtils.getUninterruptibly((concurrent.ObservableFuture) this.argument);
                completion.ResultCompleter completer = future.completer;
                // With no completer, the result is dropped and nothing else is notified.
                if (completer != null) {
                    completer.set(result);
                }
            } catch (CancellationException e) {
                ((futures.TransformFuture) this.target).cancel(false);
            } catch (ExecutionException e) {
                futures.ChainedFuture future = (futures.TransformFuture) this.target;
                // The ExecutionException wrapper is removed, so the completer receives the failure
                // that the input future itself recorded.
                Throwable cause = e.getCause();
                completion.ResultCompleter completer = future.completer;
                if (completer != null) {
                    completer.setException(cause);
                }
            }
        } finally {
            ((futures.TransformFuture) this.target).inputFuture = null;
        }
    }

    /**
     * Handles one rendered part of a page. The first part after loading moves the view from LOADED
     * to SHOWN and reports the page count on the method channel as "onRender". Thumbnail parts go
     * into a bounded list, other parts go to cachePart, and the view is invalidated in both cases
     * so it redraws.
     */
    private void renderPage() {
        core.DocumentView view = ((core.RenderHandler) this.target).view;
        model.PagePart part = (model.PagePart) this.argument;
        // Only the first part after loading fires onRender, because the state is SHOWN afterwards
        // and this check fails for later parts.
        if (view.state == core.State.LOADED) {
            view.state = core.State.SHOWN;
            listener.Callbacks callbacks = view.callbacks;
            int pageCount = view.pdfFile.pageCount;
            render.RenderListener renderListener = callbacks.renderListener;
            if (renderListener != null) {
                HashMap map = new HashMap();
                // The channel receives a map with the single key "pages" holding
                // pdfFile.pageCount.
                map.put("pages", pageCount);
                ((plugin.ViewController) renderListener.owner).methodChannel.invoke("onRender", map, null);
            }
        }
        if (part.thumbnail) {
            androidx.camera.core.impl.CacheManager cache = view.cache;
            List parts = cache.thumbnails;
            // Eviction, the duplicate scan and the append all happen under the list's lock, so
            // other code that locks the same list never sees it half-updated.
            synchronized (parts) {
                // keep at most 8 cached thumbnails, dropping the oldest first
                while (cache.thumbnails.size() >= 8) {
                    // The evicted part's bitmap is recycled as the part is dropped. Example: with
                    // 8 entries the loop removes index 0 once, leaving 7, so adding the new part
                    // brings the list back to 8.
                    cache.thumbnails.remove(0).bitmap.recycle();
                }
                Collection cached = cache.thumbnails;
                Iterator iterator = cached.iterator();
                // Scans for a part equal to the new one. If one is found, the new part's bitmap is
                // recycled and the part is not added. Otherwise it is appended at the end, which
                // keeps the list ordered oldest first for the eviction above. Eviction runs before
                // this scan, so an equal part can still cause the oldest entry to be dropped.
                while (true) {
                    if (!iterator.hasNext()) {
                        cached.add(part);
                        break;
                    }
                    if (((model.PagePart) iterator.next()).equals(part)) {
                        part.bitmap.recycle();
                        break;
                    }
                }
            }
        } else {
            // Parts that are not thumbnails go through the cache's cachePart method, with no size
            // check here.
            view.cache.cachePart(part);
        }
        view.invalidate();
    }

    /**
     * Finishes a service binding for the IPC connection in argument, holding the connection's
     * lock. A null binder or a RemoteException while wrapping it fails the connection with code 0
     * and a message. On success the messenger is stored, state becomes 2 and a ConnectionTask of
     * kind 0 is handed to the owner's executor.
     */
    private final void onServiceConnected() {
        ipc.Connection ipcConnection = (ipc.Connection) argument;
        IBinder binder = (IBinder) this.target;
        // Holding the connection lock keeps messenger and state consistent with the timeout
        // handling in kind 8, which locks the same object before touching pendingRequests.
        synchronized (ipcConnection) {
            if (binder != null) {
                try {
                    ipcConnection.messenger = new glue.CallbackAdapter(binder);
                } catch (RemoteException e) {
                    ipcConnection.fail(0, e.getMessage());
                    return;
                }
                // State 2 is set only after the messenger exists, so code that checks the state
                // also finds a usable messenger.
                ipcConnection.state = 2;
                ipcConnection.owner.executor.execute(new ipc.ConnectionTask(ipcConnection, 0));
                return;
            }
            // A null binder is treated as a failed connection with the same code 0 as the
            // RemoteException path.
            ipcConnection.fail(0, "Null service connection");
        }
    }

    /**
     * Dispatches on kind. Each case casts target and argument to the types it needs and returns
     * straight after its work, so no case falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                refreshView();
                return;
            // Kind 1 runs the Runnable held in argument on the current thread; target is not used.
            case 1:
                ((Runnable) argument).run();
                return;
            case 2:
                completeFuture();
                return;
            // Reads the result of an already completed future with getDone and reports it to a
            // ResultCallback. Success calls onSuccess. An ExecutionException with a cause calls
            // onFailure with that cause. An ExecutionException without a cause, or any
            // RuntimeException or Error, calls onFailure with the caught throwable itself.
            case 3:
                {
                    Object callback = this.target;
                    Object value;
                    obtained: {
                        Throwable failure;
                        try {
                            value = futures.FutureUtils.getDone((Future) argument);
                            // Leaving the labelled block skips all the failure handling and
                            // reaches onSuccess with value.
                            break obtained;
                        } catch (ExecutionException e) {
                            failure = e;
                            Throwable cause = failure.getCause();
                            // A null cause falls through to the shared onFailure call below, which
                            // then receives the ExecutionException itself.
                            if (cause != null) {
                                ((futures.ResultCallback) callback).onFailure(cause);
                                return;
                            }
                        } catch (RuntimeException e) {
                            failure = e;
                        } catch (Error e) {
                            failure = e;
                        }
                        ((futures.ResultCallback) callback).onFailure(failure);
                        return;
                    }
                    ((futures.ResultCallback) callback).onSuccess(value);
                    return;
                }
            // Kind 4 flushes the PendingQueue only when its pending collection holds something, so
            // an empty queue is left untouched.
            case 4:
                if (!((queue.PendingQueue) argument).pending.isEmpty()) {
                    ((queue.PendingQueue) argument).flush();
                }
                return;
            case 5:
                renderPage();
                return;
            // Reports a page that failed to render. With an error listener, the page number and
            // cause.toString() are sent on the method channel as "onPageError" under the keys
            // "page" and "error". Without a listener, the page number and cause are only logged.
            case 6:
                {
                    core.DocumentView view = ((core.RenderHandler) this.target).view;
                    exception.PageRenderException error = (exception.PageRenderException) argument;
                    listener.Callbacks callbacks = view.callbacks;
                    int page = error.page;
                    Throwable cause = error.getCause();
                    shared.PageErrorListener errorListener = callbacks.errorListener;
                    if (errorListener != null) {
                        HashMap map = new HashMap();
                        map.put("page", page);
                        map.put("error", cause.toString());
                        ((plugin.ViewController) errorListener.owner).methodChannel.invoke("onPageError", map, null);
                    } else {
                        Log.e("i", "Cannot open page " + error.page, error.getCause());
                    }
                    return;
                }
            case 7:
                onServiceConnected();
                return;
            // Timeout for one IPC request. Under the connection lock, the request id is looked up
            // in pendingRequests. If it is still there, it is removed, failed with a timeout
            // IpcException, and the connection is given the chance to stop through stopIfIdle. If
            // a response already removed it, nothing happens.
            case 8:
                {
                    ipc.Connection ipcConnection = (ipc.Connection) argument;
                    int requestId = ((ipc.Request) this.target).requestId;
                    synchronized (ipcConnection) {
                        ipc.Request request = ipcConnection.pendingRequests.get(requestId);
                        if (request != null) {
                            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                            ipcConnection.pendingRequests.remove(requestId);
                            request.fail(new base.IpcException("Timed out waiting for response", null));
                            ipcConnection.stopIfIdle();
                        }
                    }
                    return;
                }
            // Runs a DelayedTask on the worker. When called on the main thread, this same runnable
            // is posted to the worker scheduler and the body runs there on the next call. On the
            // worker, scheduledAt is cleared before execute(), so a task whose scheduledAt is
            // already 0 is skipped, and a second run for the same schedule finds 0 and does
            // nothing.
            case 9:
                {
                    measurement.TaskHost host = (measurement.TaskHost) this.argument;
                    host.ensureInitialized();
                    if (androidx.datastore.preferences.protobuf.ThreadUtils.isMainThread()) {
                        host.getScheduler().runOnWorker(this);
                    } else {
                        measurement.DelayedTask task = (measurement.DelayedTask) this.target;
                        boolean wasScheduled = task.scheduledAt != 0L;
                        task.scheduledAt = 0L;
                        if (wasScheduled) {
                            task.execute();
                        }
                    }
                    return;
                }
            // Passes the service in argument and the zzdb target to a static method of
            // AppMeasurementDynamiteService; nothing else happens here.
            case 10:
                AppMeasurementDynamiteService.$r8$lambda$W3cgi1t5N0SU6fYxM9Fsh5qQfPc((AppMeasurementDynamiteService) this.argument, (zzdb) this.target);
                return;
            // Full start-up of the measurement hub, which must run on the worker thread. In order
            // it creates and initializes the components and counts them, logs start-up hints, may
            // register the app receiver, resolves storage and DMA consent, sets up TCF, persists
            // first open, handles a change of app id, schedules trigger-URI fetching, and finally
            // sets startedFlag.
            case 11:
                {
                    measurement.MeasurementHub hub = (measurement.MeasurementHub) this.target;
                    measurement.InitParams params = (measurement.InitParams) this.argument;
                    measurement.Scheduler scheduler = hub.scheduler;
                    measurement.MeasurementHub.ensureReady(scheduler);
                    scheduler.assertOnWorkerThread();
                    measurement.Config config = hub.config;
                    ((measurement.MeasurementHub) config.owner).getClass();
                    // EventRecorder, AppInfo, PropertyStore and ServiceClient are each built,
                    // initialized and stored on the hub in this order; AppInfo is stored before
                    // the later steps that read hub.getAppInfo().
                    measurement.EventRecorder recorder = new measurement.EventRecorder(hub);
                    recorder.start();
                    hub.eventRecorder = recorder;
                    zzdh launchParams = params.launchParams;
                    // Without launch parameters, AppInfo is created with 0 in place of
                    // launchParams.zza.
                    long launchValue = launchParams == null ? 0L : launchParams.zza;
                    measurement.AppInfo appInfo = new measurement.AppInfo(hub, params.appIdHint, launchValue);
                    appInfo.initialize();
                    measurement.AppInfo currentAppInfo = hub.appInfo = appInfo;
                    measurement.PropertyStore propertyStore = new measurement.PropertyStore(hub);
                    propertyStore.initialize();
                    hub.propertyStore = propertyStore;
                    ServiceClient serviceClient = new ServiceClient(hub);
                    serviceClient.initialize();
                    hub.serviceClient = serviceClient;
                    MeasurementUtils utils = hub.utils;
                    // Each component's onInitialize runs at most once: a second attempt throws
                    // IllegalStateException. Each success increments the hub's
                    // initializedComponents counter, so the check further down can detect a
                    // component that was never initialized. The same pattern repeats for prefs,
                    // AppInfo and the upload manager.
                    if (utils.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    utils.onInitialize();
                    ((measurement.MeasurementHub) utils.owner).initializedComponents.incrementAndGet();
                    utils.initialized = true;
                    measurement.MeasurementPrefs prefs = hub.prefs;
                    if (prefs.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    prefs.onInitialize();
                    ((measurement.MeasurementHub) prefs.owner).initializedComponents.incrementAndGet();
                    prefs.initialized = true;
                    measurement.AppInfo registeredAppInfo = hub.appInfo;
                    if (registeredAppInfo.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    registeredAppInfo.onInitialize();
                    ((measurement.MeasurementHub) registeredAppInfo.owner).initializedComponents.incrementAndGet();
                    registeredAppInfo.initialized = true;
                    // The upload manager is created and initialized like the other components
                    // before its own run-once guard; hub.uploadManager is set before that guard
                    // runs.
                    measurement.UploadManager uploadManager = new measurement.UploadManager(hub);
                    uploadManager.initialize();
                    hub.uploadManager = uploadManager;
                    if (uploadManager.initialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    uploadManager.onInitialize();
                    ((measurement.MeasurementHub) uploadManager.owner).initializedComponents.incrementAndGet();
                    uploadManager.initialized = true;
                    measurement.Logger logger = hub.logger;
                    measurement.MeasurementHub.ensureReady(logger);
                    // Config is refreshed only after all the components above exist.
                    config.refresh();
                    measurement.LogChannel infoLog = logger.info;
                    infoLog.logValue(119002L, "App measurement initialized, version");
                    measurement.MeasurementHub.ensureReady(logger);
                    infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    String packageName = currentAppInfo.getPackageName();
                    // The debug-app hint depends on utils.isDebugApp with the package name and
                    // config.debugApp, and is logged only when originOverride is empty.
                    if (TextUtils.isEmpty(hub.originOverride)) {
                        boolean isDebugApp = utils.isDebugApp(packageName, config.debugApp);
                        measurement.MeasurementHub.ensureReady(logger);
                        infoLog.log(isDebugApp ? "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none." : "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(packageName)));
                    }
                    measurement.MeasurementHub.ensureReady(logger);
                    logger.debug.log("Debug-level message logging enabled");
                    // If the expected and counted numbers of initialized components differ, both
                    // counts are logged as an error and start-up carries on.
                    int expected = hub.expectedComponents;
                    AtomicInteger initializedComponents = hub.initializedComponents;
                    if (expected != initializedComponents.get()) {
                        measurement.MeasurementHub.ensureReady(logger);
                        Integer expectedCount = hub.expectedComponents;
                        Integer initializedCount = initializedComponents.get();
                        logger.error.logValues("Not all components initialized", expectedCount, initializedCount);
                    }
                    // started is set here, before the receiver, consent and preference steps
                    // below, so those steps run with the hub already marked started.
                    hub.started = true;
                    measurement.Scheduler workerScheduler = hub.scheduler;
                    measurement.MeasurementHub.ensureReady(workerScheduler);
                    workerScheduler.assertOnWorkerThread();
                    // uploadEligible becomes 1 only when the client-upload flag is on and the
                    // upload manager reports CLIENT_UPLOAD_ELIGIBLE; otherwise it is 0.
                    measurement.Flag uploadFlag = measurement.Flags.CLIENT_UPLOAD_ENABLED;
                    int uploadEligible;
                    if (config.isEnabled(null, uploadFlag)) {
                        measurement.MeasurementHub.ensureComponent(hub.uploadManager);
                        if (hub.uploadManager.getEligibility() == zzih.CLIENT_UPLOAD_ELIGIBLE) {
                            uploadEligible = 1;
                        } else {
                            uploadEligible = 0;
                        }
                    } else {
                        uploadEligible = 0;
                    }
                    zzqr.zzb();
                    // The receiver is registered in two cases: the trigger-URI flag is on and the
                    // trigger API status is 1, or uploads are eligible. Example: with status 1 and
                    // uploadEligible 0, registerNow is left early, the receiver is registered, and
                    // no upload is scheduled. With status 0 and uploadEligible 0, registration is
                    // skipped.
                    receiverDone: {
                        registerNow: {
                            if (config.isEnabled(null, measurement.Flags.TRIGGER_URIS_ENABLED)) {
                                utils.assertOnWorkerThread();
                                if (utils.getTriggerApiStatus() == 1L) {
                                    break registerNow;
                                }
                            }
                            if (uploadEligible == 0) {
                                break receiverDone;
                            }
                            uploadEligible = 1;
                        }
                        utils.assertOnWorkerThread();
                        // The filter always carries the TRIGGERS_AVAILABLE action;
                        // BATCHES_AVAILABLE is added only when the client-upload flag is on.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        measurement.MeasurementHub utilsHub = (measurement.MeasurementHub) utils.owner;
                        if (utilsHub.config.isEnabled(null, uploadFlag)) {
                            filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                        }
                        TriggerReceiver receiver = new TriggerReceiver((measurement.MeasurementHub) utils.owner);
                        compat.ReceiverCompat.registerReceiver(utilsHub.context, receiver, filter, Context.RECEIVER_EXPORTED);
                        measurement.Logger utilsLogger = utilsHub.logger;
                        measurement.MeasurementHub.ensureReady(utilsLogger);
                        utilsLogger.debug.log("Registered app receiver");
                        // An upload is scheduled with the UPLOAD_DELAY flag value only when
                        // uploads are eligible, not when the receiver was registered for triggers
                        // alone.
                        if (uploadEligible != 0) {
                            measurement.MeasurementHub.ensureComponent(hub.uploadManager);
                            hub.uploadManager.scheduleUpload((Long) measurement.Flags.UPLOAD_DELAY.get(null));
                        }
                    }
                    // Consent resolution starts from the stored consent and the manifest defaults
                    // for ad and analytics storage; both defaults are read with false as their
                    // second argument.
                    measurement.ConsentSettings storedConsent = prefs.getConsent();
                    measurement.ConsentStatus adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                    measurement.ConsentStatus analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                    measurement.ConsentStatus uninitialized = measurement.ConsentStatus.UNINITIALIZED;
                    zzdh initParams = params.launchParams;
                    measurement.EventHandler eventHandler = hub.eventHandler;
                    measurement.ConsentSettings manifestConsent;
                    consentResolved: {
                        // The manifest defaults are used when at least one of them is set and
                        // canOverride(-10, storedSource) holds, where storedSource is the saved
                        // "consent_source" or 100 when none is saved. Otherwise the fallback
                        // checks below run.
                        if (adStorage == uninitialized && analyticsStorage == uninitialized || !measurement.ConsentSettings.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))) {
                            // In the fallback, an app with a GMP app id whose stored consent
                            // source is 0, 10, 30 or 40 gets an empty ConsentSettings(-10) applied
                            // with false, and manifestConsent ends up null.
                            noConsent: {
                                if (!TextUtils.isEmpty(hub.getAppInfo().getGmpAppId())) {
                                    int source = storedConsent.source;
                                    if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                                        measurement.MeasurementHub.ensureCreated(eventHandler);
                                        eventHandler.applyConsent(new measurement.ConsentSettings(-10), false);
                                        break noConsent;
                                    }
                                }
                                // Without a GMP app id, with the SKIP_ADMOB_APP_ID flag off and
                                // with launch extras present, consent is parsed from the extras at
                                // source 30, but only if canOverride(30, storedSource) holds.
                                if (!config.isEnabled(null, measurement.Flags.SKIP_ADMOB_APP_ID) && TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()) && initParams != null) {
                                    Bundle extras = initParams.zzg;
                                    if (extras != null && measurement.ConsentSettings.canOverride(30, prefs.getPreferences().getInt("consent_source", 100))) {
                                        manifestConsent = measurement.ConsentSettings.fromBundle(30, extras);
                                        Iterator iterator = manifestConsent.consents.values().iterator();
                                        // The loop leaves the block at the first entry that is not
                                        // UNINITIALIZED, keeping the bundle consent. An empty
                                        // bundle or one with only UNINITIALIZED entries exhausts
                                        // the iterator and is discarded. Example: one GRANTED
                                        // entry is kept.
                                        do {
                                            if (!iterator.hasNext()) {
                                                break noConsent;
                                            }
                                        } while (iterator.next() == measurement.ConsentStatus.UNINITIALIZED);
                                        break consentResolved;
                                    }
                                }
                            }
                            // Every break out of noConsent arrives here, so no manifest or bundle
                            // consent is applied below.
                            manifestConsent = null;
                        } else {
                            EnumMap map = new EnumMap(measurement.ConsentType.class);
                            map.put(measurement.ConsentType.AD_STORAGE, adStorage);
                            map.put(measurement.ConsentType.ANALYTICS_STORAGE, analyticsStorage);
                            manifestConsent = new measurement.ConsentSettings(map, -10);
                        }
                    }
                    // Applied consent replaces storedConsent, so setInitialConsent receives the
                    // manifest or bundle values instead of the saved ones.
                    if (manifestConsent != null) {
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        eventHandler.applyConsent(manifestConsent, true);
                        storedConsent = manifestConsent;
                    }
                    measurement.MeasurementHub.ensureCreated(eventHandler);
                    eventHandler.setInitialConsent(storedConsent);
                    prefs.assertOnWorkerThread();
                    // The DMA source comes from the saved "dma_consent_settings" string, read with
                    // null as the default.
                    int dmaSource = measurement.DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
                    // The ad-personalization default from the manifest is only logged here when
                    // set; nothing is applied from it.
                    measurement.ConsentStatus adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                    if (adPersonalization != uninitialized) {
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.verbose.logValue(adPersonalization, "Default ad personalization consent from Manifest");
                    }
                    measurement.ConsentStatus adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                    // DMA consent is applied by the first matching rule. A manifest ad-user-data
                    // default wins when set and canOverride(-10, dmaSource) holds. Otherwise an
                    // app with a GMP app id and DMA source 0 or 30 gets a DmaConsent built from a
                    // null Boolean. Otherwise the launch extras are used.
                    if (adUserData != uninitialized && measurement.ConsentSettings.canOverride(-10, dmaSource)) {
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        EnumMap map = new EnumMap(measurement.ConsentType.class);
                        map.put(measurement.ConsentType.AD_USER_DATA, adUserData);
                        eventHandler.applyDmaConsent(new measurement.DmaConsent(map, -10, null, null), true);
                    } else if (!TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        eventHandler.applyDmaConsent(new measurement.DmaConsent((Boolean) null, -10, null, null), true);
                    } else {
                        dmaDone: {
                            if (TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()) && initParams != null) {
                                Bundle extras = initParams.zzg;
                                // Bundle DMA consent at source 30 is applied only when
                                // canOverride(30, dmaSource) holds and at least one entry is not
                                // UNINITIALIZED, using the same early-exit loop as the storage
                                // consent above.
                                if (extras != null && measurement.ConsentSettings.canOverride(30, dmaSource)) {
                                    measurement.DmaConsent bundleConsent = measurement.DmaConsent.fromBundle(30, extras);
                                    Iterator iterator = bundleConsent.consents.values().iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break dmaDone;
                                        }
                                    } while (iterator.next() == measurement.ConsentStatus.UNINITIALIZED);
                                    measurement.MeasurementHub.ensureCreated(eventHandler);
                                    eventHandler.applyDmaConsent(bundleConsent, true);
                                }
                            }
                        }
                        // Separately from DMA consent, allow_personalized_ads is set as a user
                        // property from the launch extras, but only when no ad-personalization
                        // preference is stored and the extras give a non-null answer.
                        if (TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()) && initParams != null) {
                            Bundle extras = initParams.zzg;
                            if (extras != null && prefs.adPersonalizationPref.get() == null) {
                                Boolean allowPersonalizedAds = measurement.DmaConsent.readAdPersonalization(extras);
                                if (allowPersonalizedAds != null) {
                                    measurement.MeasurementHub.ensureCreated(eventHandler);
                                    eventHandler.setUserProperty(initParams.zze, "allow_personalized_ads", allowPersonalizedAds.toString(), false);
                                }
                            }
                        }
                    }
                    // TCF support is on unless the config key is explicitly false; a missing key
                    // (null) also enables it.
                    Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                    if (tcfEnabled == null || tcfEnabled) {
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.debug.log("TCF client enabled.");
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        eventHandler.assertOnWorkerThread();
                        measurement.MeasurementHub handlerHub = (measurement.MeasurementHub) eventHandler.owner;
                        measurement.Logger handlerLogger = handlerHub.logger;
                        measurement.MeasurementHub.ensureReady(handlerLogger);
                        handlerLogger.debug.log("Register tcfPrefChangeListener.");
                        // The TCF task and listener are created only once. The listener is
                        // registered on the TCF preferences on every start-up, and refreshTcfData
                        // reads the current values at once instead of waiting for a change.
                        if (eventHandler.tcfListener == null) {
                            measurement.MeasurementHub listenerHub = (measurement.MeasurementHub) eventHandler.owner;
                            eventHandler.tcfTask = new measurement.ScheduledTask(eventHandler, listenerHub, 2);
                            eventHandler.tcfListener = new measurement.TcfPreferenceListener(eventHandler);
                        }
                        measurement.MeasurementPrefs handlerPrefs = handlerHub.prefs;
                        measurement.MeasurementHub.ensureNotNull(handlerPrefs);
                        handlerPrefs.getTcfPreferences().registerOnSharedPreferenceChangeListener(eventHandler.tcfListener);
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        eventHandler.refreshTcfData();
                    }
                    // First open time is written only when none is stored (0), so an existing
                    // value survives later start-ups.
                    measurement.LongPref firstOpenPref = prefs.firstOpenTime;
                    long storedFirstOpen = firstOpenPref.get();
                    long firstOpenTime = hub.firstOpenTime;
                    if (storedFirstOpen == 0L) {
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.verbose.logValue(firstOpenTime, "Persisting first open");
                        firstOpenPref.set(firstOpenTime);
                    }
                    measurement.MeasurementHub.ensureCreated(eventHandler);
                    gate.FeatureGate featureGate = eventHandler.featureGate;
                    // The stored gate state is cleared only when the feature gate is both
                    // supported and enabled.
                    if (featureGate.isSupported() && featureGate.isEnabled()) {
                        measurement.MeasurementPrefs gatePrefs = featureGate.hub.prefs;
                        measurement.MeasurementHub.ensureNotNull(gatePrefs);
                        gatePrefs.gateStatePref.set(null);
                    }
                    // When hub.isMeasurementEnabled() is false but collection is enabled, missing
                    // permissions and manifest components are logged as errors, followed by a
                    // final error. When both are false, nothing is logged here.
                    if (!hub.isMeasurementEnabled()) {
                        if (hub.isCollectionEnabled()) {
                            if (!utils.hasPermission("android.permission.INTERNET")) {
                                measurement.MeasurementHub.ensureReady(logger);
                                logger.error.log("App is missing INTERNET permission");
                            }
                            if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                measurement.MeasurementHub.ensureReady(logger);
                                logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context context = hub.context;
                            // The receiver and service manifest checks are skipped when AppCheck
                            // reports the context as exempt or the config disables them.
                            if (!wrappers.AppCheck.of(context).isExempt() && !config.isManifestCheckDisabled()) {
                                if (!MeasurementUtils.isReceiverEnabled(context)) {
                                    measurement.MeasurementHub.ensureReady(logger);
                                    logger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!MeasurementUtils.isServiceEnabled(context)) {
                                    measurement.MeasurementHub.ensureReady(logger);
                                    logger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            measurement.MeasurementHub.ensureReady(logger);
                            logger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // This branch runs only for an app with a GMP app id, or with an AdMob app
                        // id while the SKIP_ADMOB_APP_ID flag is off; otherwise the app ids are
                        // neither compared nor stored.
                        boolean noGmpAppId = TextUtils.isEmpty(hub.getAppInfo().getGmpAppId());
                        measurement.StringPref instanceIdPref = prefs.instanceIdPref;
                        if (!noGmpAppId || !config.isEnabled(null, measurement.Flags.SKIP_ADMOB_APP_ID) && !TextUtils.isEmpty(hub.getAppInfo().getAdmobAppId())) {
                            measurement.Flag skipAdmobFlag = measurement.Flags.SKIP_ADMOB_APP_ID;
                            // With the skip flag on, a change is detected only when both the
                            // current and the stored GMP id are non-empty and differ. With it off,
                            // utils.hasAppIdChanged compares both current ids with both stored
                            // ids.
                            appIdUnchanged: {
                                if (config.isEnabled(null, skipAdmobFlag)) {
                                    String gmpAppId = hub.getAppInfo().getGmpAppId();
                                    prefs.assertOnWorkerThread();
                                    String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                                    boolean gmpEmpty = TextUtils.isEmpty(gmpAppId);
                                    boolean storedEmpty = TextUtils.isEmpty(storedGmpAppId);
                                    if (gmpEmpty || storedEmpty) {
                                        break appIdUnchanged;
                                    }
                                    shared.Checks.checkNotNull(gmpAppId);
                                    if (gmpAppId.equals(storedGmpAppId)) {
                                        break appIdUnchanged;
                                    }
                                } else {
                                    String gmpAppId = hub.getAppInfo().getGmpAppId();
                                    prefs.assertOnWorkerThread();
                                    String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                                    String admobAppId = hub.getAppInfo().getAdmobAppId();
                                    prefs.assertOnWorkerThread();
                                    if (!utils.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                                        break appIdUnchanged;
                                    }
                                }
                                measurement.MeasurementHub.ensureReady(logger);
                                logger.info.log("Rechecking which service to use due to a GMP App Id change");
                                prefs.assertOnWorkerThread();
                                prefs.assertOnWorkerThread();
                                Boolean measurementEnabled;
                                // The measurement_enabled value is read before the preferences are
                                // cleared and written back afterwards, so it survives the reset.
                                // Example: a stored false comes back as false, and an absent key
                                // stays absent.
                                if (prefs.getPreferences().contains("measurement_enabled")) {
                                    measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                                editor.clear();
                                editor.apply();
                                if (measurementEnabled != null) {
                                    prefs.assertOnWorkerThread();
                                    SharedPreferences.Editor editor2 = prefs.getPreferences().edit();
                                    editor2.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                    editor2.apply();
                                }
                                // Besides the preferences, an id change resets the local store,
                                // clears and restarts the service client, writes first open time
                                // again and clears the instance id.
                                hub.getLocalStore().reset();
                                hub.serviceClient.clearState();
                                hub.serviceClient.restart();
                                firstOpenPref.set(firstOpenTime);
                                instanceIdPref.set(null);
                            }
                            // The current ids are stored on every start-up that reaches this
                            // branch, so the next start-up compares against them. The AdMob id is
                            // stored as null while the skip flag is on.
                            String gmpAppId = hub.getAppInfo().getGmpAppId();
                            prefs.assertOnWorkerThread();
                            SharedPreferences.Editor editor = prefs.getPreferences().edit();
                            editor.putString("gmp_app_id", gmpAppId);
                            editor.apply();
                            String admobAppId;
                            if (!config.isEnabled(null, skipAdmobFlag)) {
                                admobAppId = hub.getAppInfo().getAdmobAppId();
                            } else {
                                admobAppId = null;
                            }
                            prefs.assertOnWorkerThread();
                            SharedPreferences.Editor editor2 = prefs.getPreferences().edit();
                            editor2.putString("admob_app_id", admobAppId);
                            editor2.apply();
                        }
                        // Without analytics-storage consent, the instance id is cleared before it
                        // is copied into the event handler's cache.
                        if (!prefs.getConsent().isGranted(measurement.ConsentType.ANALYTICS_STORAGE)) {
                            instanceIdPref.set(null);
                        }
                        measurement.MeasurementHub.ensureCreated(eventHandler);
                        String instanceId = instanceIdPref.get();
                        eventHandler.cachedInstanceId.set(instanceId);
                        // Loading the FirebaseRemoteConfig class checks whether that library is
                        // present; only when it is missing are active rollouts warned about and
                        // cleared.
                        try {
                            ((measurement.MeasurementHub) utils.owner).context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            measurement.StringPref rolloutsPref = prefs.rolloutsPref;
                            if (!TextUtils.isEmpty(rolloutsPref.get())) {
                                measurement.MeasurementHub.ensureReady(logger);
                                logger.warning.log("Remote config removed with active feature rollouts");
                                rolloutsPref.set(null);
                            }
                        }
                        // The app-id condition is evaluated again after the preferences may have
                        // been cleared above.
                        if (!TextUtils.isEmpty(hub.getAppInfo().getGmpAppId()) || !config.isEnabled(null, measurement.Flags.SKIP_ADMOB_APP_ID) && !TextUtils.isEmpty(hub.getAppInfo().getAdmobAppId())) {
                            boolean collectionEnabled = hub.isCollectionEnabled();
                            SharedPreferences preferences = prefs.preferences;
                            // The deferred-collection setting is written only when no value is
                            // stored and the config gives no override; it is set to the opposite
                            // of collectionEnabled.
                            if ((preferences == null || !preferences.contains("deferred_analytics_collection")) && !config.hasDeferredCollectionOverride()) {
                                prefs.setDeferredCollection(!collectionEnabled);
                            }
                            if (collectionEnabled) {
                                measurement.MeasurementHub.ensureCreated(eventHandler);
                                eventHandler.onCollectionEnabled();
                            }
                            // Once the ids are settled, the session is reset, an instance-id fetch
                            // is requested with a new AtomicReference, and the pending consent is
                            // sent to the service client.
                            SessionTracker sessionTracker = hub.sessionTracker;
                            measurement.MeasurementHub.ensureCreated(sessionTracker);
                            sessionTracker.sessionManager.resetSession();
                            hub.getServiceClient().fetchInstanceId(new AtomicReference());
                            hub.getServiceClient().sendConsent(prefs.pendingConsent.read());
                        }
                    }
                    zzqr.zzb();
                    if (config.isEnabled(null, measurement.Flags.TRIGGER_URIS_ENABLED)) {
                        utils.assertOnWorkerThread();
                        if (utils.getTriggerApiStatus() == 1L) {
                            // Trigger fetching waits until a jittered time after boot: the boot
                            // delay in seconds times 1000, plus a jitter of 0 to 4999 ms, minus
                            // elapsedRealtime, with 500 ms as the minimum. Example: a 60 s boot
                            // delay, jitter 1200 and 30000 ms uptime give 31200 ms, and ten
                            // minutes of uptime gives 500.
                            long bootDelaySeconds = ((Integer) measurement.Flags.TRIGGER_BOOT_DELAY_SECONDS.get(null)).intValue();
                            int jitter = new Random().nextInt(5000);
                            hub.clock.getClass();
                            long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                            // Only a delay above the 500 ms minimum is logged.
                            if (delay > 500L) {
                                measurement.MeasurementHub.ensureReady(logger);
                                logger.verbose.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            measurement.MeasurementHub.ensureCreated(eventHandler);
                            eventHandler.assertOnWorkerThread();
                            // The trigger ScheduledTask (kind 0) is created on first use and then
                            // reused for every schedule.
                            if (eventHandler.triggerTask == null) {
                                measurement.MeasurementHub taskHub = (measurement.MeasurementHub) eventHandler.owner;
                                eventHandler.triggerTask = new measurement.ScheduledTask(eventHandler, taskHub, 0);
                            }
                            eventHandler.triggerTask.schedule(delay);
                        }
                    }
                    // startedFlag is written last, so it is set only when every step above
                    // completed without throwing.
                    prefs.startedFlag.set(true);
                    return;
                }
            // Handles a DeferredCall for the upload controller after making sure the controller is
            // initialized. The value from call.source.zza() picks onEmptyResult when null and
            // onResult otherwise. Either one is called only when metadata exists for the call's
            // app id, which must not be null.
            case 12:
                {
                    measurement.UploadRunner runner = (measurement.UploadRunner) this.target;
                    runner.controller.ensureInitialized();
                    measurement.DeferredCall call = (measurement.DeferredCall) argument;
                    Object value = call.source.zza();
                    UploadController controller = runner.controller;
                    controller.getClass();
                    if (value == null) {
                        String appId = call.appId;
                        shared.Checks.checkNotNull(appId);
                        AppMetadata metadata = controller.getAppMetadata(appId);
                        if (metadata != null) {
                            controller.onEmptyResult(call, metadata);
                        }
                    } else {
                        String appId = call.appId;
                        shared.Checks.checkNotNull(appId);
                        AppMetadata metadata = controller.getAppMetadata(appId);
                        if (metadata != null) {
                            controller.onResult(call, metadata);
                        }
                    }
                    return;
                }
            // Stores a new trackedValue on AppInfo and calls onValueChanged only when a previous
            // non-null value differs from it. Example: null to "x" gives no call, "x" to "y" gives
            // a call, "x" to "x" gives none, and "x" to null gives a call.
            case 13:
                {
                    measurement.MeasurementHub hub = (measurement.MeasurementHub) ((measurement.EventHandler) this.argument).owner;
                    measurement.AppInfo appInfo = hub.getAppInfo();
                    String value = (String) this.target;
                    String previous = appInfo.trackedValue;
                    boolean changed;
                    if (previous != null && !previous.equals(value)) {
                        changed = true;
                    } else {
                        changed = false;
                    }
                    appInfo.trackedValue = value;
                    if (changed) {
                        hub.getAppInfo().onValueChanged();
                    }
                    return;
                }
            // Queues trigger URIs, but only on API level R and above, and only on the worker. Each
            // trigger is compared with the stored timestamp for its source. registerNextTrigger
            // runs even when no trigger was added.
            case 14:
                {
                    measurement.EventHandler handler = (measurement.EventHandler) this.argument;
                    handler.assertOnWorkerThread();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List triggers = (List) this.target;
                        measurement.MeasurementPrefs prefs = ((measurement.MeasurementHub) handler.owner).prefs;
                        measurement.MeasurementHub.ensureNotNull(prefs);
                        SparseArray timestamps = prefs.getTriggerTimestamps();
                        Iterator iterator = triggers.iterator();
                        while (iterator.hasNext()) {
                            TriggerUri trigger = (TriggerUri) iterator.next();
                            int source = trigger.source;
                            // skip triggers already registered at the same or a later time
                            if (!timestamps.contains(source) || (Long) timestamps.get(source) < trigger.timestamp) {
                                handler.getPendingTriggers().add(trigger);
                            }
                        }
                        handler.registerNextTrigger();
                    }
                    return;
                }
            // Answers a session-id request through the zzcy receiver in argument. An id is
            // returned only when analytics-storage consent is granted, the session has not expired
            // at the current time, and the stored id is not 0. Otherwise the receiver's zze gets
            // null, and a RemoteException from that is logged.
            case 15:
                {
                    androidx.camera.core.impl.OwnerHolder handler = (measurement.EventHandler) this.target;
                    SessionTracker tracker = ((measurement.MeasurementHub) handler.owner).sessionTracker;
                    measurement.MeasurementHub.ensureCreated(tracker);
                    measurement.MeasurementHub trackerHub = (measurement.MeasurementHub) tracker.owner;
                    measurement.MeasurementPrefs prefs = trackerHub.prefs;
                    measurement.MeasurementHub.ensureNotNull(prefs);
                    Long sessionId;
                    if (!prefs.getConsent().isGranted(measurement.ConsentType.ANALYTICS_STORAGE)) {
                        measurement.Logger logger = trackerHub.logger;
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.notice.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        measurement.MeasurementPrefs sessionPrefs = trackerHub.prefs;
                        measurement.MeasurementHub.ensureNotNull(sessionPrefs);
                        trackerHub.clock.getClass();
                        // Example: an unexpired session with stored id 0 still returns null,
                        // because 0 counts as no session.
                        if (!sessionPrefs.isSessionExpired(System.currentTimeMillis()) && sessionPrefs.sessionId.get() != 0L) {
                            sessionId = sessionPrefs.sessionId.get();
                        } else {
                            sessionId = null;
                        }
                    }
                    if (sessionId != null) {
                        measurement.MeasurementHub hub = (measurement.MeasurementHub) handler.owner;
                        zzcy receiver = (zzcy) this.argument;
                        MeasurementUtils utils = hub.utils;
                        measurement.MeasurementHub.ensureNotNull(utils);
                        utils.returnLong(receiver, sessionId);
                    } else {
                        try {
                            ((zzcy) argument).zze(null);
                        } catch (RemoteException e) {
                            measurement.Logger logger = ((measurement.MeasurementHub) handler.owner).logger;
                            measurement.MeasurementHub.ensureReady(logger);
                            logger.error.logValue(e, "getSessionId failed with exception");
                        }
                    }
                    return;
                }
            // Kind 16 passes argument as a Boolean to setMeasurementEnabled with true as the
            // second argument.
            case 16:
                ((measurement.EventHandler) this.target).setMeasurementEnabled((Boolean) argument, true);
                return;
            // Applies a proposed DMA consent if canOverride(proposed.source, stored.source) holds.
            // Accepted consent is saved as its serialized string and then sent to the service: as
            // ServiceCommand kind 1 when the client supports DMA consent, or as ServiceTask kind 4
            // with new app metadata only when a service is present. A rejected proposal only logs
            // its source.
            case 17:
                {
                    androidx.camera.core.impl.OwnerHolder handler = (measurement.EventHandler) this.target;
                    measurement.MeasurementHub hub = (measurement.MeasurementHub) handler.owner;
                    measurement.MeasurementPrefs prefs = hub.prefs;
                    measurement.MeasurementHub.ensureNotNull(prefs);
                    prefs.assertOnWorkerThread();
                    prefs.assertOnWorkerThread();
                    measurement.DmaConsent stored = measurement.DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                    measurement.DmaConsent proposed = (measurement.DmaConsent) argument;
                    boolean accepted = measurement.ConsentSettings.canOverride(proposed.source, stored.source);
                    measurement.Logger logger = hub.logger;
                    if (accepted) {
                        SharedPreferences.Editor editor = prefs.getPreferences().edit();
                        editor.putString("dma_consent_settings", proposed.serialized);
                        editor.apply();
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.verbose.logValue(proposed, "Setting DMA consent(FE)");
                        measurement.MeasurementHub handlerHub = (measurement.MeasurementHub) handler.owner;
                        boolean supportsDma = handlerHub.getServiceClient().supportsDmaConsent();
                        ServiceClient serviceClient = handlerHub.getServiceClient();
                        if (supportsDma) {
                            serviceClient.assertOnWorkerThread();
                            serviceClient.assertInitialized();
                            serviceClient.enqueue(new measurement.ServiceCommand(serviceClient, 1));
                        } else {
                            serviceClient.assertOnWorkerThread();
                            serviceClient.assertInitialized();
                            if (serviceClient.hasService()) {
                                AppMetadata metadata = serviceClient.buildAppMetadata(false);
                                serviceClient.enqueue(new ServiceTask(serviceClient, metadata, 4));
                            }
                        }
                    } else {
                        measurement.MeasurementHub.ensureReady(logger);
                        Integer proposedSource = proposed.source;
                        logger.info.logValue(proposedSource, "Lower precedence consent source ignored, proposed source");
                    }
                    return;
                }
            // Installs or clears the event interceptor on the worker. A null argument clears it,
            // and setting the same instance again is allowed. Replacing a different non-null
            // interceptor fails checkState with "EventInterceptor already set.".
            case 18:
                {
                    measurement.EventHandler eventHandler = ((AppMeasurementDynamiteService) this.target).hub.eventHandler;
                    measurement.MeasurementHub.ensureCreated(eventHandler);
                    glue.CallbackAdapter interceptor = (glue.CallbackAdapter) this.argument;
                    eventHandler.assertOnWorkerThread();
                    eventHandler.assertInitialized();
                    if (interceptor != null) {
                        measurement.EventInterceptor current = eventHandler.eventInterceptor;
                        if (interceptor != current) {
                            shared.Checks.checkState("EventInterceptor already set.", current == null);
                        }
                    }
                    eventHandler.eventInterceptor = interceptor;
                    return;
                }
            // Sends the current screen to the bound service. Without a service, an error is logged
            // and nothing is sent. A null screen is sent as instance id 0 with null name and
            // class. recordActivity runs only after a send that did not throw.
            case 19:
                {
                    ServiceClient serviceClient = (ServiceClient) this.target;
                    measurement.MeasurementService service = serviceClient.service;
                    if (service == null) {
                        measurement.Logger logger = ((measurement.MeasurementHub) serviceClient.owner).logger;
                        measurement.MeasurementHub.ensureReady(logger);
                        logger.error.log("Failed to send current screen to service");
                    } else {
                        try {
                            measurement.ScreenInfo screen = (measurement.ScreenInfo) this.argument;
                            if (screen == null) {
                                service.setCurrentScreen(0L, null, null, ((measurement.MeasurementHub) serviceClient.owner).context.getPackageName());
                            } else {
                                service.setCurrentScreen(screen.screenInstanceId, screen.screenName, screen.screenClass, ((measurement.MeasurementHub) serviceClient.owner).context.getPackageName());
                            }
                            serviceClient.recordActivity();
                        } catch (RemoteException e) {
                            measurement.Logger logger = ((measurement.MeasurementHub) serviceClient.owner).logger;
                            measurement.MeasurementHub.ensureReady(logger);
                            logger.error.logValue(e, "Failed to send current screen to the service");
                        }
                    }
                    return;
                }
            // Kind 20 hands the client and the ComponentName to
            // ServiceClient.onServiceDisconnected.
            case 20:
                ServiceClient.onServiceDisconnected(((ServiceConnectionHandler) this.target).client, (ComponentName) argument);
                return;
            // Handles a failed service connection by clearing the bound service first. With the
            // reconnect flag on and error code 7777, a SwitchRunnable of kind 16 is scheduled
            // after the SERVICE_RECONNECT_DELAY milliseconds. Any other case reconnects at once.
            case 21:
                {
                    ServiceClient serviceClient = ((ServiceConnectionHandler) target).client;
                    serviceClient.service = null;
                    if (((measurement.MeasurementHub) serviceClient.owner).config.isEnabled(null, measurement.Flags.SERVICE_RECONNECT_ENABLED) && ((connectivity.ConnectionStatus) argument).errorCode == 7777) {
                        // The single-thread scheduled executor is created on first use and reused
                        // for later reconnect attempts.
                        if (serviceClient.reconnectExecutor == null) {
                            serviceClient.reconnectExecutor = Executors.newScheduledThreadPool(1);
                        }
                        serviceClient.reconnectExecutor.schedule(new jobs.SwitchRunnable(this, 16), ((Long) measurement.Flags.SERVICE_RECONNECT_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    } else {
                        serviceClient.reconnect();
                    }
                    return;
                }
            // Logs the last processed upload request and finishes the job with the JobParameters
            // held in target.
            case 22:
                {
                    job.JobCallback jobCallback = (job.JobCallback) this.argument;
                    JobParameters parameters = (JobParameters) this.target;
                    Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                    jobCallback.service.finishJob(parameters);
                    return;
                }
            // Adds target to the controller's queue of pending runnables, creating the list on
            // first use, and starts processing it; it is built by the two-argument constructor,
            // which sets kind 23.
            case 23:
                {
                    UploadController controller = (UploadController) this.argument;
                    controller.ensureInitialized();
                    Runnable runnable = (Runnable) this.target;
                    controller.getScheduler().assertOnWorkerThread();
                    if (controller.pendingRunnables == null) {
                        controller.pendingRunnables = new ArrayList();
                    }
                    controller.pendingRunnables.add(runnable);
                    controller.processQueue();
                    return;
                }
            // Initializes the upload controller on the worker: it builds and stores the settings
            // loader, database, upload prefs, data and config processors, event filter and upload
            // scheduler, then checks the component count and marks the controller initialized.
            // Then it prepares the database, deletes stale trigger URIs, sets the first init time
            // once, and starts the controller.
            case 24:
                {
                    UploadController controller = (UploadController) this.target;
                    controller.getScheduler().assertOnWorkerThread();
                    controller.settingsLoader = new measurement.SettingsLoader(controller);
                    measurement.MeasurementDatabase database = new measurement.MeasurementDatabase(controller);
                    database.initialize();
                    controller.database = database;
                    measurement.Config config = controller.getConfig();
                    measurement.SettingsProvider settings = controller.settings;
                    shared.Checks.checkNotNull(settings);
                    // Config is given the controller's settings provider, which must not be null
                    // at this point.
                    config.settingsProvider = settings;
                    UploadPrefs uploadPrefs = new UploadPrefs(controller);
                    uploadPrefs.initialize();
                    controller.uploadPrefs = uploadPrefs;
                    measurement.DataProcessor dataProcessor = new measurement.DataProcessor(controller);
                    dataProcessor.initialize();
                    controller.dataProcessor = dataProcessor;
                    measurement.ConfigProcessor configProcessor = new measurement.ConfigProcessor(controller);
                    configProcessor.initialize();
                    controller.configProcessor = configProcessor;
                    EventFilter eventFilter = new EventFilter(controller);
                    eventFilter.initialize();
                    controller.eventFilter = eventFilter;
                    controller.uploadScheduler = new measurement.UploadScheduler(controller);
                    // A component-count mismatch is logged as an error; initialization still
                    // completes and initialized is set to true.
                    if (controller.expectedComponents != controller.initializedComponents) {
                        measurement.Logger logger = controller.getLogger();
                        Integer expectedCount = controller.expectedComponents;
                        Integer initializedCount = controller.initializedComponents;
                        logger.error.logValues("Not all upload components initialized", expectedCount, initializedCount);
                    }
                    controller.initialized.set(true);
                    controller.getLogger().verbose.log("UploadController is now fully initialized");
                    controller.getScheduler().assertOnWorkerThread();
                    measurement.MeasurementDatabase preparedDatabase = controller.database;
                    UploadController.checkComponent(preparedDatabase);
                    preparedDatabase.prepare();
                    measurement.MeasurementDatabase triggerDatabase = controller.database;
                    UploadController.checkComponent(triggerDatabase);
                    triggerDatabase.assertOnWorkerThread();
                    triggerDatabase.assertInitialized();
                    if (triggerDatabase.isDatabaseAvailable()) {
                        measurement.Flag maxAge = measurement.Flags.TRIGGER_URI_MAX_AGE;
                        // A TRIGGER_URI_MAX_AGE of 0 turns the stale-row cleanup off.
                        if (((Long) maxAge.get(null)).longValue() != 0L) {
                            SQLiteDatabase sqLiteDatabase = triggerDatabase.getWritableDatabase();
                            measurement.MeasurementHub databaseHub = (measurement.MeasurementHub) triggerDatabase.owner;
                            databaseHub.clock.getClass();
                            // Deletes rows whose timestamp is further from now than the maximum
                            // age in either direction, because of abs. Example: with a maximum of
                            // 86400000 ms, a row 100000000 ms away from the current time is
                            // deleted.
                            int deleted = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                            if (deleted > 0) {
                                measurement.Logger logger = databaseHub.logger;
                                measurement.MeasurementHub.ensureReady(logger);
                                Integer deletedCount = deleted;
                                logger.verbose.logValue(deletedCount, "Deleted stale trigger uris. rowsDeleted");
                            }
                        }
                    }
                    // The first init time is written only when none is stored (0), so it keeps the
                    // earliest start-up.
                    if (controller.uploadPrefs.firstInitTime.get() == 0L) {
                        measurement.LongPref firstInitTime = controller.uploadPrefs.firstInitTime;
                        controller.getClock().getClass();
                        firstInitTime.set(System.currentTimeMillis());
                    }
                    controller.start();
                    return;
                }
            // Completes one trigger-URI registration. The future in argument is read with getDone.
            // A failure goes to the adapter's onFailure, and an ExecutionException passes its
            // cause even when that cause is null. On success the adapter is told,
            // registeringTrigger is cleared, backoffLevel goes back to 1, the URI is logged, and
            // registerNextTrigger moves on to the next pending trigger.
            case 25:
                {
                    Object callback = this.target;
                    Object pending = this.argument;
                    registered: {
                        glue.CallbackAdapter adapter;
                        Throwable cause;
                        try {
                            shared.Checks.getDone((Future) pending);
                            break registered;
                        } catch (ExecutionException e) {
                            adapter = (glue.CallbackAdapter) callback;
                            cause = e.getCause();
                            adapter.onFailure(cause);
                            return;
                        } catch (RuntimeException e) {
                            cause = e;
                        } catch (Error e) {
                            cause = e;
                        }
                        adapter = (glue.CallbackAdapter) callback;
                        adapter.onFailure(cause);
                        return;
                    }
                    glue.CallbackAdapter adapter = (glue.CallbackAdapter) callback;
                    measurement.EventHandler handler = (measurement.EventHandler) adapter.owner;
                    handler.assertOnWorkerThread();
                    adapter.onRegistered();
                    // registeringTrigger is cleared before registerNextTrigger is called at the
                    // end of this case.
                    handler.registeringTrigger = false;
                    handler.backoffLevel = 1;
                    measurement.Logger logger = ((measurement.MeasurementHub) handler.owner).logger;
                    measurement.MeasurementHub.ensureReady(logger);
                    String uri = ((TriggerUri) adapter.payload).uri;
                    logger.debug.logValue(uri, "Successfully registered trigger URI");
                    handler.registerNextTrigger();
                    return;
                }
            // Records upload progress for a storage UploadTask: transferred and total bytes are
            // formatted, checkNotDeleted runs on the app, and the text is recorded with the app's
            // context.
            case 26:
                {
                    upload.UploadTracker tracker = (upload.UploadTracker) this.argument;
                    com.google.firebase.storage.UploadTask task = (com.google.firebase.storage.UploadTask) this.target;
                    String primaryText = base.Formatter.formatPrimary(task.bytesTransferred);
                    String secondaryText = base.Formatter.formatSecondary(task.totalByteCount);
                    app.platform.AppInstance appInstance = task.storageRef.storage.app;
                    appInstance.checkNotDeleted();
                    tracker.record(appInstance.context, primaryText, secondaryText);
                    return;
                }
            case 27:
                {
                    ReferenceQueue referenceQueue = (ReferenceQueue) this.argument;
                    // Keeps taking cleared references from the queue until the target set is
                    // empty; the set is checked only between dequeues, because remove() blocks
                    // until a reference arrives.
                    while (!((Set) this.target).isEmpty()) {
                        try {
                            shared.CleanupReference reference = (shared.CleanupReference) referenceQueue.remove();
                            // A reference that its registry no longer holds is skipped, so each
                            // cleanup action runs at most once.
                            if (!reference.registry.remove(reference)) {
                                continue;
                            }
                            reference.clear();
                            reference.cleanup.run();
                        } catch (InterruptedException e) {
                            // keep waiting while references are still registered
                        }
                    }
                    return;
                }
            // Runs the Callable and completes the TaskCompletionSource. A TaskException is passed
            // on unchanged, and any other Exception is wrapped in a TaskException with a fixed
            // message. An Error is not caught here and propagates out of run().
            case 28:
                {
                    Callable callable = (Callable) this.argument;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
                    Object result;
                    try {
                        result = callable.call();
                    } catch (failures.TaskException e) {
                        completionSource.setException(e);
                        return;
                    } catch (Exception e) {
                        completionSource.setException(new failures.TaskException("Internal error has occurred when executing ML Kit tasks", e));
                        return;
                    }
                    completionSource.setResult(result);
                    return;
                }
            // Marks one counted task as done: pendingCount is decremented and must not go below
            // zero. At zero, onIdle runs and running is cleared. The completion source then gets a
            // null result in every case. Example: a count of 1 becomes 0 and triggers onIdle.
            default:
                {
                    coordination.TaskCounter counter = (coordination.TaskCounter) this.argument;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
                    int remaining = counter.pendingCount.decrementAndGet();
                    shared.Checks.checkCondition(remaining >= 0);
                    if (remaining == 0) {
                        counter.onIdle();
                        counter.running.set(false);
                    }
                    zzrr.zza();
                    completionSource.setResult(null);
                    return;
                }
        }
    }

    /**
     * Describes kind 3 as the class name joined to its callback and kind 25 through a string
     * helper holding the adapter; every other kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        Object currentTarget = this.target;
        switch (this.kind) {
            case 3:
                return TaskRunnable.class.getSimpleName() + "," + (futures.ResultCallback) currentTarget;
            case 25:
                {
                    core.StringHelper helper = shared.Checks.toStringHelper(this);
                    glue.CallbackAdapter adapter = (glue.CallbackAdapter) currentTarget;
                    // The entry is linked to the helper's tail by hand, so the helper's toString
                    // output includes the adapter.
                    StringHelperEntry entry = new StringHelperEntry();
                    helper.tail.next = entry;
                    helper.tail = entry;
                    entry.value = adapter;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Same fields as the first constructor with the parameter order reversed: argument, target,
     * then kind.
     */
    public TaskRunnable(Object argument, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Builds the kind 23 action, which queues target on the controller passed as argument.
     */
    public TaskRunnable(UploadController argument, Runnable target) {
        this.kind = 23;
        this.argument = argument;
        this.target = target;
    }
}
