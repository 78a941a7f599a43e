/*
 * Holds the owner to notify when a document is first shown.
 */
package render;

/** Tells its owner (a plugin.ViewController) when a document is first shown. */
public class RenderListener {
    public final Object owner;

    public RenderListener(Object owner) { this.owner = owner; }
}
