// Stand-in for Google Play services' AppMeasurementDynamiteService, the measurement host's entry point.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzdb;
import measurement.MeasurementHub;

/** Answers the host's calls from its measurement hub. */
public class AppMeasurementDynamiteService {
    public MeasurementHub hub;

    /** Hands the app's package name to the receiver. */
    public static void $r8$lambda$W3cgi1t5N0SU6fYxM9Fsh5qQfPc(AppMeasurementDynamiteService service, zzdb receiver) { receiver.zza(service.hub.context.getPackageName()); }
}
