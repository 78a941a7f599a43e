/*
 * Holds a setting's default value.
 */
package measurement;

/** A measurement setting with its default value. */
public class Flag {
    public final Object defaultValue;
    public Flag(Object defaultValue) { this.defaultValue = defaultValue; }
    /**
     * The argument is ignored; every app gets the default.
     */
    public Object get(Object ignored) { return defaultValue; }
}
