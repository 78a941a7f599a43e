// Stand-in for the Firebase messaging instance (com.google.firebase.messaging.FirebaseMessaging).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import app.platform.AppInstance;

/** Messaging of the default app; its auto-init setting is kept in that app's preferences. */
public class FirebaseMessaging {
    static final String PREFS = "firebase_messaging", AUTO_INIT = "auto_init";
    static FirebaseMessaging instance;
    final AppInstance app;

    FirebaseMessaging(AppInstance app) { this.app = app; }

    public static synchronized FirebaseMessaging getInstance() {
        AppInstance app = AppInstance.getInstance("[DEFAULT]");
        if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    public void setAutoInitEnabled(Boolean enabled) {
        SharedPreferences.Editor editor = app.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        (enabled == null ? editor.remove(AUTO_INIT) : editor.putBoolean(AUTO_INIT, enabled)).apply();
    }
}
