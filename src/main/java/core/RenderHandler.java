/*
 * Holds the document view that rendered parts are delivered to.
 */
package core;

/** Takes rendered page parts to the document view. */
public class RenderHandler {
    public final DocumentView view;

    public RenderHandler(DocumentView view) { this.view = view; }
}
