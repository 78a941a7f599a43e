// Stand-in for androidx.datastore's internal main-thread check.
package androidx.datastore.preferences.protobuf;

import android.os.Looper;

/** Thread check. */
public class g_2 {
    /** Whether the caller runs on the main thread. */
    public static boolean a() { return Looper.myLooper() == Looper.getMainLooper(); }
}
