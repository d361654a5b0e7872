package com.obvinor.kuaidian.fhgxo.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvinor.kuaidian.fhgxo.executor.RequestExecutor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final byte[] BODY = "partial body".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * add() throws IllegalStateException once four items are waiting.
     */
    private final BlockingQueue<String> rangesReceived = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<Integer> results = new ArrayBlockingQueue<>(4);
    private final RequestExecutor executor = new RequestExecutor();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base() reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // A list prints as "[a, b]", and a missing header prints as "null".
            rangesReceived.add(String.valueOf(exchange.getRequestHeaders().get("Range")));
            exchange.getResponseHeaders().add("Content-Range", "bytes 5-16/17");
            exchange.sendResponseHeaders(206, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpRequest submit(String url, String... headers) throws InterruptedException {
        RequestParams params = new RequestParams(url);
        for (int i = 0; i < headers.length; i += 2) {
            params.addHeader(headers[i], headers[i + 1]);
        }
        HttpRequest request = new HttpRequest(RuntimeEnvironment.getApplication(), params);
        request.setListener((response, resultCode) -> results.add(resultCode));
        executor.submit(request);
        // poll gives null after ten seconds, which then fails the comparison with the state.
        Integer reported = results.poll(10, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(request.getState()), reported);
        return request;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void partialReplyReportsOkWithHeadersAndBody() throws Exception {
        // Range is sent twice to show both values reach the server, not just the last.
        HttpRequest request = submit(base() + "/file", "Range", "bytes=5-", "Range", "bytes=5-");

        assertEquals(200, request.getState());
        assertEquals("[bytes=5-, bytes=5-]", rangesReceived.poll(10, TimeUnit.SECONDS));
        // The lower-case lookup matches "Content-Range" only because the header map ignores case.
        assertEquals("bytes 5-16/17", request.getHeaders().get("content-range"));
        assertArrayEquals(BODY, request.getInputStream().readAllBytes());
    }

    @Test
    public void errorStatusAndRefusedConnectionAreReported() throws Exception {
        assertEquals(404, submit(base() + "/missing").getState());

        // The socket is closed when the try ends, so connecting to its port is refused and gives
        // -3.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpRequest refused = submit("http://127.0.0.1:" + closedPort + "/file");
        assertEquals(-3, refused.getState());
        assertTrue(refused.getException() instanceof IOException);
    }
}
