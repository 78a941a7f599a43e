/*
 * Robolectric tests that run numbered TaskRunnable jobs against a started hub's event handler and
 * check sessions, trigger registration, consent-gated session ids, the measurement flag and the
 * event interceptor. setUp builds a fresh hub through MeasurementStartTest.start. run waits for
 * the job and then three empty worker tasks, so follow-up work the job queues behind itself has
 * finished before any assertion.
 */
package measurement;

import static measurement.MeasurementStartTest.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import app.measurement.dispatch.TaskRunnable;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import glue.CallbackAdapter;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTasksTest {
    MeasurementHub h;
    EventHandler handler;

    @Before public void setUp() throws Exception { h = start(new Bundle(), APP_ID, null); handler = h.eventHandler; }

    /** Runs the task on the worker and waits out the registrations it chains. */
    void run(int kind, Object target, Object argument) throws Exception {
        onWorker(h, new TaskRunnable(kind, target, argument));
        // Each empty task waits for what was queued ahead of it, so three rounds cover jobs that
        // queue follow-ups up to three levels deep.
        for (int i = 0; i < 3; i++) onWorker(h, () -> {});
    }

    @Test public void trackedValueChangeStartsNewSession() throws Exception {
        h.prefs.sessionId.set(5);
        run(13, "a", handler);
        // The first tracked value, "a", keeps session 5.
        assertEquals(5, h.prefs.sessionId.get());
        run(13, "b", handler);
        assertEquals("b", h.appInfo.trackedValue);
        // Changing the value to "b" stores it and replaces the session id.
        assertNotEquals(5, h.prefs.sessionId.get());
    }

    @Test public void newerTriggersRegisterOneAfterAnother() throws Exception {
        // Source 1 already has a stored timestamp of 100.
        h.prefs.setTriggerTimestamp(1, 100);
        run(14, Arrays.asList(new TriggerUri("https://a/1", 100, 1), new TriggerUri("https://a/2", 200, 1), new TriggerUri("https://b/1", 50, 2)), handler);
        // Source 1 ends at 200 and source 2 at 50; both registered in turn, the registering flag
        // is off, backoff stays at 1 and no trigger remains pending.
        assertEquals(200L, (long) h.prefs.getTriggerTimestamps().get(1));
        assertEquals(50L, (long) h.prefs.getTriggerTimestamps().get(2));
        assertTrue(!handler.registeringTrigger && handler.backoffLevel == 1 && handler.getPendingTriggers().isEmpty());
    }

    @Test public void failedRegistrationBacksOffAndKeepsTrigger() throws Exception {
        TriggerUri plain = new TriggerUri("http://a/3", 300, 1);
        // A plain http trigger, unlike the https ones that register above.
        run(14, Arrays.asList(plain), handler);
        // Its registration fails: backoff rises to 2, the trigger stays at the head of the pending
        // queue and no timestamp is stored.
        assertTrue(!handler.registeringTrigger && handler.backoffLevel == 2 && handler.getPendingTriggers().peek() == plain);
        assertEquals(0, h.prefs.getTriggerTimestamps().size());
        // Cleared on the worker so the pending trigger does not linger once the test ends.
        onWorker(h, handler.getPendingTriggers()::clear);
    }

    @Test public void sessionIdNeedsConsentAndLiveSession() throws Exception {
        Bundle[] got = new Bundle[1];
        zzcy receiver = b -> got[0] = b;
        h.prefs.sessionId.set(77);
        run(15, handler, receiver);
        // With a live session the receiver gets id 77 under key r.
        assertEquals(77, got[0].getLong("r"));
        h.prefs.sessionActivity.set(0);
        // With session activity at 0 the receiver gets null.
        run(15, handler, receiver);
        assertNull(got[0]);
        onWorker(h, () -> handler.applyConsent(analyticsDenied(-30), false));
        h.sessionTracker.sessionManager.resetSession();
        got[0] = new Bundle();
        // After analytics storage is denied and the session reset, the receiver gets null again,
        // replacing the placeholder bundle set just before.
        run(15, handler, receiver);
        assertNull(got[0]);
    }

    @Test public void setsMeasurementEnabled() throws Exception {
        run(16, handler, false);
        // The flag is written to the hub's preferences as false.
        assertFalse(h.prefs.getPreferences().getBoolean("measurement_enabled", true));
    }

    @Test public void eventInterceptorIsSetOnceUntilCleared() throws Exception {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.hub = h;
        CallbackAdapter first = new CallbackAdapter(null, null);
        run(18, service, first);
        // Setting the same adapter again is accepted and leaves it in place.
        run(18, service, first);
        assertSame(first, handler.eventInterceptor);
        // A different adapter while one is set throws IllegalStateException; passing null then
        // clears it.
        assertThrows(IllegalStateException.class, () -> run(18, service, new CallbackAdapter(null, null)));
        run(18, service, null);
        assertNull(handler.eventInterceptor);
    }
}
