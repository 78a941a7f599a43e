/*
 * Static precondition checks that throw at once, plus thin helpers for futures and toString.
 */
package shared;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Precondition checks and small helpers. */
public final class Checks {
    public static <T> T checkNotNull(T ref) {
        if (ref == null) throw new NullPointerException();
        return ref;
    }

    /**
     * The message comes first, unlike the usual argument order.
     */
    public static void checkState(String message, boolean ok) { if (!ok) throw new IllegalStateException(message); }

    /**
     * Throws an IllegalStateException with no message.
     */
    public static void checkCondition(boolean ok) { if (!ok) throw new IllegalStateException(); }

    /**
     * Delegates to futures.FutureUtils.getDone.
     */
    public static Object getDone(Future future) throws ExecutionException { return futures.FutureUtils.getDone(future); }

    /**
     * The helper is named by the object's simple class name.
     */
    public static core.StringHelper toStringHelper(Object self) { return new core.StringHelper(self.getClass().getSimpleName()); }
}
