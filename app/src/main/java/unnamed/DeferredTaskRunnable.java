/*
 * Runnable that carries one of two deferred jobs, chosen by the constructor used. Kind 0 prepares
 * the measurement runner and then removes or saves an attribute for a target. Kind 1 logs that the
 * last upload request was processed and reports the job as done to the job service client. The
 * three arg fields hold different types per kind, and run casts them by that layout.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

public final class DeferredTaskRunnable implements Runnable {
    public final int kind;
    public final Object arg1, arg2, arg3;

    public DeferredTaskRunnable(MeasurementServiceStub service, zzlc attribute, zzq target) {
        this.kind = 0;
        // For kind 0 the service sits in arg3, whereas the second constructor puts its service in
        // arg1.
        this.arg3 = service;
        this.arg1 = attribute;
        this.arg2 = target;
    }

    public DeferredTaskRunnable(JobServiceHelper service, Logger2 logger, JobParameters jobParameters) {
        this.kind = 1;
        this.arg1 = service;
        this.arg2 = logger;
        this.arg3 = jobParameters;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MeasurementServiceStub stub = (MeasurementServiceStub) arg3;
                // The runner is prepared before either the remove or the save.
                stub.runner.prepare();
                zzlc attribute = (zzlc) arg1;
                // An attribute without a value is removed, otherwise it is stored
                if (attribute.x() == null) {
                    stub.runner.removeAttribute(attribute, (zzq) arg2);
                } else {
                    stub.runner.saveAttribute(attribute, (zzq) arg2);
                }
                break;
            // Reached only by kind 1, the sole other value any constructor sets.
            default:
                JobServiceHelper helper = (JobServiceHelper) arg1;
                Logger2 logger = (Logger2) arg2;
                JobParameters jobParameters = (JobParameters) arg3;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceClient) helper.client).onJobDone(jobParameters);
        }
    }
}
