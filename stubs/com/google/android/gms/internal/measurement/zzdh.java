// Stand-in for Play services' measurement launch parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Launch parameters: a launch value, the launch extras and the origin. */
public class zzdh {
    public final long zza; public final Bundle zzg; public final String zze;
    public zzdh(long zza, Bundle zzg, String zze) { this.zza = zza; this.zzg = zzg; this.zze = zze; }
}
