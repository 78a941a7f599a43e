// Stand-in for ML Kit's internal hook run when a counted task finishes; its host bookkeeping is not part of this app.
package com.google.android.gms.internal.mlkit_common;

/** Nothing to record outside the ML Kit host. */
public final class zzrr {
    public static void zza() {}
}
