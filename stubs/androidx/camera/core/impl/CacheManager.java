// Stand-in for the PDF view's cache of rendered page parts.
package androidx.camera.core.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import model.PagePart;

/** Thumbnails (the view keeps at most 8) and other parts (the oldest recycled beyond CAPACITY). */
public class CacheManager {
    public static final int CAPACITY = 32;
    public final List<PagePart> thumbnails = new ArrayList<>();
    public final ArrayDeque<PagePart> parts = new ArrayDeque<>();

    public void cachePart(PagePart part) {
        synchronized (parts) {
            while (parts.size() >= CAPACITY) parts.poll().bitmap.recycle();
            parts.add(part);
        }
    }
}
