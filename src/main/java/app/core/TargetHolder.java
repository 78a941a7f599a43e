/*
 * Mutable holder that the target allocator fills with the id and data.
 */
package app.core;

import app.store.local.TargetData;

/** Receives the target id and data allocated for a query target. */
public final class TargetHolder {
    public int targetId;
    public TargetData targetData;
}
