/*
 * Holds the UploadController it was made for.
 */
package measurement;

/** Hands deferred call results to its upload controller. */
public class UploadRunner {
    public final UploadController controller;

    public UploadRunner(UploadController controller) { this.controller = controller; }
}
