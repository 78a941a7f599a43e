package app.runner;

/** Camera capture control holding the registered capture callbacks. */
public class CaptureControl { public final CaptureCallbackSet captureCallbacks = new CaptureCallbackSet(); }
