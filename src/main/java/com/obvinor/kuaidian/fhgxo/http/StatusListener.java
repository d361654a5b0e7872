package com.obvinor.kuaidian.fhgxo.http;

/**
 * Told the result of a request once it has run: 200 for a 2xx reply, the HTTP status otherwise,
 * or -2 (cancelled), -3 (IOException), -4 (any other exception).
 */
public interface StatusListener {
    /**
     * From HttpRequest this comes on the thread that ran the request.
     */
    void onHttpResult(NetworkRequest response, int resultCode);
}
