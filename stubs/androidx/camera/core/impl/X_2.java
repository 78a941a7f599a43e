// Stand-in for the holder class of a component's owner.
package androidx.camera.core.impl;

/** Holds the owner object of a component. */
public class X_2 { public final Object a; public X_2(Object a) { this.a = a; } }
