/*
 * Plain carrier of one app's fields for Flutter; every field starts null.
 */
package app.coreplugin;

import java.util.Map;

/** An app as sent to Flutter: name, options, data-collection flag and plugin constants. */
public class AppInfoMessage {
    public String name; public OptionsMessage options; public Boolean dataCollectionEnabled; public Map pluginConstants;
}
