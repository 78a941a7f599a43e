package app.core;

/** Context an entry is processed in. */
public class EntryContext {}
