/*
 * Links a transition to its operation and registers it there, so the operation cannot complete
 * until completeEffect(this) is called.
 */
package app.fragment;

/** A transition running for an operation; registers itself as one of its running effects. */
public class TransitionEffect {
    public static class Info { public final Operation operation; public Info(Operation operation) { this.operation = operation; } }
    public final Info info;
    public TransitionEffect(Operation operation) { info = new Info(operation); operation.runningEffects.add(this); }
}
