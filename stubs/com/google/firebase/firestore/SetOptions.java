// Stand-in for SetOptions: overwrite, merge all fields, or merge the given field paths.
package com.google.firebase.firestore;

import java.util.List;

public final class SetOptions {
    public static final SetOptions OVERWRITE = new SetOptions(false, null), MERGE_ALL_FIELDS = new SetOptions(true, null);
    public final boolean merge; public final List<List<String>> fieldMask;

    SetOptions(boolean merge, List<List<String>> fieldMask) { this.merge = merge; this.fieldMask = fieldMask; }

    public static SetOptions mergeFieldPaths(List<List<String>> fieldPaths) { return new SetOptions(true, fieldPaths); }
}
