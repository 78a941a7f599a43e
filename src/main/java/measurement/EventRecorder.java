/*
 * Unlike other components, start() both registers and starts this one.
 */
package measurement;

/** The recorder of the app's events; start() registers and starts it. */
public class EventRecorder extends Component {
    public EventRecorder(Object hub) { super(hub); }
    /**
     * The count goes up before super.start(), matching the count that initialize() would add.
     */
    @Override public void start() { ((MeasurementHub) owner).expectedComponents++; super.start(); }
}
