// Stand-in for Play services' measurement feature check, which has nothing to check here.
package com.google.android.gms.internal.measurement;

/** Feature check run before optional start steps. */
public class zzqr { public static void zzb() {} }
