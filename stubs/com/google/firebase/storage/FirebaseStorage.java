// Stand-in for the Firebase storage service.
package com.google.firebase.storage;

import app.platform.AppInstance;

/** The storage service of one app. */
public class FirebaseStorage {
    public final AppInstance a;

    public FirebaseStorage(AppInstance a) { this.a = a; }
}
