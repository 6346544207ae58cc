/*
 * Adapts one object to several callback interfaces, and the variant number fixed at construction
 * chooses what apply does. In variant 1, apply opens a POST connection to the request URL and
 * streams the batch as gzip-compressed JSON. It then turns the reply into a response that holds
 * the status, an optional redirect URL and a next-request delay parsed from the body. Any other
 * variant drains a cursor into the target map. accept forwards download events to a
 * DownloadManager target, and get clears the store of a Shutdownable target.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class serves several callbacks, and the type of target depends on which one is used. In
 * apply, variant 1 sends an HTTP batch and any other value groups cursor rows into a map.
 */
public final class BackendTask implements ResultSupplier, Callbacks.Task, EventDbHelper.Listener {
    /**
     * Read only by apply. 1 selects the HTTP branch, and every other value, including 0 and
     * negatives, selects the cursor branch.
     */
    public final int variant;
    /**
     * One object serves every callback, so its runtime type must suit the one called. It is a
     * TransportBackend for variant 1 of apply, a Map for the other variants, a DownloadManager for
     * accept and a Shutdownable for get. A mismatch fails with a ClassCastException when the call
     * is made.
     */
    public final Object target;

    @Override
    public final void accept(DownloadEvent downloadEvent) {
        // The event is passed along unchanged together with the target cast as its manager.
        DownloadManager.dispatch((DownloadManager) this.target, downloadEvent);
    }

    @Override
    public final Object get() {
        ((Shutdownable) this.target).store.clear();
        // The call is made only for its effect on the target's store, so null is always the
        // result.
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches run inside this try, so a checked exception from either one reaches
        // sneakyThrow.
        try {
            switch (this.variant) {
                case 1: {
                    TransportBackend transportBackend = (TransportBackend) this.target;
                    TransportBackend.Request request = (TransportBackend.Request) obj;
                    URL url = request.url;
                    String tag = LogUtils.getTag("CctTransportBackend");
                    // Level 4 is Log.INFO, so the URL is formatted into a message only when info
                    // logging is enabled for the tag.
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    // Creating the connection does not contact the host. Connect failures first
                    // appear when getOutputStream is called.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 s; the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(transportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed. A 301, 302 or 307 is returned with its Location,
                    // so the caller decides whether to retry there.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    // The agent string carries a fixed library version and an empty Android
                    // version after the slash.
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is JSON, gzip-compressed on the fly as it is written.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The key header is sent only when a key is present.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Failures while opening or writing are turned into responses instead of
                    // exceptions. Host and connect errors give status 500, and encoding or other
                    // I/O errors give 400, each with no redirect and a delay of 0.
                    try {
                        // Connecting happens here, so an unreachable or unresolvable host throws
                        // from this call.
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                JsonEncoder encoder = transportBackend.encoder;
                                BatchRequest body = request.body;
                                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                                EncoderSettings settings = encoder.settings;
                                JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(writer, settings.objectEncoders,
                                        settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
                                // The JSON writer is finished and flushed before the gzip stream
                                // closes, so the gzip trailer follows all of the data.
                                jsonObjectWriter.encode(body);
                                jsonObjectWriter.finish();
                                jsonObjectWriter.jsonWriter.flush();
                            } catch (Throwable th) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable th3) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                            }
                            throw th3;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        LogUtils.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (RequestEncodingException | IOException e) {
                        LogUtils.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    // IOExceptions from here on are not mapped to a status; they propagate through
                    // the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();
                    String tag2 = LogUtils.getTag("CctTransportBackend");
                    if (Log.isLoggable(tag2, 4)) {
                        Log.i(tag2, String.format("Status Code: %d", Integer.valueOf(responseCode)));
                    }
                    // The header value may be null when the server sends no such header.
                    LogUtils.logValue(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    LogUtils.logValue(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    // Redirects return before any body is read. The Location header becomes the
                    // new URL, and the delay is 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new TransportBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    if (responseCode != 200) {
                        // Any other non-200 status returns with no redirect and a next-request
                        // delay of 0.
                        return new TransportBackend.Response(responseCode, null, 0L);
                    }
                    // Only status 200 reaches this point, and only its body is parsed.
                    InputStream inputStream = httpURLConnection.getInputStream();
                    TransportBackend.Response response;
                    try {
                        // The response is decompressed only when its Content-Encoding is gzip.
                        InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The whole JSON reply is parsed, but only its nextRequestMillis is
                            // kept in the response.
                            long nextRequestMillis = BackendResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestMillis;
                            response = new TransportBackend.Response(responseCode, null, nextRequestMillis);
                        } catch (Throwable th5) {
                            if (gZIPInputStream != null) {
                                try {
                                    gZIPInputStream.close();
                                } catch (Throwable th6) {
                                    th5.addSuppressed(th6);
                                }
                            }
                            throw th5;
                        }
                        if (gZIPInputStream != null) {
                            gZIPInputStream.close();
                        }
                    } catch (Throwable th7) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th8) {
                                th7.addSuppressed(th8);
                            }
                        }
                        throw th7;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                }
                // Cursor column 0 is the long key, and columns 1 and 2 form an entry added to that
                // key's set. The cursor is advanced here but not closed.
                default: {
                    // Sets already in the map are reused, so calling apply again with the same map
                    // merges new rows into it. For example, rows (5,a,b), (5,c,d) and (7,e,f) give
                    // key 5 two added entries and key 7 one.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    Encoding encoding = EventDbHelper.DEFAULT_ENCODING;
                    // moveToNext starts from the cursor's current position, so rows before it are
                    // skipped. An empty cursor leaves the map unchanged.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(j));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(j), set);
                        }
                        set.add(new EventDbHelper.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    // The result is the change to the target map, so nothing is returned.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, without wrapping, so apply need not declare
            // them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * No check links the variant to the target's type. A mismatch shows up only when a callback
     * casts the target.
     */
    public BackendTask(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type arguments are erased, so the cast to T does nothing at run time and the original
        // throwable is thrown unchanged. The declared RuntimeException return type lets callers
        // write throw sneakyThrow(...), which ends the path for the compiler.
        throw (T) thrown;
    }
}
