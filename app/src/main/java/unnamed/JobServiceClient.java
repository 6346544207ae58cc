/*
 * Lets a job service tell its client that a job is finished.
 */
package unnamed;

import android.app.job.JobParameters;

public interface JobServiceClient {
    void onJobDone(JobParameters params);
}
