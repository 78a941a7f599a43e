/*
 * Immutable pair of a bundled query's target and whether its limit keeps the first or last
 * results.
 */
package app.store.bundle;

import app.store.core.LimitType;
import app.store.core.QueryTarget;

/** A query saved in a bundle: its target and limit type. */
public final class BundledQuery {
    public final QueryTarget target; public final LimitType limitType;

    public BundledQuery(QueryTarget target, LimitType limitType) { this.target = target; this.limitType = limitType; }
}
