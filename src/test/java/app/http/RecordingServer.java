/*
 * Runs an HTTP server on a free loopback port that records every request: its endpoint (the last
 * path segment), its method, its authorization and Content-Encoding headers, and its form body,
 * gunzipped when the encoding is gzip. Replies come from per-endpoint first-in-first-out queues
 * filled by answer, and 200 with "{}" is sent when none is queued. Recorded calls are taken with
 * next in the order they were recorded, and stop shuts the server down. The handler runs on the
 * server's own thread, so the reply map is guarded by a lock and the calls go through a blocking
 * queue.
 */
package app.http;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/** Test helper: a loopback server that records each call as ApiRequest sends it and answers from a script. */
public final class RecordingServer {

    /** One call as it arrived: endpoint, method, authorization header and the (gunzipped) form. */
    public static final class Call {
        public String endpoint;
        public String method;
        public String authorization;
        public String encoding;
        public final Map<String, String> form = new LinkedHashMap<>();
    }

    private final HttpServer server;
    private final LinkedBlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    /**
     * Each queued reply is a pair of an Integer status and a String body, which the handler casts
     * back in that order.
     */
    private final Map<String, Queue<Object[]>> replies = new HashMap<>();

    public RecordingServer() throws IOException {
        // Port 0 lets the system pick a free port, which baseUrl reads back, and a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Call call = new Call();
            String path = exchange.getRequestURI().getPath();
            // Only the last path segment is kept, so "/v1/user/login" is recorded as "login", and
            // replies are looked up by that name.
            call.endpoint = path.substring(path.lastIndexOf('/') + 1);
            call.method = exchange.getRequestMethod();
            call.authorization = exchange.getRequestHeaders().getFirst("authorization");
            call.encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(call.encoding)) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                // The eq > 0 check skips pieces that have no key, such as the single empty piece
                // an empty body splits into.
                if (eq > 0) {
                    call.form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Object[] reply;
            synchronized (replies) {
                Queue<Object[]> queue = replies.get(call.endpoint);
                reply = queue == null || queue.isEmpty() ? new Object[]{200, "{}"} : queue.poll();
            }
            // The call is queued before the response is written, so a caller blocked in next can
            // see it before the client has read the reply.
            calls.add(call);
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so bodies with
            // non-ASCII text are sent in full.
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The next call to this endpoint gets this answer (later calls get 200 "{}"). */
    public RecordingServer answer(String endpoint, int status, String body) {
        synchronized (replies) {
            replies.computeIfAbsent(endpoint, k -> new ArrayDeque<>()).add(new Object[]{status, body});
        }
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The next recorded call, waiting up to 10 s; null when none came. */
    public Call next() throws InterruptedException {
        return next(10_000);
    }

    public Call next(long millis) throws InterruptedException {
        return calls.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
