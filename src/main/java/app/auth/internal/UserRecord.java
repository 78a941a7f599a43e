package app.auth.internal;

import app.auth.AuthUser;

/** A user together with the name of the app it is signed in to. */
public class UserRecord extends AuthUser { public String appName; }
