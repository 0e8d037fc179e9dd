// Stand-in for Amazon Cognito Identity (a sign-in service, not rebuilt): a loopback server (JDK
// com.sun.net.httpserver) answering the two calls of the AWS SDK's CognitoCachingCredentialsProvider, GetId (a new
// identity id) and GetCredentialsForIdentity (temporary keys that expire in an hour). It checks nothing: any pool
// and any identity get an answer. ReleaseProxy puts it at the Cognito host.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class CognitoIdentity {

    private final HttpServer server;

    public CognitoIdentity() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public CognitoIdentity start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The operation is named by the X-Amz-Target header, e.g. "AWSCognitoIdentityService.GetId".
        String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject();
        if (target.endsWith(".GetId")) {
            reply.put("IdentityId", "us-east-1:" + UUID.randomUUID());
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            JSONObject credentials = new JSONObject();
            credentials.put("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
            credentials.put("SecretKey", UUID.randomUUID().toString());
            credentials.put("SessionToken", UUID.randomUUID().toString());
            credentials.put("Expiration", System.currentTimeMillis() / 1000 + 3600);
            reply.put("IdentityId", request.getString("IdentityId"));
            reply.put("Credentials", credentials);
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(reply.isEmpty() ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
