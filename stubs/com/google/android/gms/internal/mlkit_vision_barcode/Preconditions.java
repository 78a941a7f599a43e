// Stand-in for ML Kit's internal precondition helper.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class Preconditions {
    public static void checkNotNull(Object reference) { if (reference == null) throw new NullPointerException(); }
}
