/*
 * Splits a slash-separated path into segments, dropping empty ones, and compares paths by their
 * segments alone.
 */
package app.store.model;

import java.util.ArrayList;
import java.util.List;

/** A slash-separated path of collection and document ids. */
public class ResourcePath {
    public final List<String> segments = new ArrayList<>();

    /**
     * "/a//b/" and "a/b" both give [a, b], so they are equal and both print as "a/b".
     */
    public ResourcePath(String path) { for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s); }

    @Override public boolean equals(Object o) { return o instanceof ResourcePath && segments.equals(((ResourcePath) o).segments); }
    @Override public int hashCode() { return segments.hashCode(); }
    @Override public String toString() { return String.join("/", segments); }
}
