/*
 * Links a Google API status listener to a task. On success it reads the pending result without
 * blocking, hands it to the mapper and completes the task with null. On failure it fails the task
 * with a StatusException built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

public final class ResultCallback2 implements PendingResult.StatusListener
{
    public final PendingResult pendingResult;
    public final TaskSource taskSource;
    public final ResultMapper resultConverter;

    @Override
    public final void onComplete(final Status status) {
        // A status code of zero or less counts as success. Anything else fails the task with an
        // exception built from the status.
        if (status.getStatusCode() <= 0) {
            final PendingResult holder = pendingResult;
            final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
            final BasePendingResult basePendingResult = (BasePendingResult) holder;
            // A result can be consumed only once; a second consumption makes checkState throw.
            Checks.checkState("Result has already been consumed.", !basePendingResult.g);
            try {
                // A zero timeout means no blocking. If the result is not ready at once, it is
                // forced to RESULT_TIMEOUT, unless it became ready in the meantime.
                if (!basePendingResult.b.await(0L, milliseconds)) {
                    basePendingResult.forceFailureUnlessReady(Status.RESULT_TIMEOUT);
                }
            }
            catch (InterruptedException ex) {
                // An interrupt forces RESULT_INTERRUPTED instead, so a result is still ready for
                // the check that follows.
                basePendingResult.forceFailureUnlessReady(Status.RESULT_INTERRUPTED);
            }
            Checks.checkState("Result is not ready.", basePendingResult.isReady());
            final ApiResult result = basePendingResult.f();
            final TaskSource taskSource = this.taskSource;
            // The mapper's return value is not used, and the task always receives null.
            resultConverter.map(result);
            taskSource.task.setResult(null);
            return;
        }
        final TaskSource taskSource = this.taskSource;
        final StatusException exception = StatusExceptions.fromStatus(status);
        taskSource.task.setException(exception);
    }

    /**
     * The constructor takes a BasePendingResult, so the cast in onComplete always succeeds.
     */
    public ResultCallback2(final BasePendingResult pendingResult, TaskSource taskSource, ResultMapper resultConverter) {
        this.pendingResult = pendingResult;
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
    }

}
