package app.runner;

import androidx.camera.core.impl.CameraCaptureCallback;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Capture callbacks, each with the executor it is invoked on. */
public class CaptureCallbackSet { public final Set<CameraCaptureCallback> callbacks = new HashSet<>(); public final Map<CameraCaptureCallback, Executor> executors = new HashMap<>(); }
