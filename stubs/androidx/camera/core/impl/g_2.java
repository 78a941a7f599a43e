// Stand-in for the PDF view's cache of rendered page parts.
package androidx.camera.core.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import model.PagePart;

/** Thumbnails in d (the view keeps at most 8); other parts in parts, oldest recycled beyond CAPACITY. */
public class g_2 {
    public static final int CAPACITY = 32;
    public final List d = new ArrayList();
    public final ArrayDeque<PagePart> parts = new ArrayDeque<>();

    public void d(PagePart part) {
        synchronized (parts) {
            while (parts.size() >= CAPACITY) parts.poll().bitmap.recycle();
            parts.add(part);
        }
    }
}
