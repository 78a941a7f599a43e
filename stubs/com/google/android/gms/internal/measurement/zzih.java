// Stand-in for Play services' client upload eligibility values.
package com.google.android.gms.internal.measurement;

/** Whether the client may upload measurement data itself. */
public enum zzih { CLIENT_UPLOAD_ELIGIBLE, CLIENT_UPLOAD_NOT_ELIGIBLE }
