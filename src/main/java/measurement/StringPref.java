/*
 * Reads and writes one string key through a supplier, so the SharedPreferences are looked up on
 * every access.
 */
package measurement;

import android.content.SharedPreferences;
import java.util.function.Supplier;

/** A string value in the measurement preferences; null removes it. */
public class StringPref {
    final Supplier<SharedPreferences> prefs; final String key, def;
    public StringPref(Supplier<SharedPreferences> prefs, String key, String def) { this.prefs = prefs; this.key = key; this.def = def; }
    /**
     * Returns def when the key is absent.
     */
    public String get() { return prefs.get().getString(key, def); }
    /**
     * apply() saves without waiting for the write to finish.
     */
    public void set(String value) { prefs.get().edit().putString(key, value).apply(); }
}
