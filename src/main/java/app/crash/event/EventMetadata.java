/*
 * Immutable record of an event's session id, timestamp in seconds and attributes; the attribute
 * map is stored as passed, not copied.
 */
package app.crash.event;

import java.util.Map;

/** Session, time in whole seconds and attributes of one event. */
public class EventMetadata {
    public final String sessionId; public final long timestampSeconds; public final Map attributes;
    public EventMetadata(String sessionId, long timestampSeconds, Map attributes) { this.sessionId = sessionId; this.timestampSeconds = timestampSeconds; this.attributes = attributes; }
}
