/*
 * Keeps values in a linked chain behind an empty head entry; tail starts at head and marks the
 * last entry.
 */
package core;

import app.measurement.dispatch.StringHelperEntry;

/** Builds "Name{value, value}" from a chain of entries. */
public class StringHelper {
    public final String name;
    public final StringHelperEntry head = new StringHelperEntry();
    public StringHelperEntry tail = head;

    public StringHelper(String name) { this.name = name; }

    @Override public String toString() {
        StringBuilder out = new StringBuilder(name).append('{');
        // Name "Point" with entries 1 and 2 gives "Point{1, 2}"; with no entries it gives
        // "Point{}".
        for (StringHelperEntry e = head.next; e != null; e = e.next) out.append(e == head.next ? "" : ", ").append(e.value);
        return out.append('}').toString();
    }
}
