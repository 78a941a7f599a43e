/*
 * Pairs a listener with a mute flag.
 */
package app.store.core;

import com.google.firebase.firestore.FirebaseFirestoreException;

/** Wraps a listener so that it can be muted; muted guards drop events. */
public final class ListenerGuard {
    /**
     * muted is volatile so that a mute set on one thread is seen by the thread delivering events.
     */
    public volatile boolean muted; public final Listener listener;

    public ListenerGuard(Listener listener) { this.listener = listener; }

    /** Receives a value or an error. */
    public interface Listener { void onEvent(Object value, FirebaseFirestoreException error); }
}
