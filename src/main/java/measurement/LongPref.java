/*
 * Wraps a SharedPreferences key as a long with a default.
 */
package measurement;

import android.content.SharedPreferences;
import java.util.function.Supplier;

/** A long value in the measurement preferences. */
public class LongPref {
    final Supplier<SharedPreferences> prefs; final String key; final long def;
    public LongPref(Supplier<SharedPreferences> prefs, String key, long def) { this.prefs = prefs; this.key = key; this.def = def; }
    /**
     * A missing key gives def.
     */
    public long get() { return prefs.get().getLong(key, def); }
    /**
     * apply() updates memory at once and writes the file later.
     */
    public void set(long value) { prefs.get().edit().putLong(key, value).apply(); }
}
