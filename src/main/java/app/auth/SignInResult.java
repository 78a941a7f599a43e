package app.auth;

/** The outcome of a sign-in call: the user it is for. */
public class SignInResult { public AuthUser user; }
