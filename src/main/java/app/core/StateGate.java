package app.core;

/** A flag read when a task runs to pick its branch. */
public class StateGate { public volatile boolean active; }
