/*
 * Renders byte counts in binary units, adding "of " before the secondary figure.
 */
package base;

import java.util.Locale;

/** Formats an upload's progress figures (byte counts) for display. */
public final class Formatter {
    public static String formatPrimary(long bytes) { return size(bytes); }

    public static String formatSecondary(long bytes) { return "of " + size(bytes); }

    static String size(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // The index of the top set bit, divided by 10, picks the unit: 1536 has bit 10, so unit 1,
        // 'K', and "1.5 KB".
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %cB", bytes / (double) (1L << 10 * unit), "KMGTPE".charAt(unit - 1));
    }
}
