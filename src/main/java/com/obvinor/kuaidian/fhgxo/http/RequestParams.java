package com.obvinor.kuaidian.fhgxo.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The URL of a GET request and the headers to send with it, every one added, in order.
 */
public class RequestParams {
    private final String url;
    /**
     * Package-private so HttpRequest reads it directly; repeated names are kept and each is sent.
     */
    final List<String[]> headers = new ArrayList<>();

    public RequestParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }
}
