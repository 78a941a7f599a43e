/*
 * Immutable pair of the plugin and the app or service instance a call was for.
 */
package app.plugins;

/** What a plugin returns: the plugin and the subject (an app or a service instance) the call was for. */
public class PluginResult {
    public final PluginHost host; public final Object subject;

    public PluginResult(PluginHost host, Object subject) { this.host = host; this.subject = subject; }
}
