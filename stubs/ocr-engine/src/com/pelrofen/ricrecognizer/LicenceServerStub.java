/*
 * Stand-in for the OCR SDK's licence (authorization) server, served by no registry: a JDK HttpServer
 * on 127.0.0.1 that refuses every authorization request ({"error":102,"msg":...}, "appkey error").
 * Point the SDK at it with the system property pelrofen.authorization.url (see url()).
 */
package com.pelrofen.ricrecognizer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenceServerStub {
    private final HttpServer server;
    /** How many authorization requests were refused. */
    public final AtomicInteger refused = new AtomicInteger();

    public LicenceServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() >= 0) {
                    // the request is read and ignored: every key is refused
                }
            }
            refused.incrementAndGet();
            byte[] body = "{\"error\":102,\"msg\":\"licence refused\",\"appkey\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public LicenceServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The authorization address of this stand-in. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/boss/sdk/authorization/apply";
    }
}
