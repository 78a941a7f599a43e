/*
 * Robolectric tests that drive TaskRunnable one kind at a time: each builds it with a target and
 * an argument and calls run() on the test thread. Each test sets up the objects its kind acts on,
 * such as menu presenters, futures, render handlers, IPC connections, cleanup references and
 * counters, and then checks their state. Effects are collected in the shared calls list. The IPC
 * test drains the single executor and idles the main looper before asserting.
 */
package app.measurement.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.*;
import android.view.View;
import com.google.android.gms.tasks.*;
import core.*;
import futures.*;
import ipc.*;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.*;
import java.util.concurrent.*;
import model.PagePart;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UiFuturesIpcTest {
    /**
     * Backs every MessengerClient made by connection(). Since it has one thread, waiting on an
     * empty task submitted to it ensures earlier work has run.
     */
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    final List<Object> calls = new ArrayList<>();

    @After public void stop() { executor.shutdownNow(); }

    /**
     * Runs synchronously, so effects are visible as soon as it returns.
     */
    static void run(int kind, Object target, Object argument) { new TaskRunnable(kind, target, argument).run(); }

    /**
     * Uses a fresh TaskCompletionSource as the target, so the kind's outcome is read back from the
     * returned task.
     */
    static Task<Object> run(int kind, Object argument) { TaskCompletionSource<Object> s = new TaskCompletionSource<>(); run(kind, s, argument); return s.getTask(); }

    DocumentView view(boolean listeners) {
        DocumentView view = new DocumentView(RuntimeEnvironment.getApplication());
        // Each call sent on this channel is recorded in calls as a [method, arguments] pair.
        plugin.ViewController c = new plugin.ViewController(new io.flutter.plugin.common.MethodChannel((m, args, cb) -> calls.add(List.of(m, args))));
        // Without listeners the view has neither render nor error listener, which leads to the
        // logging path in pageErrorSentOrLogged.
        if (listeners) { view.callbacks.renderListener = new render.RenderListener(c); view.callbacks.errorListener = new shared.PageErrorListener(c); }
        return view;
    }

    /**
     * All parts share unit bounds, so two parts are equal exactly when their pages match.
     */
    static PagePart part(int page, boolean thumbnail) { return new PagePart(page, new RectF(0, 0, 1, 1), thumbnail, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)); }

    Connection connection(int state, Request r, boolean sent) {
        Connection c = new Connection(new MessengerClient(RuntimeEnvironment.getApplication(), executor));
        c.state = state;
        // A sent request waits in pendingRequests under its id; an unsent one waits in the
        // connection's queue.
        if (sent) c.pendingRequests.put(r.requestId, r); else c.queue.add(r);
        return c;
    }

    @Test public void menuPopupShownWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity); activity.setContentView(anchor);
        MenuBarPresenter presenter = new MenuBarPresenter(), detached = new MenuBarPresenter();
        presenter.menu = new menu.MenuModel(); presenter.menu.callback = calls::add;
        presenter.menuView = anchor; presenter.pendingOpenRunnable = () -> {}; detached.menuView = new View(activity);
        OverflowPopup popup = new OverflowPopup(anchor, new View(activity)), unshown = new OverflowPopup(anchor, new View(activity));
        // The detached presenter's menuView was never added to a window, and it has no menu, so
        // its popup must stay unshown and unassigned.
        run(0, presenter, popup); run(0, detached, unshown);
        // Only the attached presenter's menu reached the callback, and only once.
        assertEquals(List.of(presenter.menu), calls); assertTrue(popup.isShowing()); assertSame(popup, presenter.overflowPopup);
        assertNull(presenter.pendingOpenRunnable); assertFalse(unshown.isShowing()); assertNull(detached.overflowPopup);
    }

    /**
     * Kind 1 needs no target; it only runs the argument.
     */
    @Test public void runsRunnable() { run(1, null, (Runnable) () -> calls.add(1)); assertEquals(List.of(1), calls); }

    @Test public void transformCopiesOutcome() throws Exception {
        Exception boom = new Exception();
        ChainedFuture[] in = {new ChainedFuture(), new ChainedFuture(), new ChainedFuture()};
        in[0].completer.set("v"); in[1].cancel(true); in[2].completer.setException(boom);
        TransformFuture[] out = new TransformFuture[3];
        // Kind 2 copies each input's outcome into its transform and drops the inputFuture
        // reference.
        for (int i = 0; i < 3; i++) { run(2, out[i] = new TransformFuture(in[i]), in[i]); assertNull(out[i].inputFuture); }
        assertEquals("v", out[0].get()); assertTrue(out[1].isCancelled());
        // The exception is boom itself, not a wrapper around it.
        assertSame(boom, assertThrows(ExecutionException.class, out[2]::get).getCause());
    }

    @Test public void callbackGetsValueOrUnwrappedFailureAndNamesIt() {
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(Object value) { calls.add(value); }
            public void onFailure(Throwable failure) { calls.add(failure); }
        };
        glue.CallbackAdapter adapter = new glue.CallbackAdapter("owner", "payload");
        Exception boom = new Exception();
        ChainedFuture value = new ChainedFuture(), failed = new ChainedFuture(), cancelled = new ChainedFuture();
        value.completer.set(7); failed.completer.setException(boom); cancelled.cancel(false);
        // The fourth future is never completed.
        for (ChainedFuture f : List.of(value, failed, cancelled, new ChainedFuture())) run(3, callback, f);
        // The failure arrives unwrapped: the callback gets boom rather than an ExecutionException.
        assertEquals(7, calls.get(0)); assertSame(boom, calls.get(1));
        // A cancelled future gives a CancellationException and an unfinished one an
        // IllegalStateException, both through onFailure.
        assertTrue(calls.get(2) instanceof CancellationException); assertTrue(calls.get(3) instanceof IllegalStateException);
        // toString depends on the kind: kind 3 joins the class name and target with a comma, while
        // kind 25 wraps the target in braces.
        assertEquals("TaskRunnable," + callback, new TaskRunnable(3, callback, null).toString());
        assertEquals("TaskRunnable{" + adapter + "}", new TaskRunnable(25, adapter, null).toString());
    }

    @Test public void flushesQueue() {
        queue.PendingQueue queue = new queue.PendingQueue(calls::add);
        // Kind 4 flushes the queue in order, leaving it empty.
        queue.pending.addAll(List.of("a", "b")); run(4, null, queue);
        assertEquals(List.of("a", "b"), calls); assertTrue(queue.pending.isEmpty());
    }

    @Test public void renderReportsOnceAndCaches() {
        // The view starts LOADED with a three-page file, and the reported page count comes from
        // that file.
        DocumentView view = view(true); view.state = State.LOADED; view.pdfFile = new DocumentView.PdfFile(3);
        PagePart full = part(0, false), duplicate = part(8, true);
        List<PagePart> thumbs = new ArrayList<>();
        RenderHandler handler = new RenderHandler(view);
        run(5, handler, full);
        // Nine thumbnails, pages 0 to 8, are handed in order.
        for (int i = 0; i < 9; i++) { thumbs.add(part(i, true)); run(5, handler, thumbs.get(i)); }
        // duplicate equals the cached page-8 thumbnail, since equality ignores the flag and the
        // bitmap.
        run(5, handler, duplicate);
        // Eleven parts produce a single onRender call carrying pages 3, and the view moves to
        // SHOWN.
        assertEquals(List.of(List.of("onRender", Map.of("pages", 3))), calls); assertEquals(State.SHOWN, view.state);
        // The full part goes to the parts cache, not to the thumbnails, which end as pages 2 to 8,
        // the last seven added.
        assertTrue(view.cache.parts.contains(full)); assertEquals(thumbs.subList(2, 9), view.cache.thumbnails);
        // The evicted page-1 bitmap and the rejected duplicate's bitmap are recycled, while the
        // cached page-8 bitmap is kept.
        assertTrue(thumbs.get(1).bitmap.isRecycled() && duplicate.bitmap.isRecycled()); assertFalse(thumbs.get(8).bitmap.isRecycled());
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test public void pageErrorSentOrLogged() {
        IOException cause = new IOException("bad");
        // With listeners, the error goes to Flutter as onPageError with the page and the cause's
        // toString.
        run(6, new RenderHandler(view(true)), new exception.PageRenderException(2, cause));
        // Without listeners, the error is only logged.
        run(6, new RenderHandler(view(false)), new exception.PageRenderException(4, cause));
        assertEquals(List.of(List.of("onPageError", Map.of("page", 2, "error", cause.toString()))), calls);
        // The log entry uses tag i, names page 4 and carries the cause.
        assertTrue(ShadowLog.getLogsForTag("i").stream().anyMatch(l -> l.msg.equals("Cannot open page 4") && l.throwable == cause));
    }

    @Test public void binderConnectsAndSendsNullBinderFails() throws Exception {
        // The handler on the main looper records arg1 of each message it receives.
        IBinder binder = new Messenger(new Handler(Looper.getMainLooper(), m -> calls.add(m.arg1))).getBinder();
        Request request = new Request(5, 1, new Bundle()), failed = new Request(6, 1, null);
        // Both connections start in state 1 with their request still queued.
        Connection c = connection(1, request, false), failing = connection(1, failed, false);
        // A binder moves a connection to state 2; a null binder moves it to state 4 and fails its
        // queued request.
        run(7, binder, c); run(7, null, failing);
        assertEquals(2, c.state); assertEquals(4, failing.state);
        // Waits for work already on the executor, then delivers the posted message on the main
        // looper.
        executor.submit(() -> {}).get(); shadowOf(Looper.getMainLooper()).idle();
        // The message's arg1 carries request id 5, and the sent request now waits in
        // pendingRequests for a reply.
        assertEquals(List.of(5), calls); assertSame(request, c.pendingRequests.get(5));
        assertEquals("Null service connection", failed.result.getTask().getException().getMessage());
    }

    @Test public void timeoutFailsRequest() {
        Request request = new Request(3, 1, null);
        Connection c = connection(2, request, true);
        // Kind 8 takes the request as target and its connection as argument.
        run(8, request, c);
        Exception e = request.result.getTask().getException();
        assertTrue(e instanceof base.IpcException); assertEquals("Timed out waiting for response", e.getMessage());
        // The timed-out request leaves pendingRequests, and the connection moves from state 2 to
        // state 3.
        assertEquals(0, c.pendingRequests.size()); assertEquals(3, c.state);
    }

    @Test public void cleanupRunsOnceWhileRegistered() throws Exception {
        Set<Object> registry = ConcurrentHashMap.newKeySet();
        ReferenceQueue<Object> refs = new ReferenceQueue<>();
        shared.CleanupReference taken = new shared.CleanupReference(new Object(), refs, registry, () -> calls.add("taken"));
        shared.CleanupReference live = new shared.CleanupReference(new Object(), refs, registry, () -> calls.add("live"));
        // taken is unregistered before it is enqueued, so its cleanup must not run.
        registry.remove(taken); taken.enqueue();
        Thread thread = new Thread(new TaskRunnable(27, registry, refs));
        // Both references are enqueued by hand instead of waiting for collection. The loop thread
        // must have ended before the 5000 ms join runs out.
        thread.setDaemon(true); thread.start(); live.enqueue(); thread.join(5000);
        // Only the reference still registered had its cleanup run.
        assertFalse(thread.isAlive()); assertEquals(List.of("live"), calls);
    }

    @Test public void callableResultOrTaskException() {
        failures.TaskException mine = new failures.TaskException("mine", null);
        IOException io = new IOException();
        // Kind 28 passes the callable's result through to the task.
        assertEquals("r", run(28, (Callable<Object>) () -> "r").getResult());
        // A TaskException thrown by the callable fails the task unchanged.
        assertSame(mine, run(28, (Callable<Object>) () -> { throw mine; }).getException());
        // Any other exception is wrapped in a TaskException, with the original as cause.
        Exception wrapped = run(28, (Callable<Object>) () -> { throw io; }).getException();
        assertTrue(wrapped instanceof failures.TaskException); assertSame(io, wrapped.getCause());
    }

    @Test public void counterRunsOnIdleAtZero() {
        coordination.TaskCounter counter = new coordination.TaskCounter() { public void onIdle() { calls.add(running.get()); } };
        // Two tasks are pending and the counter is marked running.
        counter.pendingCount.set(2); counter.running.set(true);
        // The first run takes pending from 2 to 1 and completes its task without calling onIdle.
        assertTrue(run(99, counter).isComplete() && calls.isEmpty());
        // The second run reaches 0: onIdle sees running still true, and running is false
        // afterwards.
        assertTrue(run(99, counter).isComplete()); assertEquals(List.of(true), calls); assertFalse(counter.running.get());
        // A further run, with nothing pending, throws.
        assertThrows(IllegalStateException.class, () -> run(99, counter));
    }
}
