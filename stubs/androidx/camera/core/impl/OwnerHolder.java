// Stand-in for the holder class of a component's owner.
package androidx.camera.core.impl;

/** Holds the owner object of a component. */
public class OwnerHolder { public final Object owner; public OwnerHolder(Object owner) { this.owner = owner; } }
