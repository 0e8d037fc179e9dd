// Stand-in for the release host's HTTPS front: an HTTP proxy on loopback, for the JVM's https.proxyHost and
// https.proxyPort. It answers CONNECT for the release host and the hosts routed to it (the upload hosts) only, ends
// TLS there with the stand-in's own certificate (a PKCS12 key store that the build makes with keytool, naming all
// those hosts), and pipes the plain HTTP bytes to the ApiServer's port, or to the port routed for that host. The
// client trusts that certificate through javax.net.ssl.trustStore.
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class ReleaseProxy {

    private final ServerSocket listener;
    private final SSLSocketFactory tls;
    /** Each host that CONNECT may ask for, with the loopback port its plain HTTP goes to. */
    private final Map<String, Integer> routes = new ConcurrentHashMap<>();
    private volatile long lastTraffic = System.nanoTime();

    /** host: the release host that CONNECT may ask for; keyStore: its certificate and key. */
    public ReleaseProxy(ApiServer server, String host, String keyStore, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        this.tls = context.getSocketFactory();
        route(host, URI.create(server.baseUrl()).getPort());
        this.listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public ReleaseProxy start() {
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    daemon(() -> serve(client), "release-proxy").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "release-proxy-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /** CONNECT for this host (port 443) is answered too, and its plain HTTP goes to the loopback port. */
    public ReleaseProxy route(String host, int port) {
        routes.put(host.toLowerCase(Locale.US) + ":443", port);
        return this;
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** No byte has passed either way for that long: the app's requests have all been answered. */
    public boolean quietFor(long millis) {
        return System.nanoTime() - lastTraffic >= millis * 1_000_000L;
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client) {
        try (Socket raw = client) {
            String request = readHead(raw.getInputStream());
            String[] line = request.split(" ");
            OutputStream out = raw.getOutputStream();
            Integer target = line.length < 2 || !"CONNECT".equals(line[0]) ? null
                    : routes.get(line[1].toLowerCase(Locale.US));
            if (target == null) {
                // Nothing but the routed hosts is reachable from here.
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket secure = (SSLSocket) tls.createSocket(raw, line[1].replaceFirst(":443$", ""), 443, true);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                secure.setUseClientMode(false);
                Thread up = daemon(() -> pipe(secure, plain), "release-proxy-up");
                up.start();
                pipe(plain, secure);
                up.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // The client or the stand-in closed the connection.
        }
    }

    /** The request line and headers, up to the blank line; nothing after it is read. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) != -1; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                lastTraffic = System.nanoTime();
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException ignored) {
            // SSLSocket has no half-close: the other direction ends when either side closes.
            try {
                to.close();
            } catch (IOException alsoIgnored) {
            }
        }
    }

    private static Thread daemon(Runnable body, String name) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        return thread;
    }
}
