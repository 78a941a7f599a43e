package app.camera.session;

/** Listener of one capture request's progress. */
public class CaptureRequestListener {}
