/*
 * Gives each measurement component a two-step lifecycle on the hub. initialize() adds the
 * component to the hub's expected count and, unless the owner starts it later, runs start() at
 * once. start() runs onInitialize, adds to the hub's atomic initialized count and marks the
 * component ready, in that order.
 */
package measurement;

import androidx.camera.core.impl.OwnerHolder;

/** Base of the measurement components: registered with the hub, started once. */
public abstract class Component extends OwnerHolder {
    /**
     * Set only after onInitialize returns, so a component whose onInitialize throws stays
     * uninitialized and uncounted.
     */
    public boolean initialized;

    public Component(Object hub) { super(hub); }

    /**
     * Every component is counted as expected here, including those whose start() is left to the
     * owner.
     */
    public void initialize() { ((MeasurementHub) owner).expectedComponents++; if (!startedByOwner()) start(); }

    protected boolean startedByOwner() { return false; }

    protected void start() {
        // The guard makes a second start() fail instead of running onInitialize and adding to the
        // count twice.
        if (initialized) throw new IllegalStateException("Can't initialize twice");
        onInitialize(); counted(); initialized = true;
    }

    /**
     * An AtomicInteger, so components that finish on different threads each add exactly one.
     */
    protected void counted() { ((MeasurementHub) owner).initializedComponents.incrementAndGet(); }

    public void onInitialize() {}

    public void assertOnWorkerThread() { ((MeasurementHub) owner).scheduler.assertOnWorkerThread(); }

    public void assertInitialized() { if (!initialized) throw new IllegalStateException("Not initialized"); }
}
