// Stand-in for the Firebase sign-in service (com.google.firebase.auth.FirebaseAuth).
package com.google.firebase.auth;

import app.auth.AuthUser;
import app.auth.SignInResult;
import app.platform.AppInstance;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** The sign-in service of one app: its current user, and results for that user while the app lives. */
public class FirebaseAuth {
    static final Map<AppInstance, FirebaseAuth> instances = new HashMap<>();
    public final AppInstance app; public AuthUser currentUser;

    FirebaseAuth(AppInstance app) { this.app = app; }

    public static synchronized FirebaseAuth getInstance(AppInstance app) { return instances.computeIfAbsent(app, FirebaseAuth::new); }

    public Task<SignInResult> getSignInResult(AuthUser user, boolean forceRefresh) {
        if (app.deleted) return Tasks.forException(new IllegalStateException("App " + app.name + " was deleted."));
        if (user != currentUser) return Tasks.forException(new IllegalStateException("User " + user.uid + " is not signed in."));
        SignInResult result = new SignInResult(); result.user = user; return Tasks.forResult(result);
    }
}
