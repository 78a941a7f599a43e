package measurement;

/** Something that is handed the app's events before they are logged. */
public interface EventInterceptor {}
