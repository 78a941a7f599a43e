/*
 * A checked exception recording which page failed to render, with its cause.
 */
package exception;

/** A page that could not be rendered, with the cause. */
public class PageRenderException extends Exception {
    public final int page;

    public PageRenderException(int page, Throwable cause) { super(cause); this.page = page; }
}
