/*
 * Value type for one rendered area of a page. Equality uses the page and bounds only, so a new
 * render of an area already held compares equal to it.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** One rendered area of a page; parts of the same page and area are equal. */
public class PagePart {
    public final int page;
    public final RectF bounds;
    public final boolean thumbnail;
    public final Bitmap bitmap;

    public PagePart(int page, RectF bounds, boolean thumbnail, Bitmap bitmap) {
        this.page = page; this.bounds = bounds; this.thumbnail = thumbnail; this.bitmap = bitmap;
    }

    @Override public boolean equals(Object o) {
        // The thumbnail flag and bitmap are ignored, so a thumbnail and a full render of the same
        // page and bounds are equal.
        return o instanceof PagePart && ((PagePart) o).page == page && ((PagePart) o).bounds.equals(bounds);
    }

    /**
     * Uses the same two fields as equals, which keeps hash-based sets consistent with it.
     */
    @Override public int hashCode() { return 31 * page + bounds.hashCode(); }
}
