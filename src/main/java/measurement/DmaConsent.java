/*
 * Holds the DMA consent state: ad user data status, ad personalization, the TCF string and a
 * source number. The constructor builds the stored text form at once, parse reverses it, and
 * fromBundle reads the consent API's Bundle keys.
 */
package measurement;

import android.os.Bundle;
import java.util.EnumMap;

/** DMA consent (ad user data, ad personalization) with its source, TCF string and stored form. */
public class DmaConsent {
    public final int source;
    public final EnumMap<ConsentType, ConsentStatus> consents;
    public final Boolean adPersonalization;
    public final String tcString, serialized;

    public DmaConsent(EnumMap<ConsentType, ConsentStatus> consents, int source, Boolean adPersonalization, String tcString) {
        this.consents = consents; this.source = source; this.adPersonalization = adPersonalization; this.tcString = tcString;
        // Format is source;adUserDataOrdinal;adPersonalization;tcString, with empty text for
        // nulls. For example, source -20, GRANTED, false and no string give "-20;1;false;".
        serialized = source + ";" + consents.getOrDefault(ConsentType.AD_USER_DATA, ConsentStatus.UNINITIALIZED).ordinal() + ";" + (adPersonalization == null ? "" : adPersonalization) + ";" + (tcString == null ? "" : tcString);
    }

    public DmaConsent(Boolean adUserData, int source, Boolean adPersonalization, String tcString) { this(map(ConsentStatus.of(adUserData)), source, adPersonalization, tcString); }

    static EnumMap<ConsentType, ConsentStatus> map(ConsentStatus adUserData) { EnumMap<ConsentType, ConsentStatus> m = new EnumMap<>(ConsentType.class); m.put(ConsentType.AD_USER_DATA, adUserData); return m; }

    /** Reads a stored form; null or bad text gives an empty consent of source 100. */
    public static DmaConsent parse(String s) {
        try {
            // With a limit of 4, trailing empty fields are kept, so "-20;1;false;" splits into
            // four parts and the TCF string may itself contain ';'.
            String[] p = s.split(";", 4);
            // A bad ordinal, a bad number or too few parts throws a RuntimeException that the
            // catch turns into the default. Boolean.valueOf reads any text other than "true" (in
            // any case) as false.
            return new DmaConsent(map(ConsentStatus.values()[Integer.parseInt(p[1])]), Integer.parseInt(p[0]), p[2].isEmpty() ? null : Boolean.valueOf(p[2]), p[3].isEmpty() ? null : p[3]);
        } catch (RuntimeException e) { return new DmaConsent((Boolean) null, 100, null, null); }
    }

    /**
     * The TCF string is not carried in a bundle, so it is always null here.
     */
    public static DmaConsent fromBundle(int source, Bundle b) { return new DmaConsent(map(ConsentStatus.of(b.get(ConsentType.AD_USER_DATA.key))), source, readAdPersonalization(b), null); }

    /**
     * A missing key gives null, not false.
     */
    public static Boolean readAdPersonalization(Bundle b) { ConsentStatus s = ConsentStatus.of(b.get("ad_personalization")); return s == ConsentStatus.UNINITIALIZED ? null : s == ConsentStatus.GRANTED; }
}
