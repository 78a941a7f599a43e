package app.fragment;

/** A transition framework that fragment transitions run on. */
public interface TransitionBackend {}
