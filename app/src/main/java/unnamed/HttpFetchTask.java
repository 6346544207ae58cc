/*
 * Runs one HTTP GET-style request on the scheduler's worker thread and reads the whole response
 * body into memory. It then posts the response code, headers, body or IOException back through the
 * scheduler as a FetchResultRunnable. The constructor checks that the code string is not empty but
 * does not keep it. run must be called on the worker thread, because it checks that before opening
 * the connection.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Fetches a URL over HTTP and posts the response code, body, headers or error to the scheduler.
 */
public final class HttpFetchTask implements Runnable {


	public final NetworkClient owner;
	public final URL url;
	public final LogSink callback;

	public HttpFetchTask(NetworkClient owner, String code, URL url, LogSink callback) {
		this.owner = owner;
		ArgumentChecks.checkNotEmpty(code);
		this.url = url;
		this.callback = callback;
	}

	/**
	 * Wraps the outcome in a FetchResultRunnable and posts it to the scheduler, so the result is
	 * handled there rather than on the calling thread; the scheduler must already be initialized.
	 */
	public final void notifyResult(int responseCode, IOException exception, byte[] responseBody, Map responseHeaders) {
		final MeasurementService config = owner.host;
		final TaskScheduler taskScheduler = config.scheduler;
		MeasurementService.checkInitialized(taskScheduler);
		taskScheduler.post(new FetchResultRunnable(this, responseCode, exception, responseBody, responseHeaders));
	}

	@Override
	public void run() {
		final ServiceComponent owner = this.owner;
		final MeasurementService config = owner.host;
		final TaskScheduler taskScheduler = config.scheduler;
		MeasurementService.checkInitialized(taskScheduler);
		taskScheduler.checkOnWorkerThread();
		IOException exception = null;
		HttpURLConnection connection = null;
		int responseCode = 0;
		Map<String, List<String>> responseHeaders = null;
		byte[] responseBody = null;
		try {
			URLConnection urlConnection = url.openConnection();
			// Non-HTTP connections are turned into an IOException, so they follow the normal error
			// path with code 0 and no headers.
			if (!(urlConnection instanceof HttpURLConnection)) {
				throw new IOException("Failed to obtain HTTP connection");
			}
			connection = (HttpURLConnection) urlConnection;
			connection.setDefaultUseCaches(false);
			config.getClass();
			// Limits are in milliseconds, 60 s to connect and 61 s to read; the getClass calls on
			// config only null-check it.
			connection.setConnectTimeout(60000);
			config.getClass();
			connection.setReadTimeout(61000);
			// Redirects are not followed, so a 3xx code and its headers are reported as received.
			connection.setInstanceFollowRedirects(false);
			connection.setDoInput(true);
			responseCode = connection.getResponseCode();
			responseHeaders = connection.getHeaderFields();
			InputStream stream = null;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				stream = connection.getInputStream();
				byte[] chunkOfBytes = new byte[1024];
				int chunkLen = 0;
				// Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
				while ((chunkLen = stream.read(chunkOfBytes)) > 0) {
					baos.write(chunkOfBytes, 0, chunkLen);
				}
				responseBody = baos.toByteArray();
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
		} catch (IOException e) {
			// The code and headers read before the failure are kept, but any partial body is
			// dropped.
			exception = e;
			responseBody = null;
		} catch (RuntimeException | Error e) {
			// Report the failure without a body, then let the error propagate
			if (connection != null) {
				connection.disconnect();
				// Cleared so the finally block does not disconnect a second time.
				connection = null;
			}
			// The failure is posted without an exception object or body, and the original
			// throwable is rethrown afterwards.
			notifyResult(responseCode, null, null, responseHeaders);
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached on success and after an IOException, but not after the rethrow above.
		notifyResult(responseCode, exception, responseBody, responseHeaders);
	}

}
