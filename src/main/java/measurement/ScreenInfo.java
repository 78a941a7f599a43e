/*
 * Holds the screen the app shows as its instance id, name and class, all fixed when it is
 * constructed.
 */
package measurement;

/** The screen the app shows. */
public class ScreenInfo {
    public final long screenInstanceId;
    public final String screenName, screenClass;

    public ScreenInfo(long screenInstanceId, String screenName, String screenClass) { this.screenInstanceId = screenInstanceId; this.screenName = screenName; this.screenClass = screenClass; }
}
