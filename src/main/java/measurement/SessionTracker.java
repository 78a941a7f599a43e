/*
 * Starts sessions by writing to the hub's preferences. The session id is the current time in whole
 * seconds, for example 5,999 ms gives id 5. The exact millisecond time is stored as the session's
 * last activity.
 */
package measurement;

/** Tracks the app's sessions in the measurement preferences. */
public class SessionTracker extends Component {
    public final Manager sessionManager = new Manager();

    public SessionTracker(Object hub) { super(hub); }

    /**
     * An inner class, so it reaches the tracker's owner hub.
     */
    public class Manager {
        /** Starts a new session now: its id is the start time in seconds. */
        public void resetSession() { MeasurementPrefs p = ((MeasurementHub) owner).prefs; long now = System.currentTimeMillis(); p.sessionId.set(now / 1000); p.sessionActivity.set(now); }
    }
}
