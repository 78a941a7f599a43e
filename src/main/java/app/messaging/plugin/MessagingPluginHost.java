package app.messaging.plugin;

import app.plugins.PluginHost;

/** The messaging plugin. */
public class MessagingPluginHost extends PluginHost {}
