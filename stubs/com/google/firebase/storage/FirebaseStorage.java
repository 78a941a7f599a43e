// Stand-in for the Firebase storage service.
package com.google.firebase.storage;

import app.platform.AppInstance;

/** The storage service of one app. */
public class FirebaseStorage {
    public final AppInstance app;

    public FirebaseStorage(AppInstance app) { this.app = app; }
}
