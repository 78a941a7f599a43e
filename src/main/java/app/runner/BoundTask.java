/*
 * Runs one of many deferred actions through a single Runnable: the constructor stores an integer
 * selector and three untyped arguments, and run() switches on the selector, casts the arguments to
 * the types that branch expects, and carries out the action on whatever thread calls it. The
 * branches cover camera capture callback bookkeeping, choosing between two runnables from a gate
 * flag, emoji font loading, view transition cleanup, non-fatal error persistence, local store
 * writes, named-query lookup, bundle loading, target id allocation, forwarding one task into
 * another, and Flutter plugin requests for auth, core, Firestore, index management and messaging.
 * Branches handed a TaskCompletionSource or a plugin Result mostly report success or failure
 * through it rather than by throwing. No state is kept between runs apart from the four final
 * fields.
 */
package app.runner;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.AuthUser;
import app.auth.SignInResult;
import app.auth.internal.UserRecord;
import app.camera.monitor.RequestMonitor;
import app.camera.session.CaptureRequestListener;
import app.camera.session.SessionCallbackAdapter;
import app.checks.CommonChecks;
import app.collection.ElementMap;
import app.common.LoaderCallback;
import app.concurrent.TrackedRequest;
import app.core.EntryContext;
import app.core.StateGate;
import app.core.TargetHolder;
import app.coreplugin.AppInfoMessage;
import app.coreplugin.CorePluginHost;
import app.coreplugin.OptionsMessage;
import app.crash.CrashController;
import app.crash.CrashHandler;
import app.crash.CrashReporter;
import app.crash.event.EventMetadata;
import app.crash.persistence.EventPersister;
import app.emoji.FontLoaderTask;
import app.emoji.font.FontConfig;
import app.emoji.font.FontMetadataLoader;
import app.emoji.font.LoadCallbackAdapter;
import app.errors.ErrorFactory;
import app.fragment.Operation;
import app.fragment.SharedElementEffect;
import app.fragment.TransitionBackend;
import app.fragment.TransitionEffect;
import app.fragment.TransitionImpl;
import app.fragment.TransitionSupport;
import app.lifecycle.ReadyGate;
import app.measurement.dispatch.ClientProvider;
import app.messaging.EntryProcessor;
import app.messaging.IntentHandlerService;
import app.messaging.plugin.MessagingPluginHost;
import app.platform.AppInstance;
import app.platform.TimeStamp;
import app.plugins.PluginHost;
import app.plugins.PluginResult;
import app.shared.ScreenFlashHandle;
import app.shared.SharedUtils;
import app.store.actions.IndexAction;
import app.store.bundle.BundleElement;
import app.store.bundle.BundleLoader;
import app.store.bundle.BundleMetadata;
import app.store.bundle.BundleReader;
import app.store.bundle.BundledQuery;
import app.store.bundle.NamedQuery;
import app.store.core.CoreQuery;
import app.store.core.LimitType;
import app.store.core.ListenerGuard;
import app.store.core.ParsedUpdate;
import app.store.core.QueryBound;
import app.store.core.QueryTarget;
import app.store.core.StoreClient;
import app.store.core.SyncCoordinator;
import app.store.ids.IdGenerator;
import app.store.index.IndexManagerHandle;
import app.store.local.LocalCache;
import app.store.local.QueryPurpose;
import app.store.local.TargetData;
import app.store.local.WriteResult;
import app.store.model.DocumentKey;
import app.store.model.ResourcePath;
import app.store.mutation.DeleteMutation;
import app.store.mutation.Mutation;
import app.store.mutation.Precondition;
import app.store.tasks.StoreAction;
import app.store.util.ForwardingContinuation;
import app.store.util.StoreLogger;

/** Deferred action whose behaviour is chosen by {@code kind}; the three arguments are read per kind. */
public final class BoundTask implements Runnable {
    /**
     * kind picks the switch branch in run(), and the three arguments must match that branch's
     * casts. A mismatch throws ClassCastException at the casts, before the branch does any of its
     * work.
     */
    public final int kind; public final Object firstArg; public final Object secondArg; public final Object thirdArg;

    /**
     * Argument order differs from field order because kind comes last. Nothing is checked here, so
     * a wrong argument only shows up when run() casts it.
     */
    public BoundTask(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind; this.firstArg = firstArg; this.secondArg = secondArg; this.thirdArg = thirdArg;
    }

    /**
     * Every value of kind outside 0 to 25, negatives included, falls into the default branch,
     * which expects a messaging host, an argument map and a completion source.
     */
    @Override public final void run() {
        switch (this.kind) {
            case 0: {
                CaptureControl control = (CaptureControl) this.firstArg; Executor executor = (Executor) this.secondArg; androidx.camera.core.impl.CameraCaptureCallback callback = (androidx.camera.core.impl.CameraCaptureCallback) this.thirdArg;
                // The callback is registered in both structures of the control's shared set: the
                // list that holds it and the map that gives the executor to call it on.
                final CaptureCallbackSet callbackSet = control.captureCallbacks;
                callbackSet.callbacks.add(callback);
                callbackSet.executors.put(callback, executor);
                return;
            }
            case 1: {
                ScreenFlashTask flashTask = (ScreenFlashTask) this.firstArg; AtomicReference flashReference = (AtomicReference) this.secondArg;
                // The discarded getClass() calls in this method only force a NullPointerException
                // when the object is null.
                flashTask.getClass();
                SharedUtils.logDebug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                // The deadline is absolute wall-clock time three seconds ahead, not a duration.
                // For example, a current time of 1000000 ms gives 1003000.
                long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3L);
                // The reference must already hold a handle, because get() on an empty
                // AtomicReference returns null and the apply call would then throw
                // NullPointerException.
                final ScreenFlashHandle screenFlash = (ScreenFlashHandle) flashReference.get();
                flashTask.getClass();
                screenFlash.apply(deadline); return;
            }
            case 2: {
                SessionCallbackAdapter adapter = (SessionCallbackAdapter) this.firstArg; CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.secondArg; Surface surface = (Surface) this.thirdArg;
                // Forwards the prepared-surface notification to the wrapped callback on the
                // current thread, passing the session and surface unchanged.
                adapter.callback.onSurfacePrepared(cameraCaptureSession, surface);
                return;
            }
            case 3: {
                RequestMonitor monitor = (RequestMonitor) this.firstArg; CaptureRequestListener listener = (CaptureRequestListener) this.secondArg; TrackedRequest request = (TrackedRequest) this.thirdArg;
                monitor.getClass();
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + monitor);
                // The request is dropped from the monitor's tracked set only after the log line,
                // which prints the listener and monitor through their toString.
                monitor.trackedRequests.remove(request);
                return;
            }
            case 4: {
                StateGate gate = (StateGate) this.firstArg; final Runnable runnable = (Runnable) this.secondArg; Runnable runnable2 = (Runnable) this.thirdArg;
                // The gate flag is read when the task runs, not when it was built, so the choice
                // follows the gate's current state. Exactly one of the two runnables runs.
                if (gate.active) runnable.run(); else runnable2.run();
                return;
            }
            case 5: {
                com.google.android.gms.internal.mlkit_vision_barcode.Preconditions.checkNotNull(((ClientProvider) this.firstArg).client);
                throw null;
            }
            case 6: {
                ((EntryProcessor) this.firstArg).processEntry((EntryContext) this.secondArg, (Map.Entry) this.thirdArg);
                return;
            }
            case 7: {
                ReadyGate gate = (ReadyGate) this.firstArg; Runnable runnable = (Runnable) this.secondArg; Runnable runnable2 = (Runnable) this.thirdArg;
                // Same choice as the active-gate branch, but keyed on the ready flag. A true flag
                // runs the second argument, and anything else runs the third.
                if (gate.ready) runnable.run(); else runnable2.run();
                return;
            }
            case 8: {
                FontLoaderTask loaderTask = (FontLoaderTask) this.firstArg; LoaderCallback callback = (LoaderCallback) this.secondArg; ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.thirdArg;
                loaderTask.getClass();
                try {
                    // A null config means the device offers no font provider. It is turned into a
                    // RuntimeException so that it reaches the same catch as every other failure.
                    final FontConfig fontConfig = CommonChecks.loadFontConfig(loaderTask.context);
                    if (fontConfig == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    final FontMetadataLoader metadataLoader = (FontMetadataLoader) fontConfig.loader;
                    // The pool is stored under the loader's lock so that code synchronizing on
                    // that lock sees it. The adapter then wraps the callback together with the
                    // same pool.
                    synchronized (metadataLoader.lock) { metadataLoader.executor = threadPoolExecutor; }
                    LoadCallbackAdapter adapter = new LoadCallbackAdapter(callback, threadPoolExecutor); fontConfig.loader.load(adapter);
                } catch (Throwable th) {
                    // On any failure, the missing provider included, the callback gets the
                    // throwable and the pool is shut down. On success the pool is left running for
                    // the adapter.
                    callback.onFailed(th); threadPoolExecutor.shutdown();
                }
                return;
            }
            case 9: {
                ViewGroup viewGroup = (ViewGroup) this.firstArg; View view = (View) this.secondArg; final TransitionEffect effect = (TransitionEffect) this.thirdArg;
                // The captured container and effect are checked for null first. The view
                // transition is then ended on the container before the owning operation is told
                // that the effect is complete.
                CommonChecks.checkNotNullParameter(viewGroup, "$container"); CommonChecks.checkNotNullParameter(effect, "this$0");
                viewGroup.endViewTransition(view); effect.info.operation.completeEffect(effect);
                return;
            }
            case 10: {
                Operation firstOperation = (Operation) this.firstArg; final Operation secondOperation = (Operation) this.secondArg; final SharedElementEffect effect = (SharedElementEffect) this.thirdArg;
                CommonChecks.checkNotNullParameter(effect, "this$0"); firstOperation.getClass(); secondOperation.getClass();
                ElementMap sharedElements = effect.sharedElements; final TransitionBackend backend = TransitionSupport.PLATFORM; CommonChecks.checkNotNullParameter(null, "inFragment"); CommonChecks.checkNotNullParameter(null, "outFragment"); CommonChecks.checkNotNullParameter(sharedElements, "sharedElements");
                return;
            }
            case 11: {
                TransitionImpl impl = (TransitionImpl) this.firstArg; final View view = (View) this.secondArg; final Rect rect = (Rect) this.thirdArg;
                // impl is only null-checked and is not otherwise used. The static helper receives
                // the view and the rect directly.
                CommonChecks.checkNotNullParameter(impl, "$impl"); CommonChecks.checkNotNullParameter(rect, "$lastInEpicenterRect");
                TransitionImpl.getBoundsOnScreen(view, rect);
                return;
            }
            case 12: {
                CrashReporter reporter = (CrashReporter) this.firstArg; Throwable error = (Throwable) this.secondArg; Map attributes = (Map) this.thirdArg;
                // The thread and the time are taken when run() executes, so the persisted event
                // records when this task ran rather than when the error was raised.
                CrashController controller = reporter.controller; Thread currentThread = Thread.currentThread(); controller.getClass(); long currentTimeMillis = System.currentTimeMillis();
                CrashHandler handler = controller.exceptionHandler;
                // The non-fatal write is skipped only while an installed handler reports that it
                // is handling. When no handler is installed, the write goes ahead.
                if (handler == null || !handler.handling.get()) {
                    // The timestamp is truncated to whole seconds, so 12345678 ms gives 12345.
                    long timestampSeconds = currentTimeMillis / 1000L; String sessionId = controller.currentSessionId();
                    // With no open session, the event is dropped and only a warning is logged.
                    if (sessionId == null) Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    else {
                        EventMetadata metadata = new EventMetadata(sessionId, timestampSeconds, attributes); EventPersister persister = controller.persister; persister.getClass();
                        String str = "Persisting non-fatal event for session " + metadata.sessionId;
                        // The message string is always built, but it is only emitted when verbose
                        // level 2 is loggable for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) Log.v("FirebaseCrashlytics", str, null);
                        // The event is persisted with the type label "error", together with the
                        // captured thread and the metadata that holds the session, seconds and
                        // attributes.
                        persister.persistEvent(error, currentThread, "error", metadata, false);
                    }
                }
                return;
            }
            case 13: {
                final ListenerGuard guard = (ListenerGuard) this.firstArg; Object obj = this.secondArg; final com.google.firebase.firestore.FirebaseFirestoreException error = (com.google.firebase.firestore.FirebaseFirestoreException) this.thirdArg;
                if (!guard.muted) guard.listener.onEvent(obj, error);
                return;
            }
            case 14: {
                StoreClient client = (StoreClient) this.firstArg; List list = (List) this.secondArg; TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.thirdArg;
                // The coordinator check comes before any local write, and its label names the
                // operation.
                SyncCoordinator sync = client.sync; sync.assertCallback("writeMutations");
                LocalCache localCache = sync.localStore; localCache.getClass();
                // One timestamp is taken for the whole list, so every mutation in the batch shares
                // the same local write time.
                Date date = new Date();
                TimeStamp timestamp = new TimeStamp(date);
                HashSet set = new HashSet<>();
                // The set keeps distinct document keys, so two mutations on the same document
                // contribute one key.
                for (Mutation mutation : (List<Mutation>) list) set.add(mutation.key);
                WriteMutationsOperation operation = new WriteMutationsOperation(localCache, set, list, timestamp);
                // The whole batch is written in a single persistence run, which returns the new
                // batch id and the changed documents.
                WriteResult writeResult = localCache.persistence.runForResult("Locally write mutations", operation);
                int batchId = writeResult.batchId; HashMap callbacksByUser = sync.pendingWriteCallbacks;
                // Callbacks are keyed first by the current user and then by batch id. The inner
                // map is created on that user's first write.
                Map userCallbacks = (Map) callbacksByUser.get(sync.currentUser);
                if (userCallbacks == null) { userCallbacks = new HashMap<>(); callbacksByUser.put(sync.currentUser, userCallbacks); }
                // The completion source is stored here but not completed in this branch.
                userCallbacks.put(batchId, taskCompletionSource);
                // Local views receive the changes first, and the remote write pipeline is filled
                // afterwards.
                sync.emitChanges(writeResult.changes, null); sync.remote.fillWritePipeline();
                return;
            }
            case 15: {
                StoreClient client = (StoreClient) this.firstArg; String str2 = (String) this.secondArg; TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.thirdArg;
                LocalCache localCache = client.localStore; localCache.getClass();
                com.google.firebase.firestore.NamedQueryLookup lookup = new com.google.firebase.firestore.NamedQueryLookup(15, localCache, str2);
                // The lookup runs inside a persistence run. A missing name gives null, which
                // completes the task with null instead of failing it.
                NamedQuery namedQuery = localCache.persistence.runForResult("Get named query", lookup);
                if (namedQuery != null) {
                    BundledQuery bundledQuery = namedQuery.bundledQuery; QueryTarget target = bundledQuery.target;
                    Object defaultOrder = CoreQuery.DEFAULT_ORDER; ResourcePath path = target.path; long limit = target.limit;
                    LimitType limitType = bundledQuery.limitType; String collectionGroup = target.collectionGroup;
                    List filters = target.filters; List orderBy = target.orderBy;
                    QueryBound startAt = target.startAt; QueryBound endAt = target.endAt;
                    // Rebuilds a core query from the bundled target's path, collection group,
                    // filters, order, limit and bounds, taking the limit type from the bundled
                    // query.
                    taskCompletionSource2.setResult(new CoreQuery(path, collectionGroup, filters, orderBy, limit, limitType, startAt, endAt));
                } else taskCompletionSource2.setResult((Object) null);
                return;
            }
            case 16: {
                StoreClient client = (StoreClient) this.firstArg; BundleReader reader = (BundleReader) this.secondArg; com.google.firebase.firestore.LoadBundleTask loadTask = (com.google.firebase.firestore.LoadBundleTask) this.thirdArg;
                SyncCoordinator sync = client.sync; LocalCache localCache = sync.localStore;
                try {
                    try {
                        // The reader may already hold parsed metadata. If it does not, the first
                        // element must be metadata, and bytesRead is reset to zero after reading
                        // it.
                        BundleMetadata metadata = reader.metadata;
                        if (metadata == null) {
                            BundleElement firstElement = reader.readNextElement();
                            if (!(firstElement instanceof BundleMetadata)) { reader.abort("Expected first element in bundle to be a metadata object"); throw null; }
                            metadata = (BundleMetadata) firstElement; reader.metadata = metadata; reader.bytesRead = 0L;
                        }
                        // A bundle the local cache already has as newer is not re-read. The else
                        // branch reports immediate success using the full counts from the
                        // metadata.
                        if (!localCache.hasNewerBundle(metadata)) {
                            // Initial progress reports zero documents and zero bytes out of the
                            // metadata totals, with state RUNNING.
                            loadTask.updateProgress(new com.google.firebase.firestore.LoadBundleTaskProgress(0, metadata.totalDocuments, 0L, metadata.totalBytes, null, com.google.firebase.firestore.LoadBundleTaskProgress.TaskState.RUNNING));
                            // previousBytesRead tracks the cumulative byte count after the last
                            // element, and it starts at zero.
                            BundleLoader loader = new BundleLoader(localCache, metadata); long previousBytesRead = 0L;
                            while (true) {
                                // Each pass makes sure metadata is in place before reading the
                                // next element. The same metadata check as above applies here.
                                if (reader.metadata == null) {
                                    BundleElement headElement = reader.readNextElement();
                                    if (!(headElement instanceof BundleMetadata)) { reader.abort("Expected first element in bundle to be a metadata object"); throw null; }
                                    reader.metadata = (BundleMetadata) headElement; reader.bytesRead = 0L;
                                }
                                BundleElement element = reader.readNextElement();
                                // A null element ends the stream and leaves the loop.
                                if (element == null) break;
                                long bytesRead = reader.bytesRead;
                                // Each element is passed the bytes consumed since the previous
                                // one. For example, cumulative counts of 100 and then 250 give
                                // deltas of 100 and 150.
                                com.google.firebase.firestore.LoadBundleTaskProgress progress = loader.addElement(element, bytesRead - previousBytesRead);
                                // The loader returns null when it has no update, so progress is
                                // only published when it returns a value.
                                if (progress != null) loadTask.updateProgress(progress);
                                previousBytesRead = bytesRead;
                            }
                            // Changes are applied and emitted only after every element has been
                            // read, and the bundle metadata is saved afterwards.
                            sync.emitChanges(loader.applyChanges(), null);
                            StoreAction saveBundle = new StoreAction(27, localCache, metadata); localCache.persistence.run("Save bundle", saveBundle);
                            int documentCount = metadata.totalDocuments; long byteCount = metadata.totalBytes;
                            // Final success uses the totals for both the loaded and the total
                            // counts, so a finished task reports everything as loaded.
                            loadTask.setResult(new com.google.firebase.firestore.LoadBundleTaskProgress(documentCount, documentCount, byteCount, byteCount, null, com.google.firebase.firestore.LoadBundleTaskProgress.TaskState.SUCCESS));
                        } else {
                            int documentCount = metadata.totalDocuments; long byteCount = metadata.totalBytes;
                            loadTask.setResult(new com.google.firebase.firestore.LoadBundleTaskProgress(documentCount, documentCount, byteCount, byteCount, null, com.google.firebase.firestore.LoadBundleTaskProgress.TaskState.SUCCESS));
                        }
                    } catch (Exception e2) {
                        // Any exception, a malformed first element included, fails the task with
                        // INVALID_ARGUMENT wrapping the cause. The applyChanges and save steps are
                        // not reached on that path.
                        StoreLogger.warn("Firestore", "Loading bundle failed : %s", e2);
                        loadTask.setException(new com.google.firebase.firestore.FirebaseFirestoreException("Bundle failed to load", com.google.firebase.firestore.FirebaseFirestoreException.Code.INVALID_ARGUMENT, e2));
                    }
                } finally {
                    // The input is closed on every path: after loading, after skipping a stale
                    // bundle, or after a failure. A close error is only logged.
                    try { reader.input.close(); } catch (IOException e3) { StoreLogger.warn("SyncEngine", "Exception while closing bundle", e3); }
                }
                return;
            }
            case 17: {
                final LocalCache localCache = (LocalCache) this.firstArg; final TargetHolder holder = (TargetHolder) this.secondArg; final QueryTarget target = (QueryTarget) this.thirdArg;
                // Target ids step by two from the generator's current value. For example, 4 is
                // handed out and 6 is left as next, so every id from this generator keeps the
                // parity of its start value.
                final IdGenerator idGenerator = localCache.targetIds; final int targetId = idGenerator.nextId; idGenerator.nextId = targetId + 2; holder.targetId = targetId;
                // The target is stamped with the reference delegate's current sequence number and
                // the LISTEN purpose.
                long sequenceNumber = localCache.persistence.getReferenceDelegate().getCurrentSequenceNumber();
                TargetData targetData = new TargetData(target, targetId, sequenceNumber, QueryPurpose.LISTEN);
                // The holder receives the id and the target data, and the target cache stores the
                // same data afterwards.
                holder.targetData = targetData;
                localCache.targetCache.addTargetData(targetData);
                return;
            }
            case 18: {
                final Callable callable = (Callable) this.firstArg; Executor executor2 = (Executor) this.secondArg; TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource) this.thirdArg;
                // The callable must return a Task, and that task's outcome is forwarded into the
                // completion source on the given executor.
                try {
                    ((Task) callable.call()).continueWith(executor2, new ForwardingContinuation(taskCompletionSource3));
                } catch (Exception e5) {
                    // A throw from call() fails the source directly, and so does a
                    // ClassCastException from a result that is not a Task.
                    taskCompletionSource3.setException(e5);
                } catch (Throwable th4) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped in
                    // IllegalStateException because setException accepts only an Exception.
                    taskCompletionSource3.setException(new IllegalStateException("Unhandled throwable in callTask.", th4));
                }
                return;
            }
            case 19: {
                IntentHandlerService service = (IntentHandlerService) this.firstArg; Intent intent = (Intent) this.secondArg; TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.thirdArg;
                service.getClass();
                // The source is completed with null in finally, so it resolves even when
                // handleIntent throws. That exception still propagates out of run().
                try { service.handleIntent(intent); } finally { taskCompletionSource.setResult(null); }
                return;
            }
            case 20: {
                io.flutter.plugins.firebase.auth.AuthPigeonFirebaseApp authArgs = (io.flutter.plugins.firebase.auth.AuthPigeonFirebaseApp) this.firstArg; io.flutter.plugins.firebase.auth.Result result = (io.flutter.plugins.firebase.auth.Result) this.secondArg; Boolean forceRefresh = (Boolean) this.thirdArg;
                AuthUser user = io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser.getCurrentUserFromPigeon(authArgs);
                io.flutter.plugins.firebase.auth.FlutterError error;
                // With no current user, the request is answered with the no-current-user error and
                // nothing else is called.
                if (user == null) error = ErrorFactory.noCurrentUser();
                else {
                    try {
                        // Tasks.await blocks this thread, and it throws IllegalStateException on
                        // the main thread. A null forceRefresh throws on unboxing. Both cases land
                        // in the catch and are reported as an error.
                        final SignInResult signInResult = Tasks.await(FirebaseAuth.getInstance(AppInstance.getInstance(((UserRecord) user).appName)).getSignInResult(user, forceRefresh.booleanValue()));
                        // Success returns early, so the shared error call below runs only for
                        // failures.
                        result.success(CommonChecks.toAuthResultMessage(signInResult)); return;
                    } catch (Exception e6) { error = ErrorFactory.fromException(e6); }
                }
                result.error(error);
                return;
            }
            case 21: {
                CorePluginHost host = (CorePluginHost) this.firstArg; AppInstance app = (AppInstance) this.secondArg; TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.thirdArg;
                host.getClass();
                try {
                    // Each read of the app is preceded by a deletion check, so a deleted app fails
                    // the source through the catch.
                    app.checkNotDeleted();
                    final String name = app.name; app.checkNotDeleted();
                    final OptionsMessage optionsMessage = CorePluginHost.toOptionsMessage(app.options); final Boolean dataCollectionEnabled = app.isDataCollectionEnabled();
                    // Blocks on the registry's constants task for this app before the message is
                    // assembled.
                    final Map pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                    final AppInfoMessage appInfo = new AppInfoMessage();
                    // A null name or null constants throw IllegalStateException, which the catch
                    // turns into a failed source.
                    if (name == null) throw new IllegalStateException("Nonnull field \"name\" is null.");
                    appInfo.name = name;
                    appInfo.options = optionsMessage; appInfo.dataCollectionEnabled = dataCollectionEnabled;
                    if (pluginConstants == null) throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    appInfo.pluginConstants = pluginConstants;
                    taskCompletionSource.setResult(appInfo);
                } catch (Exception e7) { taskCompletionSource.setException(e7); }
                return;
            }
            case 22: {
                final PluginHost host = (PluginHost) this.firstArg; TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondArg; final AppInstance app = (AppInstance) this.thirdArg;
                host.getClass();
                // Wraps the host and the app in a result. Any exception from that construction
                // fails the source instead.
                try { taskCompletionSource.setResult(new PluginResult(host, app)); }
                catch (Exception e8) { taskCompletionSource.setException(e8); }
                return;
            }
            case 23: {
                io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp plugin = (io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp) this.firstArg; List writes = (List) this.secondArg; final io.flutter.plugins.firebase.firestore.Result result = (io.flutter.plugins.firebase.firestore.Result) this.thirdArg;
                try {
                    final FirebaseFirestore firestore = io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(plugin);
                    // The client is made ready before any document reference is created from the
                    // instance.
                    firestore.clientProvider.ensureConfigured();
                    final MutationBatch batch = new MutationBatch(firestore);
                    for (final io.flutter.plugins.firebase.firestore.PigeonTransactionCommand write : (List<io.flutter.plugins.firebase.firestore.PigeonTransactionCommand>) writes) {
                        final io.flutter.plugins.firebase.firestore.PigeonTransactionType type = write.type;
                        // Each command needs a type and a path. A missing one throws
                        // NullPointerException before the commit, so nothing from the list is
                        // written and the error is reported.
                        Objects.requireNonNull(type);
                        final String documentPath = write.path;
                        Objects.requireNonNull(documentPath);
                        final Map data = write.data;
                        final com.google.firebase.firestore.DocumentReference reference = firestore.document(documentPath);
                        // Dispatch uses the enum ordinal: 3 deletes, 1 updates and 2 sets. Any
                        // other ordinal, 0 included, falls to default and adds no mutation.
                        final int typeIndex = type.ordinal();
                        DocumentKey key = reference.key;
                        switch (typeIndex) {
                            case 3:
                                batch.firestore.validateReference(reference);
                                batch.verifyNotCommitted();
                                // A delete has no precondition, so deleting a document that does
                                // not exist does not fail the batch.
                                batch.mutations.add(new DeleteMutation(key, Precondition.NONE));
                                break;
                            case 1: {
                                Objects.requireNonNull(data);
                                final ParsedUpdate update = batch.firestore.userDataReader.parseUpdateData(data);
                                batch.firestore.validateReference(reference);
                                batch.verifyNotCommitted();
                                // An update carries a must-exist precondition, so committing an
                                // update to a missing document fails.
                                batch.mutations.add(update.toMutation(key, Precondition.exists(true)));
                                break;
                            }
                            case 2: {
                                final io.flutter.plugins.firebase.firestore.PigeonDocumentOption options = write.option;
                                Objects.requireNonNull(options);
                                Boolean merge = options.merge;
                                // The set options are chosen in order. merge true merges all
                                // fields. Otherwise, a present mergeFields list merges only those
                                // paths. Otherwise the document is overwritten. So merge false
                                // combined with mergeFields uses the field paths.
                                if (merge != null && merge) {
                                    Objects.requireNonNull(data);
                                    final com.google.firebase.firestore.SetOptions setOptions = com.google.firebase.firestore.SetOptions.MERGE_ALL_FIELDS;
                                    batch.set(reference, (Map) data, setOptions);
                                } else {
                                    final List mergeFields = options.mergeFields;
                                    if (mergeFields == null) {
                                        Objects.requireNonNull(data);
                                        final com.google.firebase.firestore.SetOptions setOptions = com.google.firebase.firestore.SetOptions.OVERWRITE;
                                        batch.set(reference, (Map) data, setOptions);
                                    } else {
                                        final ArrayList fieldPaths = LoaderCallback.toFieldPathList(mergeFields);
                                        Objects.requireNonNull(data);
                                        final com.google.firebase.firestore.SetOptions setOptions = com.google.firebase.firestore.SetOptions.mergeFieldPaths(fieldPaths);
                                        batch.set(reference, (Map) data, setOptions);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // The batch is marked committed after the last add. An empty batch resolves at
                    // once without calling the client.
                    batch.verifyNotCommitted(); batch.committed = true;
                    Task task;
                    if (batch.mutations.isEmpty()) task = Tasks.forResult(null);
                    else task = batch.firestore.clientProvider.call(new com.google.firebase.firestore.CommitBatchFunction(batch, 3));
                    // Blocks until the commit finishes. Any failure in parsing, validation,
                    // awaiting or commit goes to reportError.
                    Tasks.await(task); result.success(null);
                } catch (Exception e9) { SharedUtils.reportError(result, e9); }
                return;
            }
            case 24: {
                io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp plugin = (io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp) this.firstArg; io.flutter.plugins.firebase.firestore.PersistenceCacheIndexManagerRequest request = (io.flutter.plugins.firebase.firestore.PersistenceCacheIndexManagerRequest) this.secondArg; final io.flutter.plugins.firebase.firestore.Result result = (io.flutter.plugins.firebase.firestore.Result) this.thirdArg;
                final FirebaseFirestore firestore = io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(plugin);
                firestore.clientProvider.ensureConfigured();
                // The index manager is created lazily and only for a persistent cache. Explicit
                // cache settings decide by their type, and without them the persistenceEnabled
                // flag decides. For example, memory cache settings give no manager even when
                // persistenceEnabled is true.
                if (firestore.persistentCacheIndexManager == null) {
                    com.google.firebase.firestore.FirebaseFirestoreSettings settings = firestore.settings;
                    com.google.firebase.firestore.LocalCacheSettings cacheSettings = settings.cacheSettings;
                    boolean persistent = cacheSettings != null ? cacheSettings instanceof com.google.firebase.firestore.PersistentCacheSettings : settings.persistenceEnabled;
                    if (persistent || (cacheSettings instanceof com.google.firebase.firestore.PersistentCacheSettings)) {
                        firestore.persistentCacheIndexManager = new IndexManagerHandle(firestore.clientProvider, 21);
                    }
                }
                IndexManagerHandle indexManager = firestore.persistentCacheIndexManager;
                if (indexManager != null) {
                    // Each recognized request enqueues exactly one index action on the manager's
                    // client, and any other value does nothing.
                    switch (request) {
                        case ENABLE_INDEX_AUTO_CREATION:
                            indexManager.client.enqueue(new IndexAction(2)); break;
                        case DISABLE_INDEX_AUTO_CREATION:
                            indexManager.client.enqueue(new IndexAction(3)); break;
                        case DELETE_ALL_INDEXES:
                            indexManager.client.enqueue(new IndexAction(4)); break;
                        default:
                            break;
                    }
                } else Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.");
                result.success(null);
                return;
            }
            case 25: {
                io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp plugin = (io.flutter.plugins.firebase.firestore.FirestorePigeonFirebaseApp) this.firstArg; String str6 = (String) this.secondArg; final io.flutter.plugins.firebase.firestore.Result result = (io.flutter.plugins.firebase.firestore.Result) this.thirdArg;
                // Blocks until the index configuration string is applied, and reports success only
                // afterwards. Failures go to reportError.
                try { Tasks.await(io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin.getFirestoreFromPigeon(plugin).setIndexConfiguration(str6)); result.success(null); }
                catch (Exception e10) { SharedUtils.reportError(result, e10); }
                return;
            }
            default: {
                MessagingPluginHost host = (MessagingPluginHost) this.firstArg; Map arguments = (Map) this.secondArg; TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.thirdArg;
                host.getClass();
                try {
                    final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // The enabled value must be present. A missing value throws
                    // NullPointerException and a non-Boolean value throws ClassCastException, and
                    // both fail the source through the catch.
                    Object enabled = arguments.get("enabled"); Objects.requireNonNull(enabled);
                    messaging.setAutoInitEnabled((Boolean) enabled);
                    // The source is completed only after the auto-init flag has been applied to
                    // the messaging instance.
                    taskCompletionSource.setResult(new PluginResult(host, messaging));
                } catch (Exception e11) { taskCompletionSource.setException(e11); }
                return;
            }
        }
    }
}
