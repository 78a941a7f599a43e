package app.plugins;

/** A Flutter plugin that answers calls for an app. */
public class PluginHost {}
