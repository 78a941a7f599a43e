/*
 * Builds the data and field masks of writes. Update keys are split at dots into nested maps, with
 * one mask path per key. A set either passes data through with no mask, which overwrites, or pairs
 * it with a mask of leaf paths or of the given paths.
 */
package app.store.core;

import com.google.firebase.firestore.SetOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns user maps into the data and field masks of set and update writes. */
public final class UserDataReader {
    /** Keys are dotted field paths; each becomes a masked path into nested data. */
    public ParsedUpdate parseUpdateData(Map<String, Object> data) {
        Map<String, Object> out = new HashMap<>(); List<List<String>> mask = new ArrayList<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // For example, key "a.b.c" with value 5 gives mask path [a, b, c] and out
            // {a={b={c=5}}}; a key with no dot is a one-segment path.
            List<String> path = Arrays.asList(e.getKey().split("\\.")); mask.add(path); Map<String, Object> m = out;
            // Keys sharing a prefix share the intermediate map, so "a.b" and "a.c" both land in
            // one map under a.
            for (String s : path.subList(0, path.size() - 1)) m = (Map<String, Object>) m.computeIfAbsent(s, k -> new HashMap<>());
            m.put(path.get(path.size() - 1), e.getValue());
        }
        return new ParsedUpdate(out, mask);
    }

    /** Overwrite (no mask), merge of every leaf field of data, or merge of the given field paths. */
    public ParsedUpdate parseSetData(Map<String, Object> data, SetOptions options) {
        if (!options.merge) return new ParsedUpdate(data, null);
        List<List<String>> mask = options.fieldMask;
        // With no given field paths, the mask becomes every leaf of data.
        if (mask == null) leaves(data, new ArrayList<>(), mask = new ArrayList<>());
        return new ParsedUpdate(data, mask);
    }

    static void leaves(Map<String, Object> data, List<String> prefix, List<List<String>> out) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            List<String> p = new ArrayList<>(prefix); p.add(e.getKey()); Object v = e.getValue();
            // Non-empty maps are walked into, and anything else, an empty map included, is a leaf:
            // {a={b=1, c={}}, d=2} gives [a,b], [a,c] and [d], in HashMap iteration order.
            if (v instanceof Map && !((Map<?, ?>) v).isEmpty()) leaves((Map<String, Object>) v, p, out); else out.add(p);
        }
    }
}
