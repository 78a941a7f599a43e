package measurement;

import androidx.camera.core.impl.X_2;

/** Base of the measurement components: registered with the hub, started once. */
public abstract class Component extends X_2 {
    public boolean initialized;

    public Component(Object hub) { super(hub); }

    public void initialize() { ((MeasurementHub) a).expectedComponents++; if (!startedByOwner()) start(); }

    protected boolean startedByOwner() { return false; }

    protected void start() {
        if (initialized) throw new IllegalStateException("Can't initialize twice");
        onInitialize(); counted(); initialized = true;
    }

    protected void counted() { ((MeasurementHub) a).initializedComponents.incrementAndGet(); }

    public void onInitialize() {}

    public void assertOnWorkerThread() { ((MeasurementHub) a).scheduler.assertOnWorkerThread(); }

    public void assertInitialized() { if (!initialized) throw new IllegalStateException("Not initialized"); }
}
