// Stand-in for Google Play services' measurement string receiver.
package com.google.android.gms.internal.measurement;

/** Receives a value the measurement hands back. */
public interface zzdb {
    void zza(String value);
}
