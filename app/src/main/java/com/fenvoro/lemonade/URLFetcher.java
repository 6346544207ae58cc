/*
 * Collects headers and timeouts into an OkHttp request builder, then execute builds a fresh client
 * with those timeouts and runs the call synchronously on the calling thread, so it must be kept
 * off the UI thread and the caller owns closing the returned Response.
 */
package com.fenvoro.lemonade;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP GET with extra headers and its own timeouts, run on the calling thread.
 */
public final class URLFetcher {
    public final String url;
    public final Request.Builder request;
    /**
     * Both timeouts default to 10 s and take effect only at the next execute, since the client is
     * built there.
     */
    public int timeoutMs = 10000;
    public int connectTimeoutMs = 10000;

    public URLFetcher(String url) {
        this.url = url;
        this.request = new Request.Builder().url(url);
    }

    public final void addExtraHttpHeadersNativeCallback(String name, String value) {
        // addHeader keeps earlier values, so calling this twice with one name sends that header
        // twice.
        request.addHeader(name, value);
    }

    public final void setTimeoutNativeCallback(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public final void setConnectTimeoutNativeCallback(int timeoutMs) {
        this.connectTimeoutMs = timeoutMs;
    }

    public final Response execute() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        return client.newCall(request.build()).execute();
    }
}
