package app.auth;

/** A signed-in user. */
public class AuthUser { public String uid; }
