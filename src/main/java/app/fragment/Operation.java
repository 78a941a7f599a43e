/*
 * Tracks running effects; the operation completes when its last effect finishes.
 */
package app.fragment;

import java.util.HashSet;
import java.util.Set;

/** A fragment state change, complete once all its running effects are done. */
public class Operation {
    public final Set<Object> runningEffects = new HashSet<>(); public boolean complete;
    /**
     * Removing an unknown effect changes nothing, and complete is never reset.
     */
    public void completeEffect(Object effect) { if (runningEffects.remove(effect) && runningEffects.isEmpty()) complete = true; }
}
