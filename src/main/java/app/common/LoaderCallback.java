/*
 * Callback for a font metadata load, plus a static helper that turns mixed path specs into lists
 * of field-path segments.
 */
package app.common;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Told the outcome of a font metadata load. */
public interface LoaderCallback {
    void onLoaded(ByteBuffer metadata);
    void onFailed(Throwable error);

    /** Each element, a list of segments or a dotted string, as one field path. */
    static ArrayList<List<String>> toFieldPathList(List paths) {
        ArrayList<List<String>> out = new ArrayList<>();
        for (Object p : paths) {
            // List elements keep their order, and each segment goes through String.valueOf;
            // strings split on literal dots, so "a.b" gives [a, b] and "a." gives [a]; any other
            // type throws ClassCastException.
            if (p instanceof List) { List<String> segments = new ArrayList<>(); for (Object s : (List) p) segments.add(String.valueOf(s)); out.add(segments); }
            else out.add(Arrays.asList(((String) p).split("\\.")));
        }
        return out;
    }
}
