/*
 * Stores a Bundle of strings under one preference key as a JSON object and reads it back as a new
 * Bundle each time.
 */
package measurement;

import android.content.SharedPreferences;
import android.os.Bundle;
import java.util.Iterator;
import java.util.function.Supplier;
import org.json.JSONException;
import org.json.JSONObject;

/** A bundle of string values in the measurement preferences, kept as JSON. */
public class BundlePref {
    final Supplier<SharedPreferences> prefs; final String key;
    public BundlePref(Supplier<SharedPreferences> prefs, String key) { this.prefs = prefs; this.key = key; }

    public Bundle read() {
        Bundle b = new Bundle();
        try {
            // A missing key parses as "{}", which gives an empty bundle.
            JSONObject o = new JSONObject(prefs.get().getString(key, "{}"));
            // JSONObject.getString also turns non-string JSON values into text, so every entry
            // comes back as a string.
            for (Iterator<String> i = o.keys(); i.hasNext(); ) { String k = i.next(); b.putString(k, o.getString(k)); }
        } catch (JSONException e) { return new Bundle(); }
        return b;
    }

    public void write(Bundle b) {
        JSONObject o = new JSONObject();
        // Every value is stored as its String.valueOf form, so a long 5 is read back as "5" and a
        // null value as "null".
        try { for (String k : b.keySet()) o.put(k, String.valueOf(b.get(k))); } catch (JSONException e) { throw new IllegalArgumentException(e); }
        // The whole object is replaced, so keys that are not in b are dropped from storage.
        prefs.get().edit().putString(key, o.toString()).apply();
    }
}
