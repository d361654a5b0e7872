package com.obvinor.kuaidian.fhgxo.executor;

import com.obvinor.kuaidian.fhgxo.http.NetworkRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs submitted requests on one background thread, one at a time, in the order submitted.
 */
public class RequestExecutor {
    /**
     * A request that blocks holds up every later one, and nothing here shuts the thread down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(NetworkRequest request) {
        executor.execute(request);
    }
}
