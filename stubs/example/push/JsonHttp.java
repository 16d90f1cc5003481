// Shared plumbing of the local push replacement servers: read a JSON request body, answer JSON.
package example.push;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class JsonHttp {
    private JsonHttp() {
    }

    /** The request's JSON object body, or null when it is not one. */
    static JSONObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    static void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A handler whose JSON work may throw JSONException. */
    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    static com.sun.net.httpserver.HttpHandler of(Handler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    static JSONObject error(String code, String detail) throws org.json.JSONException {
        return new JSONObject().put("ok", false).put("code", code).put("detail", detail);
    }
}
