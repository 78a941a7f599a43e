/*
 * Immutable cursor built once; BundleReader fills it from the startAt and endAt JSON.
 */
package app.store.core;

import java.util.List;

/** A cursor position of a query, with whether it includes that position. */
public final class QueryBound {
    public final List<Object> position; public final boolean inclusive;

    public QueryBound(List<Object> position, boolean inclusive) { this.position = position; this.inclusive = inclusive; }
}
