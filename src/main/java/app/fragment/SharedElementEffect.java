package app.fragment;

import app.collection.ElementMap;

/** The shared-element transition between two operations. */
public class SharedElementEffect { public final ElementMap sharedElements = new ElementMap(); }
