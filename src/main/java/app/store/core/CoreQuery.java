/*
 * Holds one query's path, collection group, filters, order, limit, limit type and bounds, all set
 * once in the constructor.
 */
package app.store.core;

import app.store.model.ResourcePath;
import java.util.List;

/** A query: its target's fields plus whether the limit keeps the first or last results. */
public final class CoreQuery {
    /** The ordering by document key that ends every query's order. */
    public static final String DEFAULT_ORDER = "__name__ ASCENDING";
    public final ResourcePath path; public final String collectionGroup; public final List<Object> filters, orderBy; public final long limit; public final LimitType limitType; public final QueryBound startAt, endAt;

    public CoreQuery(ResourcePath path, String collectionGroup, List<Object> filters, List<Object> orderBy, long limit, LimitType limitType, QueryBound startAt, QueryBound endAt) {
        // References are stored as given, so the filter and order lists stay shared with the
        // caller.
        this.path = path; this.collectionGroup = collectionGroup; this.filters = filters; this.orderBy = orderBy; this.limit = limit; this.limitType = limitType; this.startAt = startAt; this.endAt = endAt;
    }
}
