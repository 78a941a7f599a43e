/*
 * Registers a receiver and passes the flags only from API 26 on; on older platforms the flags are
 * dropped and the two-argument registerReceiver is used. The result is whatever registerReceiver
 * returns.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Registers receivers with export flags where the platform takes them. */
public class ReceiverCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.registerReceiver(receiver, filter, flags) : context.registerReceiver(receiver, filter);
    }
}
