package app.lifecycle;

/** Whether the owner is ready; read when a task runs. */
public class ReadyGate { public volatile boolean ready; }
