/*
 * Decides whether the client may upload on its own and schedules that upload as a JobScheduler
 * job. Each schedule uses the same job id, and JobScheduler replaces a pending job that has the
 * same id.
 */
package measurement;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import com.google.android.gms.internal.measurement.zzih;

/** Schedules the client's own uploads as a job; the hub starts it itself. */
public class UploadManager extends Component {
    public UploadManager(Object hub) { super(hub); }

    @Override protected boolean startedByOwner() { return true; }

    /**
     * Eligible only on API level R or later while measurement is enabled on the hub.
     */
    public zzih getEligibility() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ((MeasurementHub) owner).isMeasurementEnabled() ? zzih.CLIENT_UPLOAD_ELIGIBLE : zzih.CLIENT_UPLOAD_NOT_ELIGIBLE; }

    public void scheduleUpload(Long delay) {
        // A null delay counts as 0.
        Context c = ((MeasurementHub) owner).context; long d = delay == null ? 0 : delay;
        JobScheduler js = c.getSystemService(JobScheduler.class);
        // Without a JobScheduler service, no upload is scheduled.
        if (js == null) return;
        // The job runs no sooner than d and by 2d at the latest. A 1000 ms delay gives a window of
        // 1 to 2 seconds, and 0 lets it run at once.
        js.schedule(new JobInfo.Builder(119002, new ComponentName(c, "com.google.android.gms.measurement.AppMeasurementJobService")).setMinimumLatency(d).setOverrideDeadline(2 * d).build());
    }
}
