package core;

/** Where a document view is in loading and showing its document. */
public enum State { DEFAULT, LOADING, LOADED, SHOWN }
