/*
 * Completes a task from a Google API status. A status code of zero or less sets a null result, and
 * any other code sets a StatusException built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallback2 extends StatusCallbackBase
{
    public final TaskSource taskSource;

    @Override
    public final void onStatus(final Status status) {
        final boolean success = status.getStatusCode() <= 0;
        final TaskSource taskSource = this.taskSource;
        if (success) {
            taskSource.task.setResult(null);
        } else {
            final StatusException exception = StatusExceptions.fromStatus(status);
            taskSource.task.setException(exception);
        }
    }

    public StatusCallback2(final TaskSource taskSource) {
        this.taskSource = taskSource;
    }
}
