/*
 * Singly linked node that holds one value and the following entry.
 */
package app.measurement.dispatch;

/** One value in a core.StringHelper's chain. */
public class StringHelperEntry {
    public StringHelperEntry next;
    public Object value;
}
