/*
 * Converts a Date to whole seconds plus non-negative nanoseconds.
 */
package app.platform;

import java.util.Date;

/** A point in time as seconds and nanoseconds since the epoch. */
public final class TimeStamp {
    public final long seconds; public final int nanoseconds;

    /**
     * Floor division keeps nanoseconds in range: 1500 ms gives 1 s and 500,000,000 ns, while -1500
     * ms gives -2 s and 500,000,000 ns.
     */
    public TimeStamp(Date date) { long ms = date.getTime(); seconds = Math.floorDiv(ms, 1000L); nanoseconds = (int) Math.floorMod(ms, 1000L) * 1_000_000; }
}
