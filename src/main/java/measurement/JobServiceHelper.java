/*
 * Ends JobService jobs for the measurement.
 */
package measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Helper of the JobService that runs measurement uploads. */
public class JobServiceHelper {
    public final JobService service;

    public JobServiceHelper(JobService service) { this.service = service; }

    /**
     * Passing false for wantsReschedule tells the system not to reschedule the job.
     */
    public void finishJob(JobParameters params) { service.jobFinished(params, false); }
}
