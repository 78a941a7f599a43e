/*
 * An upload part that holds only its controller.
 */
package measurement;

/** Upload component that applies the apps' measurement configuration. */
public class ConfigProcessor extends UploadController.Part {
    public ConfigProcessor(UploadController controller) { super(controller); }
}
