package app.crash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Uncaught-exception handler state: {@link #handling} while a crash is being handled. */
public class CrashHandler { public final AtomicBoolean handling = new AtomicBoolean(); }
