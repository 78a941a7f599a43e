package app.runner;

import androidx.camera.core.impl.k_2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Capture callbacks, each with the executor it is invoked on. */
public class CaptureCallbackSet { public final Set<k_2> callbacks = new HashSet<>(); public final Map<k_2, Executor> executors = new HashMap<>(); }
