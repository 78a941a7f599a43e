/*
 * Holds the MethodChannel one PDF view uses to talk to the Flutter side.
 */
package plugin;

import io.flutter.plugin.common.MethodChannel;

/** One PDF view's link to the Flutter side. */
public class ViewController {
    public final MethodChannel methodChannel;

    public ViewController(MethodChannel methodChannel) { this.methodChannel = methodChannel; }
}
