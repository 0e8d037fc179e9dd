package com.sydalio.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.content.LogRequest;
import app.content.TranslationManager;

/** One exchange with the translation service, sent and answered over loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionHandlerTest {

    @Test
    public void anUnreadableOkAnswerIsReportedAsAFailure() throws Exception {
        // the request asks for gzip; the server says gzip but sends no body
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            LogRequest request = new LogRequest("sdk", "1", new HashMap<>(),
                    new DeviceInfo(null, null, null, null, null, null, "device", null, null, null, "1"));
            List<Object> results = new ArrayList<>();
            request.callback = new ApiRequest.Callback2() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    results.add(apiResponse);
                }

                @Override
                public void onError(ResultCode resultCode) {
                    results.add(resultCode);
                }
            };
            TranslationManager project = (TranslationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{TranslationManager.class}, (proxy, method, args) -> "app");
            ConnectionHandler handler = new ConnectionHandler("http://127.0.0.1:" + server.getAddress().getPort() + "/logs",
                    request, project, null, new RequestSender());
            List<ConnectionHandler.ConnectionState> states = new ArrayList<>();
            handler.listener = states::add;

            handler.send();

            assertEquals(List.of(ResultCode.UNKNOWN), results);
            assertEquals(List.of(ConnectionHandler.ConnectionState.CLOSED), states);
        } finally {
            server.stop(0);
        }
    }
}
