/*
 * Holds the state callback that capture-session events are forwarded to; the callback is fixed
 * when the adapter is built.
 */
package app.camera.session;

import android.hardware.camera2.CameraCaptureSession;

/** Forwards capture-session events to the session's state callback. */
public class SessionCallbackAdapter {
    public final CameraCaptureSession.StateCallback callback;
    public SessionCallbackAdapter(CameraCaptureSession.StateCallback callback) { this.callback = callback; }
}
