/*
 * Maps Boolean or text consent values to one of three states.
 */
package measurement;

/** A consent's state. */
public enum ConsentStatus {
    UNINITIALIZED, GRANTED, DENIED;

    public static ConsentStatus of(Object v) {
        // Only Boolean and the exact lower-case strings count; null, other types and "Granted"
        // give UNINITIALIZED.
        if (v instanceof Boolean) return (Boolean) v ? GRANTED : DENIED;
        if ("granted".equals(v)) return GRANTED;
        return "denied".equals(v) ? DENIED : UNINITIALIZED;
    }
}
