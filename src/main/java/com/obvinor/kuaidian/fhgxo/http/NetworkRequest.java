package com.obvinor.kuaidian.fhgxo.http;

import java.io.InputStream;
import java.util.Map;

/**
 * A request that an executor runs; when it has run, its listener is told the state.
 */
public interface NetworkRequest extends Runnable {
    /**
     * HttpRequest reads the listener only when the run ends, so set it before submitting.
     */
    void setListener(StatusListener listener);

    RequestParams getParams();

    int getState();

    Map<String, String> getHeaders();

    InputStream getInputStream();

    Exception getException();

    void cancel();

    void restart();
}
