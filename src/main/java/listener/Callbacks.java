/*
 * Holds the render and page error listeners, both null until assigned.
 */
package listener;

/** The listeners a document view reports to. */
public class Callbacks {
    public render.RenderListener renderListener;
    public shared.PageErrorListener errorListener;
}
