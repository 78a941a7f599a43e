/*
 * An immutable record of a query target, its allocated id, the sequence number of its last use and
 * why it is held; TargetCache indexes it by targetId.
 */
package app.store.local;

import app.store.core.QueryTarget;

/** A query target with its allocated id and the sequence number it was last used at. */
public final class TargetData {
    public final QueryTarget target; public final int targetId; public final long sequenceNumber; public final QueryPurpose purpose;

    public TargetData(QueryTarget target, int targetId, long sequenceNumber, QueryPurpose purpose) {
        this.target = target; this.targetId = targetId; this.sequenceNumber = sequenceNumber; this.purpose = purpose;
    }
}
