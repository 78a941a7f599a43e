/*
 * Collects set mutations in call order; each add validates the reference against the Firestore
 * instance and is refused once the batch is committed.
 */
package app.runner;

import app.store.mutation.Mutation;
import app.store.mutation.Precondition;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import java.util.ArrayList;
import java.util.Map;

/** A write batch: collects mutations until it is committed. */
public final class MutationBatch {
    public final FirebaseFirestore firestore; public final ArrayList<Mutation> mutations = new ArrayList<>(); public boolean committed;

    public MutationBatch(FirebaseFirestore firestore) { this.firestore = firestore; }

    public void verifyNotCommitted() { if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called."); }

    public void set(DocumentReference reference, Map<String, Object> data, SetOptions options) {
        // Reference validation runs before the committed check, so a validation failure is what
        // the caller sees even on a committed batch.
        firestore.validateReference(reference); verifyNotCommitted();
        // The parsed set data becomes a mutation for the reference's key with Precondition.NONE.
        mutations.add(firestore.userDataReader.parseSetData(data, options).toMutation(reference.key, Precondition.NONE));
    }
}
