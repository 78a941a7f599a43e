package app.store.bundle;

/** One element of a bundle stream. */
public interface BundleElement {}
