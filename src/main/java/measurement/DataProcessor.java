/*
 * An upload part that holds only its controller.
 */
package measurement;

/** Upload component that prepares the recorded data for upload. */
public class DataProcessor extends UploadController.Part {
    public DataProcessor(UploadController controller) { super(controller); }
}
