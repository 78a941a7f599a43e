package app.coreplugin;

/** An app's options as sent to Flutter. */
public class OptionsMessage { public String apiKey, appId, messagingSenderId, projectId; }
