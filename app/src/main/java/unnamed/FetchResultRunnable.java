/*
 * Carries one finished fetch's status code, error, body and headers to the task's callback. Each
 * instance holds exactly one result, and run forwards all five values to callback.log, with the
 * url passed as text.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Hands an HttpFetchTask's result to its callback, on the scheduler's worker thread.
 */
public final class FetchResultRunnable implements Runnable {
    public final HttpFetchTask task;
    public final int responseCode;
    public final IOException exception;
    public final byte[] responseBody;
    public final Map responseHeaders;

    public FetchResultRunnable(HttpFetchTask task, int responseCode, IOException exception, byte[] responseBody, Map responseHeaders) {
        this.task = task;
        this.responseCode = responseCode;
        this.exception = exception;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
    }

    @Override
    public void run() {
        // Exception, body and headers are passed on as stored, null included.
        task.callback.log(String.valueOf(task.url), responseCode, exception, responseBody, responseHeaders);
    }
}
