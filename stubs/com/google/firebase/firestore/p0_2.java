// Stand-in for SetOptions: overwrite, merge all fields, or merge the given field paths.
package com.google.firebase.firestore;

import java.util.List;

public final class p0_2 {
    public static final p0_2 c = new p0_2(false, null), d = new p0_2(true, null);
    public final boolean merge; public final List<List<String>> fieldMask;

    p0_2(boolean merge, List<List<String>> fieldMask) { this.merge = merge; this.fieldMask = fieldMask; }

    public static p0_2 a(List<List<String>> fieldPaths) { return new p0_2(true, fieldPaths); }
}
