/*
 * Holds the UploadController it was made for.
 */
package measurement;

/** Schedules its controller's uploads. */
public class UploadScheduler {
    public final UploadController controller;

    public UploadScheduler(UploadController controller) { this.controller = controller; }
}
