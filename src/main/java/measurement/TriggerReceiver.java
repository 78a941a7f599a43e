/*
 * Turns availability broadcasts into worker or job-scheduler work, matching on the end of the
 * action string.
 */
package measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears that trigger URIs or upload batches are available. */
public class TriggerReceiver extends BroadcastReceiver {
    public final MeasurementHub hub;
    public TriggerReceiver(MeasurementHub hub) { this.hub = hub; }

    @Override public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a null action into "null", which matches neither suffix, so that
        // intent is ignored.
        String action = String.valueOf(intent.getAction());
        // Makes a new kind-0 task each time and posts it with no delay.
        if (action.endsWith(".TRIGGERS_AVAILABLE")) new ScheduledTask(hub.eventHandler, hub, 0).schedule(0);
        else if (action.endsWith(".BATCHES_AVAILABLE")) hub.uploadManager.scheduleUpload(0L);
    }
}
