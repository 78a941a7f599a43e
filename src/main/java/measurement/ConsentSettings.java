/*
 * Holds ad-storage and analytics-storage consent with a source number. It converts to and from
 * Bundles with "granted"/"denied" text and to and from a two-digit stored string of ordinals.
 */
package measurement;

import android.os.Bundle;
import java.util.EnumMap;
import java.util.Locale;

/** Storage consent with the source that set it; a lower source number takes precedence. */
public class ConsentSettings {
    /**
     * AD_USER_DATA is left out on purpose, so it is never read, stored or sent here.
     */
    static final ConsentType[] TYPES = {ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE};
    /**
     * canOverride compares this number, and ties go to the newer settings.
     */
    public final int source;
    public final EnumMap<ConsentType, ConsentStatus> consents;

    public ConsentSettings(int source) { this(new EnumMap<>(ConsentType.class), source); }

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> consents, int source) { this.consents = consents; this.source = source; }

    public static ConsentSettings fromBundle(int source, Bundle b) {
        ConsentSettings c = new ConsentSettings(source);
        for (ConsentType t : TYPES) c.consents.put(t, ConsentStatus.of(b.get(t.key)));
        return c;
    }

    /** Reads the stored form: one status ordinal per type. */
    static ConsentSettings parse(String s, int source) {
        ConsentSettings c = new ConsentSettings(source);
        // Each character is mapped from '0'-'2' to an ordinal; any other digit and any missing
        // character become UNINITIALIZED. For example, "12" gives AD_STORAGE GRANTED and
        // ANALYTICS_STORAGE DENIED, while null gives both UNINITIALIZED.
        for (int i = 0; i < TYPES.length; i++) { int v = s != null && i < s.length() ? s.charAt(i) - '0' : 0; c.consents.put(TYPES[i], ConsentStatus.values()[v > 0 && v < 3 ? v : 0]); }
        return c;
    }

    /**
     * This is the inverse of parse: GRANTED then DENIED serialize to "12".
     */
    String serialize() { StringBuilder b = new StringBuilder(); for (ConsentType t : TYPES) b.append(status(t).ordinal()); return b.toString(); }

    Bundle toBundle() {
        Bundle b = new Bundle();
        // Unset types are left out, and the lower-case names match the text that ConsentStatus.of
        // accepts, so fromBundle reads the result back unchanged.
        for (ConsentType t : TYPES) if (status(t) != ConsentStatus.UNINITIALIZED) b.putString(t.key, status(t).name().toLowerCase(Locale.ROOT));
        return b;
    }

    /**
     * A type missing from the map reads as UNINITIALIZED, never null.
     */
    ConsentStatus status(ConsentType t) { return consents.getOrDefault(t, ConsentStatus.UNINITIALIZED); }

    /**
     * For example, proposed -20 against stored 100 is accepted, 100 against 100 is accepted, and
     * 100 against -20 is refused.
     */
    public static boolean canOverride(int proposed, int stored) { return proposed <= stored; }

    /** Consent not denied counts as granted. */
    public boolean isGranted(ConsentType t) { return status(t) != ConsentStatus.DENIED; }
}
