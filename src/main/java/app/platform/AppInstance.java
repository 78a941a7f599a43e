/*
 * Keeps a static registry from name to instance. Each constructor registers its own instance,
 * getInstance looks one up, and reading the data-collection flag fails once the instance is marked
 * deleted.
 */
package app.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A configured app with its options, registered by name. */
public class AppInstance {
    static final Map<String, AppInstance> instances = new HashMap<>();
    public final String name; public final Map<String, String> options; public final Context context;
    public boolean deleted; public Boolean dataCollectionEnabled;

    public AppInstance(Context context, String name, Map<String, String> options) {
        this.context = context; this.name = name; this.options = options;
        // A later instance with the same name replaces the earlier one in the registry.
        synchronized (instances) { instances.put(name, this); }
    }

    public static AppInstance getInstance(String name) {
        AppInstance app; synchronized (instances) { app = instances.get(name); }
        // An unknown name throws instead of returning null.
        if (app == null) throw new IllegalStateException("AppInstance " + name + " doesn't exist.");
        return app;
    }

    public void checkNotDeleted() { if (deleted) throw new IllegalStateException("AppInstance " + name + " was deleted."); }

    /**
     * Deletion is checked first; the returned Boolean may be null when it was never set.
     */
    public Boolean isDataCollectionEnabled() { checkNotDeleted(); return dataCollectionEnabled; }
}
