/*
 * Stand-in for the activation-code server: not the real service. It runs on 127.0.0.1:18992 and
 * answers GET /activationcode/activate?game_appkey=..&channel_code=..&activation_code=.. with
 * {"error_code":0,...} the first time a code registered by addCode is redeemed for its app key, and
 * with a non-zero error_code and an error_msg for an unknown or used code or another app key.
 */
package server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ActivationServer implements HttpHandler {
    private static final String TAG = "ActivationServer";
    public static final int PORT = 18992;
    private static ActivationServer instance;

    private final HttpServer server;
    /** gameAppKey + "\n" + code -> redeemed yet */
    private final Map<String, Boolean> codes = new HashMap<String, Boolean>();

    private ActivationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/activationcode/activate", this);
        server.start();
        Log.i(TAG, "listening on 127.0.0.1:" + PORT);
    }

    public static synchronized ActivationServer start() {
        if (instance == null) {
            try {
                instance = new ActivationServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + PORT, e);
            }
        }
        return instance;
    }

    public void stop() {
        synchronized (ActivationServer.class) {
            server.stop(0);
            if (instance == this) {
                instance = null;
            }
        }
        Log.i(TAG, "stopped");
    }

    public synchronized void addCode(String gameAppKey, String code) {
        codes.put(gameAppKey + "\n" + code, Boolean.FALSE);
    }

    private synchronized JSONObject redeem(Map<String, String> query) throws JSONException {
        String key = query.get("game_appkey") + "\n" + query.get("activation_code");
        Boolean used = codes.get(key);
        JSONObject answer = new JSONObject();
        if (used == null) {
            answer.put("error_code", 1).put("error_msg", "activation code not found");
        } else if (used) {
            answer.put("error_code", 2).put("error_msg", "activation code already used");
        } else {
            codes.put(key, Boolean.TRUE);
            answer.put("error_code", 0).put("activation_code", query.get("activation_code"));
        }
        return answer;
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try {
            body = redeem(query).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Log.i(TAG, "redeem " + query + " -> " + new String(body, "UTF-8"));
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
