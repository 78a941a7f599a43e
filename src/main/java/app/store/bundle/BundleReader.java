/*
 * Parses a bundle one element at a time: a decimal byte length, then a JSON object of that length,
 * which becomes metadata, a document or a named query. JSON values are converted to plain maps,
 * lists and scalars.
 */
package app.store.bundle;

import app.store.core.LimitType;
import app.store.core.QueryBound;
import app.store.core.QueryTarget;
import app.store.model.DocumentKey;
import app.store.model.ResourcePath;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads a bundle: JSON elements each preceded by its length in bytes as decimal digits. */
public final class BundleReader {
    /**
     * bytesRead totals the prefix digits and element bytes of every element read so far.
     */
    public BundleMetadata metadata; public long bytesRead; public final InputStream input;

    public BundleReader(InputStream input) { this.input = input; }

    /** The next element, or null at the end of the stream. */
    public BundleElement readNextElement() throws IOException, JSONException {
        StringBuilder digits = new StringBuilder(); int c;
        // The opening brace ends the prefix and counts as the first byte of the element.
        while ((c = input.read()) != '{') {
            // A clean end between elements returns null; an end after some digits falls through to
            // the digit check and aborts.
            if (c == -1 && digits.length() == 0) return null;
            if (c < '0' || c > '9') abort("Invalid bundle element length prefix: " + digits + (c == -1 ? "<end>" : (char) c));
            digits.append((char) c);
        }
        int length = Integer.parseInt(digits.toString());
        // The brace is already consumed, so one byte fewer is read: for the prefix "12", that is
        // 11 bytes.
        byte[] rest = input.readNBytes(length - 1);
        if (rest.length < length - 1) abort("Reached the end of the bundle before the element was complete");
        // For "12", this adds 2 prefix characters and 12 element bytes, 14 in all.
        bytesRead += digits.length() + length;
        // The brace is put back before parsing, and the element bytes are decoded as UTF-8.
        JSONObject o = new JSONObject("{" + new String(rest, StandardCharsets.UTF_8));
        // Keys are tested in order: metadata, then document, then namedQuery; anything else
        // aborts.
        if (o.has("metadata")) {
            JSONObject m = o.getJSONObject("metadata");
            return new BundleMetadata(m.getString("id"), m.getLong("createTime"), m.getInt("totalDocuments"), m.getLong("totalBytes"));
        }
        if (o.has("document")) {
            JSONObject d = o.getJSONObject("document");
            // The document's name becomes its key, and its fields become a plain map.
            return new BundledDocument(new DocumentKey(d.getString("name")), (Map<String, Object>) plain(d.getJSONObject("fields")));
        }
        if (!o.has("namedQuery")) abort("Unknown bundle element: " + o);
        JSONObject n = o.getJSONObject("namedQuery"), q = n.getJSONObject("bundledQuery");
        // Absent optional parts get defaults: a missing collection group gives null, missing
        // filters or orderBy give empty lists, a missing limit gives -1, and missing bounds give
        // null.
        QueryTarget target = new QueryTarget(new ResourcePath(q.getString("parent")), q.optString("collectionGroup", null), list(q, "filters"), list(q, "orderBy"),
                q.optLong("limit", -1), bound(q.optJSONObject("startAt")), bound(q.optJSONObject("endAt")));
        // limitType defaults to FIRST; a name that is not a LimitType constant makes valueOf throw
        // IllegalArgumentException.
        return new NamedQuery(n.getString("name"), new BundledQuery(target, LimitType.valueOf(q.optString("limitType", "FIRST"))));
    }

    public void abort(String message) { throw new IllegalArgumentException(message); }

    static List<Object> list(JSONObject o, String name) throws JSONException { List<Object> l = (List<Object>) plain(o.opt(name)); return l == null ? new ArrayList<>() : l; }

    static QueryBound bound(JSONObject b) throws JSONException { return b == null ? null : new QueryBound(list(b, "position"), b.getBoolean("inclusive")); }

    /** JSON values as plain maps, lists and scalars. */
    static Object plain(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v; Map<String, Object> m = new HashMap<>();
            for (Iterator<String> i = o.keys(); i.hasNext(); ) { String k = i.next(); m.put(k, plain(o.get(k))); }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v; List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.get(i)));
            return l;
        }
        // JSONObject.NULL becomes null; strings, numbers and booleans pass through unchanged.
        return v == JSONObject.NULL ? null : v;
    }
}
