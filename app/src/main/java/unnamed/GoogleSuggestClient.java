/*
 * Holds the service's base URL. fetch is static and takes a complete URL, so callers must build it
 * from baseUrl.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The search-suggestion service named by the search_suggestion_url setting; the encoded query is
 * appended to baseUrl.
 */
public final class GoogleSuggestClient {
    public final String baseUrl;

    public GoogleSuggestClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The response body as UTF-8 text; a status other than 2xx throws IOException.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting waits up to 5 seconds and each read up to 3, so a slow service fails with an
        // exception instead of blocking.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(3000);
        try {
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 passes, while 304 and 404 throw.
            // -1 for an unreadable reply gives 0 and throws too.
            if (code / 100 != 2) {
                throw new IOException("Suggestion request returns " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect runs on success and on every failure, after the stream is closed.
            connection.disconnect();
        }
    }
}
