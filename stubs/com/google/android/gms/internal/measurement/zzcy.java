// Stand-in for Play services' measurement result receiver (a binder callback).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle, or null for no result. */
public interface zzcy { void zze(Bundle result) throws RemoteException; }
