package app.messaging;

import app.core.EntryContext;
import java.util.Map;

/** Processes one map entry in a context. */
public interface EntryProcessor { void processEntry(EntryContext context, Map.Entry entry); }
