package app.camera.monitor;

import app.concurrent.TrackedRequest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the capture requests that are still in flight. */
public class RequestMonitor { public final List<TrackedRequest> trackedRequests = new CopyOnWriteArrayList<>(); }
