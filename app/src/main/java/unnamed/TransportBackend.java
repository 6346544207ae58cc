/*
 * Holds the JSON encoder and a read timeout, plus two immutable value types: a Request with target
 * URL, batch body and API key, and a Response with status code, redirect URL and
 * nextRequestMillis.
 */
package unnamed;

import java.net.URL;

/**
 * Sends batches of events to the backend as gzipped JSON.
 */
public final class TransportBackend {
    public final JsonEncoder encoder;
    public final int readTimeout;

    public TransportBackend(JsonEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final BatchRequest body;
        public final String apiKey;

        public Request(URL url, BatchRequest body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
