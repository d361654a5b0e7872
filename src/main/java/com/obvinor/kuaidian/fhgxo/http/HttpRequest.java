package com.obvinor.kuaidian.fhgxo.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A GET on HttpURLConnection. A 2xx reply sets state 200 and keeps the response headers (first
 * value of each, names matched case-insensitively) and the body stream; any other status becomes
 * the state; a failure sets -2 when cancel() was called during the run, -3 for an IOException and
 * -4 for any other exception.
 */
public class HttpRequest implements NetworkRequest {
    private final RequestParams params;
    private volatile StatusListener listener;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;
    private volatile int state;
    private volatile Map<String, String> headers;
    private volatile InputStream inputStream;
    private volatile Exception exception;

    /**
     * The context is not kept; only the params are used.
     */
    public HttpRequest(Context context, RequestParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        // Reset on every run, so a cancel() made before the run starts is forgotten.
        cancelled = false;
        try {
            // openConnection() does not connect, so headers can still be added; getResponseCode()
            // sends the request.
            connection = (HttpURLConnection) new URL(params.getUrl()).openConnection();
            for (String[] header : params.headers) {
                connection.addRequestProperty(header[0], header[1]);
            }
            int code = connection.getResponseCode();
            // Any status from 200 to 299 is reported as 200, so a 206 partial reply also reads as
            // 200.
            if (code / 100 == 2) {
                Map<String, String> received = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    // The status line comes back under a null key and is skipped.
                    if (field.getKey() != null && !field.getValue().isEmpty()) {
                        // The map ignores case, so of names differing only in case the first one
                        // seen is kept.
                        received.putIfAbsent(field.getKey(), field.getValue().get(0));
                    }
                }
                headers = received;
                // The stream is left open; whoever reads the body must close it.
                inputStream = connection.getInputStream();
                state = 200;
            } else {
                // Headers and stream are not set here and stay as they were, null after restart().
                state = code;
            }
        } catch (Exception e) {
            exception = e;
            // A cancel wins even when disconnect() surfaced as an IOException.
            state = cancelled ? -2 : e instanceof IOException ? -3 : -4;
        }
        // Runs on the executor thread, after every result field is set.
        if (listener != null) {
            listener.onHttpResult(this, state);
        }
    }

    @Override
    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public RequestParams getParams() {
        return params;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public void cancel() {
        cancelled = true;
        // Read once into a local so a concurrent write cannot turn it null between the check and
        // the call.
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    @Override
    public void restart() {
        // Neither the cancel flag nor the connection is cleared here; run() resets the flag.
        state = 0;
        headers = null;
        inputStream = null;
        exception = null;
    }
}
