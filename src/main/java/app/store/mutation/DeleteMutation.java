/*
 * A mutation with null data and no mask, so applyTo yields null (absent) whenever its precondition
 * holds.
 */
package app.store.mutation;

import app.store.model.DocumentKey;

/** Removes a document. */
public final class DeleteMutation extends Mutation {
    public DeleteMutation(DocumentKey key, Precondition precondition) { super(key, null, null, precondition); }
}
