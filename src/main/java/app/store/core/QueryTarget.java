/*
 * Immutable description of what a query reads, without a limit type; BundleReader builds it and
 * BundledQuery pairs it with one.
 */
package app.store.core;

import app.store.model.ResourcePath;
import java.util.List;

/** What a query reads: path or collection group, filters, order, limit (-1: none) and bounds. */
public final class QueryTarget {
    public final ResourcePath path; public final String collectionGroup; public final List<Object> filters, orderBy; public final long limit; public final QueryBound startAt, endAt;

    public QueryTarget(ResourcePath path, String collectionGroup, List<Object> filters, List<Object> orderBy, long limit, QueryBound startAt, QueryBound endAt) {
        // Lists and bounds are stored as given, not copied; bounds are null when the bundle had
        // none.
        this.path = path; this.collectionGroup = collectionGroup; this.filters = filters; this.orderBy = orderBy; this.limit = limit; this.startAt = startAt; this.endAt = endAt;
    }
}
