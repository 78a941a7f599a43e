/*
 * Wraps a SharedPreferences key as a nullable Boolean and reads the preferences through the
 * supplier on every call.
 */
package measurement;

import android.content.SharedPreferences;
import java.util.function.Supplier;

/** A boolean value in the measurement preferences; null removes it. */
public class BooleanPref {
    final Supplier<SharedPreferences> prefs; final String key; final Boolean def;
    public BooleanPref(Supplier<SharedPreferences> prefs, String key, Boolean def) { this.prefs = prefs; this.key = key; this.def = def; }
    /**
     * The contains check tells a stored false apart from an absent key; only an absent key gives
     * def, which may itself be null.
     */
    public Boolean get() { SharedPreferences p = prefs.get(); return p.contains(key) ? (Boolean) p.getBoolean(key, false) : def; }
    /**
     * Removing the key on null makes the next get() return def again.
     */
    public void set(Boolean value) { SharedPreferences.Editor e = prefs.get().edit(); (value == null ? e.remove(key) : e.putBoolean(key, value)).apply(); }
}
