/*
 * Carries parsed set or update data and its field mask until they are turned into a mutation.
 */
package app.store.core;

import app.store.model.DocumentKey;
import app.store.mutation.Mutation;
import app.store.mutation.Precondition;
import java.util.List;
import java.util.Map;

/** Parsed user data for a set or update: nested field data and the field paths it writes (null: all). */
public final class ParsedUpdate {
    public final Map<String, Object> data; public final List<List<String>> mask;

    public ParsedUpdate(Map<String, Object> data, List<List<String>> mask) { this.data = data; this.mask = mask; }

    /**
     * The mutation keeps the same data and mask references, so a null mask stays null.
     */
    public Mutation toMutation(DocumentKey key, Precondition precondition) { return new Mutation(key, data, mask, precondition); }
}
