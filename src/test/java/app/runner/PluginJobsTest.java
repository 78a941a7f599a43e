/*
 * Robolectric tests for BoundTask jobs of the plugin hosts and for the upload-progress kind of
 * TaskRunnable. A default AppInstance with an apiKey is created before each test, and replies
 * collects everything sent to the Result. Some jobs run on a joined separate thread, others
 * directly on the test thread. Outcomes are read from replies, from a TaskCompletionSource's task
 * or from the app's shared preferences.
 */
package app.runner;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import app.auth.internal.UserRecord;
import app.coreplugin.*;
import app.measurement.dispatch.TaskRunnable;
import app.messaging.plugin.MessagingPluginHost;
import app.platform.AppInstance;
import app.plugins.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.*;
import io.flutter.plugins.firebase.auth.*;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import upload.UploadTracker;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    AppInstance app;
    final List<Object> replies = new ArrayList<>();
    /**
     * Records successes and FlutterErrors alike, in arrival order.
     */
    final Result result = new Result() { public void success(Object r) { replies.add(r); } public void error(FlutterError e) { replies.add(e); } };

    @Before public void setUp() { app = new AppInstance(RuntimeEnvironment.getApplication(), "[DEFAULT]", Map.of("apiKey", "key")); }

    /**
     * Starts the job on a new thread and waits for it, so the job runs off the test's thread and
     * has finished when this returns.
     */
    static void offMain(Runnable job) throws InterruptedException { Thread t = new Thread(job); t.start(); t.join(); }

    SharedPreferences prefs(String name) { return app.context.getSharedPreferences(name, Context.MODE_PRIVATE); }

    /**
     * Sets a fresh user record for this app as the auth instance's current user.
     */
    UserRecord signIn() { UserRecord u = new UserRecord(); u.appName = app.name; FirebaseAuth.getInstance(app).currentUser = u; return u; }

    /**
     * Kind 20 reports the app's current user through result.
     */
    void auth() throws InterruptedException { offMain(new BoundTask(new AuthPigeonFirebaseApp(app.name), result, true, 20)); }

    @Test public void authResultForCurrentUser() throws Exception {
        signIn().uid = "u1"; auth();
        // The reply is a nested map carrying the user's uid.
        assertEquals(List.of(Map.of("user", Map.of("uid", "u1"))), replies);
    }

    @Test public void authErrorsWithoutUserOrOnFailedCall() throws Exception {
        // The first call runs with no signed-in user.
        auth();
        // The second has a user, but the app is deleted, so the call fails.
        signIn(); app.deleted = true; auth();
        assertEquals(2, replies.size()); assertEquals("no-current-user", ((FlutterError) replies.get(0)).code);
        assertEquals("App [DEFAULT] was deleted.", ((FlutterError) replies.get(1)).getMessage());
    }

    @Test public void appInfo() throws Exception {
        // The plugin's constants are built from the app's name and must appear under the plugin's
        // key in the app info.
        FlutterFirebasePluginRegistry.registerPlugin("test/plugin", a -> Tasks.forResult(Map.of("app", a.name)));
        app.dataCollectionEnabled = true; TaskCompletionSource<AppInfoMessage> source = new TaskCompletionSource<>();
        offMain(new BoundTask(new CorePluginHost(), app, source, 21));
        AppInfoMessage info = source.getTask().getResult();
        assertEquals("[DEFAULT]", info.name); assertEquals("key", info.options.apiKey); assertEquals(true, info.dataCollectionEnabled);
        assertEquals(Map.of("app", "[DEFAULT]"), info.pluginConstants.get("test/plugin"));
    }

    @Test public void deletedAppFailsInfo() {
        app.deleted = true; TaskCompletionSource<AppInfoMessage> source = new TaskCompletionSource<>();
        // Runs on the test thread; a deleted app fails the task with an IllegalStateException.
        new BoundTask(new CorePluginHost(), app, source, 21).run();
        assertTrue(source.getTask().getException() instanceof IllegalStateException);
    }

    @Test public void pluginResultForApp() {
        PluginHost host = new PluginHost(); TaskCompletionSource<PluginResult> source = new TaskCompletionSource<>();
        new BoundTask(host, source, app, 22).run();
        // The result pairs the host with the app it was bound to.
        assertSame(host, source.getTask().getResult().host); assertSame(app, source.getTask().getResult().subject);
    }

    @Test public void autoInitFromEnabledArgument() {
        TaskCompletionSource<PluginResult> source = new TaskCompletionSource<>(), missing = new TaskCompletionSource<>();
        // An enabled value of false succeeds with the messaging instance and stores auto_init as
        // false.
        new BoundTask(new MessagingPluginHost(), Map.of("enabled", false), source, 99).run();
        assertSame(FirebaseMessaging.getInstance(), source.getTask().getResult().subject);
        // Without an enabled value, the task fails.
        new BoundTask(new MessagingPluginHost(), Map.of(), missing, 99).run();
        // auto_init is read with a default of true, so reading false shows the earlier call stored
        // it.
        assertNotNull(missing.getTask().getException()); assertFalse(prefs("firebase_messaging").getBoolean("auto_init", true));
    }

    @Test public void recordsUploadProgress() {
        // 3 << 20 is 3,145,728 bytes, which is shown as 3.0 MB, while 512 bytes stays 512 B.
        new TaskRunnable(26, new UploadTask(new StorageReference(new FirebaseStorage(app)), 512, 3 << 20), new UploadTracker()).run();
        assertEquals("512 B", prefs("upload_tracker").getString("primary", null));
        assertEquals("of 3.0 MB", prefs("upload_tracker").getString("secondary", null));
    }
}
