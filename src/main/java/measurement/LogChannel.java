/*
 * Writes to the Android log under one priority.
 */
package measurement;

import android.util.Log;

/** One log level of the measurement, written under the tag "FA"; below INFO only when loggable. */
public class LogChannel {
    public final int priority;
    public LogChannel(int priority) { this.priority = priority; }
    /**
     * INFO and above are always written; VERBOSE and DEBUG are written only when the "FA" tag is
     * loggable at that level.
     */
    public void log(String message) { if (priority >= Log.INFO || Log.isLoggable("FA", priority)) Log.println(priority, "FA", message); }
    /**
     * For example, logValue(5, "Skipped") writes "Skipped, 5".
     */
    public void logValue(Object value, String message) { log(message + ", " + value); }
    public void logValues(String message, Object first, Object second) { log(message + ", " + first + ", " + second); }
}
