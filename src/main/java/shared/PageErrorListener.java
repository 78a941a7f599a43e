/*
 * Holds the owner to notify when a page cannot be rendered.
 */
package shared;

/** Tells its owner (a plugin.ViewController) when a page cannot be rendered. */
public class PageErrorListener {
    public final Object owner;

    public PageErrorListener(Object owner) { this.owner = owner; }
}
