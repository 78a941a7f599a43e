// Stand-in for the Flutter Firebase core plugin registry.
package io.flutter.plugins.firebase.core;

import app.platform.AppInstance;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Registered plugins by channel, asked for their constants per app. */
public class FlutterFirebasePluginRegistry {
    /**
     * Only the constants call is declared; the public plugin interface also declares a
     * core-reinitialize call.
     */
    public interface Plugin { Task<Map<String, Object>> getPluginConstantsForFirebaseApp(AppInstance app); }

    static final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void registerPlugin(String channel, Plugin plugin) { plugins.put(channel, plugin); }

    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(AppInstance app) {
        return Tasks.call(executor, () -> {
            Map<String, Object> constants = new HashMap<>();
            for (Map.Entry<String, Plugin> e : plugins.entrySet()) constants.put(e.getKey(), Tasks.await(e.getValue().getPluginConstantsForFirebaseApp(app)));
            return constants;
        });
    }
}
