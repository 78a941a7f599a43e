/*
 * Converts an app's options map into the message sent to Flutter.
 */
package app.coreplugin;

import java.util.Map;

/** The core plugin: reports apps and their options to Flutter. */
public class CorePluginHost {
    public static OptionsMessage toOptionsMessage(Map<String, String> options) {
        OptionsMessage m = new OptionsMessage();
        // Only these four keys are copied; a missing key leaves its field null.
        m.apiKey = options.get("apiKey"); m.appId = options.get("appId");
        m.messagingSenderId = options.get("messagingSenderId"); m.projectId = options.get("projectId");
        return m;
    }
}
