/*
 * Applies one document write to a copy of the document map. A failed precondition returns the
 * document untouched, and a null mask replaces it with data. Otherwise each masked field path is
 * copied from data, with the intermediate maps created or copied along the way.
 */
package app.store.mutation;

import app.store.model.DocumentKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A write to one document: with no mask its data replaces the document (null data deletes it), else only the masked field paths are set from data (absent ones removed). */
public class Mutation {
    public final DocumentKey key; public final Map<String, Object> data; public final List<List<String>> mask; public final Precondition precondition;

    public Mutation(DocumentKey key, Map<String, Object> data, List<List<String>> mask, Precondition precondition) {
        this.key = key; this.data = data; this.mask = mask; this.precondition = precondition;
    }

    /** The document after this mutation (null: absent); the given document is never changed. */
    public Map<String, Object> applyTo(Map<String, Object> doc) {
        // A failed precondition returns the same document object, not a copy.
        if (!precondition.matches(doc)) return doc;
        if (mask == null) return data;
        // Copied so the caller's map is never changed; a missing document starts out empty.
        Map<String, Object> out = doc == null ? new HashMap<>() : new HashMap<>(doc);
        for (List<String> path : mask) {
            Map<String, Object> src = data, dst = out; int last = path.size() - 1;
            for (int i = 0; i < last; i++) {
                String s = path.get(i); Object from = src == null ? null : src.get(s), to = dst.get(s);
                src = from instanceof Map ? (Map<String, Object>) from : null;
                // Each nested map on the path is copied before writing, so the original document's
                // inner maps stay unchanged; a non-map value there is replaced by an empty map.
                Map<String, Object> copy = to instanceof Map ? new HashMap<>((Map<String, Object>) to) : new HashMap<>();
                dst.put(s, copy); dst = copy;
            }
            String field = path.get(last);
            // Mask [[a,b]] with data {a={b=1}} and doc {a={c=2}} gives {a={c=2, b=1}}; if data has
            // no a.b, b is removed instead.
            if (src != null && src.containsKey(field)) dst.put(field, src.get(field)); else dst.remove(field);
        }
        return out;
    }
}
