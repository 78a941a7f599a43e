// Stand-in for ML Kit's internal precondition helper.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class b_2 {
    public static void q(Object reference) { if (reference == null) throw new NullPointerException(); }
}
