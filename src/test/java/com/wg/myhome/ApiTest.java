/*
 * Tests ApiKit against a local JDK HttpServer. A GET must put the parameters in the query and a
 * POST in the body, and only a 200 reaches onRawSuccess. The server records each request's method,
 * URI and body in seen. call waits for either callback while running the main looper.
 */
package com.wg.myhome;

import com.sun.net.httpserver.HttpServer;
import com.wg.myhome.kit.ApiKit;
import com.wg.myhome.ui.listener.ApiCallBack;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ApiTest extends AppTestCase {

    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread.
     */
    private volatile String seen;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostCarryTheirParametersAndOnlyA200Succeeds() throws Exception {
        // Port 0 lets the system pick a free port, read back in call.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The \A delimiter reads the whole body as one token; an empty body has no token and
            // gives "".
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            seen = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body;
            byte[] out = "answer".getBytes(StandardCharsets.UTF_8);
            // Only the /missing path is answered with 404, still with a body.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();

        assertEquals("answer", call(false, "/query.php", "id", 7, "name", "a b")[0]);
        // The trailing space marks an empty body, and the space in "a b" is sent as +.
        assertEquals("GET /query.php?id=7&name=a+b ", seen);

        assertEquals("answer", call(true, "/com.php", "id", 8)[0]);
        assertEquals("POST /com.php id=8", seen);

        String[] failed = call(true, "/missing", "id", 9);
        // A 404 gives no body to onRawSuccess and an empty message to onRawFailure, even though
        // the server sent "answer".
        assertNull(failed[0]);
        assertEquals("", failed[1]);
    }

    /** Sends through ApiKit; gives {body from onRawSuccess, message from onRawFailure}. */
    private String[] call(boolean post, String path, Object... kv) throws Exception {
        final String[] got = new String[2];
        ApiCallBack back = new ApiCallBack() {
            @Override
            public void onRawSuccess(String body) {
                got[0] = body;
            }

            @Override
            public void onRawFailure(String msg) {
                got[1] = msg;
            }
        };
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        if (post) {
            ApiKit.post(url, kv, back);
        } else {
            ApiKit.get(url, kv, back);
        }
        // Waits at most 500 × 10 ms = 5 s, idling the main looper each time so callbacks posted
        // there can run.
        for (int i = 0; i < 500 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        return got;
    }
}
