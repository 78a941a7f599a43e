package measurement;

/** Upload component that filters the events before upload. */
public class EventFilter extends UploadController.Part {
    public EventFilter(UploadController controller) { super(controller); }
}
