// Stand-in for androidx.datastore's internal main-thread check.
package androidx.datastore.preferences.protobuf;

import android.os.Looper;

/** Thread check. */
public class ThreadUtils {
    /** Whether the caller runs on the main thread. */
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }
}
