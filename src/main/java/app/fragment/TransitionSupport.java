package app.fragment;

/** The transition backends available. */
public final class TransitionSupport { public static final TransitionBackend PLATFORM = new TransitionImpl(); }
