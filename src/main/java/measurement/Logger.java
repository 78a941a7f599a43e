/*
 * Gathers one LogChannel per level.
 */
package measurement;

import android.util.Log;

/** The measurement's log channels. */
public class Logger extends Component {
    /**
     * notice and info both write at INFO.
     */
    public final LogChannel verbose = new LogChannel(Log.VERBOSE), debug = new LogChannel(Log.DEBUG), info = new LogChannel(Log.INFO),
            notice = new LogChannel(Log.INFO), warning = new LogChannel(Log.WARN), error = new LogChannel(Log.ERROR);
    public Logger(Object hub) { super(hub); }
}
