/*
 * Reads a JSON object, skipping every other field, until nextRequestWaitMillis is found, and wraps
 * that delay. If the field is missing, it throws IOException.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * The backend's answer: when it wants the next request.
 */
public final class BackendResponse {
    public final long nextRequestMillis;

    public BackendResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static BackendResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    // The delay may arrive as a string or as a number. Either way it becomes a
                    // long: "3600000" and 3600000 both give 3600000.
                    return new BackendResponse(json.peek() == android.util.JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Runs on success and on failure, and closing the JsonReader also closes the reader it
            // wraps.
            json.close();
        }
    }
}
