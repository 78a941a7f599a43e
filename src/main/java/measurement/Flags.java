/*
 * Defines the measurement settings and their defaults.
 */
package measurement;

/** The measurement settings. */
public class Flags {
    /**
     * The defaults' boxed types differ (Boolean, Long, Integer), so a caller must cast to the
     * matching type: Config.isEnabled only suits the Boolean ones.
     */
    public static final Flag CLIENT_UPLOAD_ENABLED = new Flag(false), TRIGGER_URIS_ENABLED = new Flag(true), UPLOAD_DELAY = new Flag(5000L),
            SKIP_ADMOB_APP_ID = new Flag(false), TRIGGER_BOOT_DELAY_SECONDS = new Flag(60), SERVICE_RECONNECT_ENABLED = new Flag(true),
            SERVICE_RECONNECT_DELAY = new Flag(60000L), TRIGGER_URI_MAX_AGE = new Flag(2592000000L);
}
