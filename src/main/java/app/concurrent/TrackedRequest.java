package app.concurrent;

/** A capture request the monitor follows until it is done. */
public class TrackedRequest {}
