/*
 * A one-method callback through which a log record, including its payload and headers, reaches
 * whatever sink implements it.
 */
package unnamed;

import java.util.Map;

/**
 * Receives a log record: message, status code, error, payload and headers.
 */
public interface LogSink {
    void log(String message, int status, Throwable error, byte[] payload, Map headers);
}
