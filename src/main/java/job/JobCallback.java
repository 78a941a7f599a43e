/*
 * Holds the JobServiceHelper of the service running the upload job.
 */
package job;

/** Callback of an upload job: holds the helper of the JobService that runs the job. */
public class JobCallback {
    public final measurement.JobServiceHelper service;

    public JobCallback(measurement.JobServiceHelper service) { this.service = service; }
}
