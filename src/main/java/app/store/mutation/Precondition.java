/*
 * A mutation's guard: NONE matches any document, exists(true) only a present one and exists(false)
 * only an absent (null) one.
 */
package app.store.mutation;

import java.util.Map;

/** What must hold before a mutation applies: nothing, or whether the document exists. */
public final class Precondition {
    public static final Precondition NONE = new Precondition(null);
    public final Boolean exists;

    Precondition(Boolean exists) { this.exists = exists; }

    public static Precondition exists(boolean exists) { return new Precondition(exists); }
    public boolean matches(Map<String, Object> doc) { return exists == null || exists == (doc != null); }
}
