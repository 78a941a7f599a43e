package app.shared;

/** Shows the screen-flash UI until the given wall-clock time. */
public interface ScreenFlashHandle { void apply(long expirationTimeMillis); }
