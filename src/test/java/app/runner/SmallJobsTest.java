/*
 * Robolectric tests that each build a BoundTask from a target, two arguments and a job number, run
 * it on the test thread, and check what that job leaves behind: camera callback sets, gates, font
 * loading, view transitions, crash event files or intent handling. Jobs report through the got
 * list, and JUnit makes a new test instance per method, so got only ever holds entries from the
 * current test, in call order. Most jobs finish inside run; the font load instead hands its work
 * to the executor that loadFont returns.
 */
package app.runner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.view.*;
import android.widget.FrameLayout;
import androidx.camera.core.impl.CameraCaptureCallback;
import app.camera.monitor.*;
import app.camera.session.*;
import app.common.*;
import app.concurrent.*;
import app.core.*;
import app.crash.*;
import app.emoji.*;
import app.fragment.*;
import app.lifecycle.*;
import app.messaging.*;
import app.shared.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    /**
     * Robolectric's application; the font test registers its provider and stream on this context's
     * package manager and content resolver, which the font job later reads.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    @Test public void callbackRegisteredAgainOnlyChangesExecutor() {
        // Both executors run inline, and the same callback instance is registered twice so only
        // the executor differs between the two runs.
        CaptureControl control = new CaptureControl(); CameraCaptureCallback callback = new CameraCaptureCallback() {}; Executor first = Runnable::run, second = Runnable::run;
        new BoundTask(control, first, callback, 0).run(); new BoundTask(control, second, callback, 0).run();
        // Re-registering keeps exactly one entry for the callback and replaces its executor, so
        // the map points at the second executor rather than the first.
        CaptureCallbackSet set = control.captureCallbacks; assertEquals(Set.of(callback), set.callbacks); assertSame(second, set.executors.get(callback));
    }

    @Test public void screenFlashAppliedUntilThreeSecondsFromNow() {
        // The deadline is computed inside the job, so the check brackets it: with before = 1000
        // and the final clock read at 1005, any value from 4000 to 4005 passes.
        long before = System.currentTimeMillis();
        new BoundTask(new ScreenFlashTask(), new AtomicReference<ScreenFlashHandle>(got::add), null, 1).run();
        long until = (Long) got.get(0); assertTrue(until >= before + 3000 && until <= System.currentTimeMillis() + 3000);
    }

    @Test public void preparedSurfaceGoesToSessionCallback() {
        // SurfaceTexture(0) only supplies a real Surface; the adapter must pass that same instance
        // to the wrapped callback's onSurfacePrepared.
        Surface surface = new Surface(new SurfaceTexture(0));
        new BoundTask(new SessionCallbackAdapter(new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) {} public void onConfigureFailed(CameraCaptureSession s) {}
            public void onSurfacePrepared(CameraCaptureSession s, Surface x) { got.add(x); } }), null, surface, 2).run();
        assertEquals(List.of(surface), got);
    }

    @Test public void finishedRequestLeavesMonitor() {
        RequestMonitor monitor = new RequestMonitor(); TrackedRequest done = new TrackedRequest(), open = new TrackedRequest();
        // Only the request passed to the job is removed; the other tracked request stays in the
        // list.
        monitor.trackedRequests.addAll(List.of(done, open)); new BoundTask(monitor, new CaptureRequestListener(), done, 3).run();
        assertEquals(List.of(open), monitor.trackedRequests);
    }

    @Test public void gatesPickOneRunnableAtRunTime() {
        StateGate state = new StateGate(); ReadyGate ready = new ReadyGate(); Runnable a = () -> got.add("a"), b = () -> got.add("b");
        Runnable b4 = new BoundTask(state, a, b, 4), b7 = new BoundTask(ready, b, a, 7);
        // The gates are read each time run is called, not when the task is built: while closed, b4
        // picks its second runnable (b) and b7 its second (a); once open each picks its first, so
        // got becomes b, a, a, b.
        b4.run(); b7.run(); state.active = true; ready.ready = true; b4.run(); b7.run();
        assertEquals(List.of("b", "a", "a", "b"), got);
    }

    @Test public void entryGoesToProcessor() {
        EntryContext context = new EntryContext(); Map.Entry<String, String> entry = Map.entry("k", "v");
        // The processor gets the context first and the entry second, both the very instances
        // handed to BoundTask.
        new BoundTask((EntryProcessor) (c, e) -> { got.add(c); got.add(e); }, context, entry, 6).run();
        assertEquals(List.of(context, entry), got);
    }

    /**
     * One worker thread and an unbounded queue; the job posts its load here, and both font tests
     * show it shuts the executor down when done, which is what awaitTermination and isShutdown
     * detect.
     */
    ThreadPoolExecutor loadFont() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new BoundTask(new FontLoaderTask(app), new LoaderCallback() { public void onLoaded(ByteBuffer b) { got.add(b); } public void onFailed(Throwable t) { got.add(t); } }, executor, 8).run();
        return executor;
    }

    @Test public void fontLoadedFromSystemProviderOnExecutor() throws Exception {
        // The provider is marked FLAG_SYSTEM and answers the LOAD_EMOJI_FONT action, the two
        // conditions under which the loader selects it.
        ProviderInfo provider = new ProviderInfo(); provider.authority = "fonts"; provider.packageName = "f"; provider.name = "f.P";
        provider.applicationInfo = new ApplicationInfo(); provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        var pm = shadowOf(app.getPackageManager()); pm.addOrUpdateProvider(provider);
        pm.addIntentFilterForProvider(new ComponentName("f", "f.P"), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        // The content URI under the provider's authority serves a one-byte font {7}.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://fonts/emojicompat-emoji-font"), new ByteArrayInputStream(new byte[] {7}));
        // awaitTermination only returns true once the job has shut the executor down, and the
        // callback then holds a ByteBuffer equal to those bytes.
        assertTrue(loadFont().awaitTermination(5, TimeUnit.SECONDS)); assertEquals(List.of(ByteBuffer.wrap(new byte[] {7})), got);
    }

    @Test public void noFontProviderFailsCallbackAndShutsExecutorDown() {
        // With no provider registered, onFailed has already run and the executor is already shut
        // down when run returns, since got is read at once.
        assertTrue(loadFont().isShutdown()); assertTrue(((Throwable) got.get(0)).getMessage().contains("not available"));
    }

    @Test public void endedViewTransitionCompletesOperation() {
        FrameLayout container = new FrameLayout(app); View view = new View(app);
        // The view is removed while its transition is still pending; the job must leave it with no
        // parent and mark the operation complete.
        container.addView(view); container.startViewTransition(view); container.removeView(view); Operation operation = new Operation(); new BoundTask(container, view, new TransitionEffect(operation), 9).run();
        assertNull(view.getParent()); assertTrue(operation.complete);
    }

    @Test public void sharedElementJobStopsAtMissingFragment() {
        Runnable task = new BoundTask(new Operation(), new Operation(), new SharedElementEffect(), 10);
        // Operations with no fragments make the job throw a NullPointerException whose message
        // ends with inFragment.
        assertTrue(assertThrows(NullPointerException.class, task::run).getMessage().endsWith("inFragment"));
    }

    @Test public void viewBoundsOnScreenGoIntoRect() {
        // Screen position (5, 6) plus the laid-out size 100 by 50 gives the expected rect (5, 6,
        // 105, 56).
        View view = new View(app) { public void getLocationOnScreen(int[] at) { at[0] = 5; at[1] = 6; } }; view.layout(0, 0, 100, 50); Rect rect = new Rect();
        new BoundTask(new TransitionImpl(), view, rect, 11).run(); assertEquals(new Rect(5, 6, 105, 56), rect);
    }

    @Test public void nonFatalPersistedForOpenSessionInWholeSeconds() throws IOException {
        CrashController c = new CrashController(app); long before = System.currentTimeMillis() / 1000;
        new BoundTask(new CrashReporter(c), new IOException("boom"), Map.of("k", "v"), 12).run();
        // Events land in files/sessions/<current session id>, one file per recorded non-fatal.
        File[] events = new File(app.getFilesDir(), "sessions/" + c.currentSessionId()).listFiles();
        // The file text is "error <seconds> ...", so the second space-separated field is the
        // timestamp in whole seconds, bracketed by the before and after clock reads divided by
        // 1000.
        String text = Files.readString(events[0].toPath()); long seconds = Long.parseLong(text.split(" ")[1]);
        assertEquals(1, events.length); assertTrue(text.startsWith("error ") && text.contains("{k=v}") && text.contains("boom"));
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
    }

    @Test public void nonFatalDroppedWhileHandlingCrashAndWithoutSession() {
        CrashController handling = new CrashController(app), closed = new CrashController(app);
        // One controller is already handling a crash and the other has no session; neither may
        // create the sessions directory.
        handling.exceptionHandler.handling.set(true); closed.sessionId = null;
        for (CrashController c : List.of(handling, closed)) new BoundTask(new CrashReporter(c), new IOException(), Map.of(), 12).run();
        assertFalse(new File(app.getFilesDir(), "sessions").exists());
    }

    @Test public void intentGoesToServiceAndSourceCompletesEvenWhenHandlingThrows() {
        Intent intent = new Intent("message"); TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        Runnable task = new BoundTask(new IntentHandlerService() { public void handleIntent(Intent i) { got.add(i); throw new IllegalStateException(); } }, intent, source, 19);
        // The exception from handleIntent escapes run, yet the intent was delivered and the source
        // still completed successfully, so completion does not depend on handling succeeding.
        assertThrows(IllegalStateException.class, task::run);
        assertEquals(List.of(intent), got); assertTrue(source.getTask().isSuccessful());
    }
}
