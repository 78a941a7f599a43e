/*
 * Links a settings provider to its UploadController by registering itself on construction.
 */
package measurement;

/** Loads the app's upload settings; it is its controller's settings provider. */
public class SettingsLoader implements SettingsProvider {
    public final UploadController controller;

    /**
     * Registration replaces any provider the controller held before.
     */
    public SettingsLoader(UploadController controller) { this.controller = controller; controller.settings = this; }
}
