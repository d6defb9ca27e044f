/*
 * Stand-in for the analytics report server: not the real service. It runs on 127.0.0.1:18993, keeps
 * the body of every POST to /app_logs (see received()) and answers 200 "ok"; other methods get 405.
 */
package server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ReportCollector implements HttpHandler {
    private static final String TAG = "ReportCollector";
    public static final int PORT = 18993;
    private static ReportCollector instance;

    private final HttpServer server;
    private final List<byte[]> bodies = new ArrayList<byte[]>();

    private ReportCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/app_logs", this);
        server.start();
        Log.i(TAG, "listening on 127.0.0.1:" + PORT);
    }

    public static synchronized ReportCollector start() {
        if (instance == null) {
            try {
                instance = new ReportCollector();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + PORT, e);
            }
        }
        return instance;
    }

    public void stop() {
        synchronized (ReportCollector.class) {
            server.stop(0);
            if (instance == this) {
                instance = null;
            }
        }
        Log.i(TAG, "stopped");
    }

    /** The bodies received so far, oldest first. */
    public synchronized List<byte[]> received() {
        return new ArrayList<byte[]>(bodies);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            synchronized (this) {
                bodies.add(body.toByteArray());
            }
            Log.i(TAG, "received " + body.size() + " bytes");
            byte[] answer = "ok".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            exchange.close();
        }
    }
}
