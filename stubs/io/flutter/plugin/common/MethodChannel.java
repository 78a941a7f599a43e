// Stand-in for Flutter's MethodChannel: delivers each call to the Flutter side's handler.
package io.flutter.plugin.common;

/** The platform end of a channel; invoke hands method, arguments and result callback to the handler. */
public class MethodChannel {
    /** The Flutter side of the channel. */
    public interface Handler {
        void onMethodCall(String method, Object arguments, Object callback);
    }

    public final Handler handler;

    public MethodChannel(Handler handler) { this.handler = handler; }

    /**
     * Calls the handler synchronously, whereas Flutter's MethodChannel sends the call through a
     * BinaryMessenger.
     */
    public void invoke(String method, Object arguments, Object callback) { handler.onMethodCall(method, arguments, callback); }
}
