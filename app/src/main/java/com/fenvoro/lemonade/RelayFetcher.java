/*
 * Runs one HTTP request on a thread started by the constructor, so the request begins as soon as
 * the object exists. run asks the default ProxySelector for the URL's first proxy and opens the
 * connection through it. It then writes the optional body and reads the whole response as UTF-8,
 * taking the error stream for status 400 and above. Finally it posts a Result to the UI thread
 * through ThreadUtils. Any exception, even one while reading a body after a status arrived, yields
 * status 0 with an empty body.
 */
package com.fenvoro.lemonade;

import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP request made off the UI thread, through the relay (HTTP proxy) that the system's proxy
 * setting names for the URL, if any. The callback gets the status and body on the UI thread;
 * a request that fails before any response gets status 0 and an empty body.
 */
public final class RelayFetcher implements Runnable {
    public final String url;
    public final String method;
    public final byte[] body;
    public final Map<String, String> headers;
    public final Callback<Result> callback;

    public static final class Result {
        public final int statusCode;
        public final String body;

        public Result(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    public RelayFetcher(String url, String method, byte[] body, Map<String, String> headers,
            Callback<Result> callback) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
        // The thread starts inside the constructor, so every field must be assigned above this
        // line; run reads them from the new thread.
        new Thread(this, "RelayFetcher").start();
    }

    @Override
    public final void run() {
        Result result;
        try {
            // A relay named by the system's proxy setting carries the request; HTTPS is tunnelled through it.
            Proxy relay = ProxySelector.getDefault().select(URI.create(url)).get(0);
            // Only an HTTP-type proxy is used; a DIRECT or SOCKS entry from the selector makes the
            // connection go out with no proxy.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(
                    relay.type() != Proxy.Type.HTTP ? Proxy.NO_PROXY : relay);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for 4xx and 5xx responses, so those
            // bodies come from getErrorStream, which may return null when there is no body; the
            // null check below then leaves the body empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            result = new Result(status, new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Covers malformed URLs, connection failures and read errors alike, so the callback is
            // called exactly once on every path.
            result = new Result(0, "");
        }
        // A final copy is needed because result is assigned in two branches and the lambda may
        // capture only effectively final locals.
        final Result done = result;
        ThreadUtils.postOnUiThread(() -> callback.onResult(done));
    }
}
