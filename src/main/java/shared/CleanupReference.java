/*
 * Runs a cleanup once its referent has been collected.
 */
package shared;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Its cleanup is run once its referent is collected; the registry keeps it reachable until then. */
public class CleanupReference extends PhantomReference<Object> {
    public final Set registry;
    public final Runnable cleanup;

    public CleanupReference(Object referent, ReferenceQueue<Object> queue, Set registry, Runnable cleanup) {
        super(referent, queue);
        this.registry = registry; this.cleanup = cleanup;
        // Added in the constructor, because a PhantomReference that is no longer reachable is
        // never enqueued. The registry must keep it until its cleanup has run.
        registry.add(this);
    }
}
