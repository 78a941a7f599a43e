package clock;

/** The measurement's clock: wall time from System.currentTimeMillis(). */
public class WallClock {}
