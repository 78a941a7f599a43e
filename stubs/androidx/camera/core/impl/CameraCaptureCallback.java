// Stand-in for CameraX's camera capture callback type.
package androidx.camera.core.impl;

/** A capture callback; registered with the executor it runs on. */
public interface CameraCaptureCallback {}
