// Local replacement for the push relay (https://push.relay.example/push/notify-user), which this
// machine can't reach. It listens on 127.0.0.1 and does the relay's work: devices register a push
// token for a user id (POST /push/register {package, token, user}); POST /push/notify-user
// {package, iid, token, to, title, body?, url?, image?, data?} delivers the message (with a new
// sendId) to every token registered for "to" in the same package except the sender's own, and
// answers {ok, sent}; a sender may send at most `cap` messages a minute (then 429 rate_limited);
// GET /push/inbox?token=T lists what was delivered to T. Point the app at it with the system
// property appmint.pushRelayUrl = url().
package example.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushRelayServer {
    private final HttpServer server;
    private final int cap;
    /** package + "|" + user id: the tokens registered for that user. */
    private final Map<String, Set<String>> tokensByUser = new HashMap<>();
    private final Map<String, List<JSONObject>> inboxByToken = new HashMap<>();
    private final Map<String, Deque<Long>> sendTimesByToken = new HashMap<>();

    /** Starts on 127.0.0.1 at port (0: any free port); each sender may send cap messages a minute. */
    public PushRelayServer(int port, int cap) throws IOException {
        this.cap = cap;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/push/register", JsonHttp.of(this::register));
        server.createContext("/push/notify-user", JsonHttp.of(this::notifyUser));
        server.createContext("/push/inbox", JsonHttp.of(this::inbox));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PushRelayServer relay = new PushRelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8781, 30);
        System.out.println("push relay at " + relay.url());
    }

    /** The address the app posts notify-user requests to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/push/notify-user";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange exchange) throws Exception {
        JSONObject body = JsonHttp.body(exchange);
        if (body == null || body.optString("package").isEmpty() || body.optString("token").isEmpty()
                || body.optString("user").isEmpty()) {
            JsonHttp.reply(exchange, 400, JsonHttp.error("bad_request", "package, token and user required"));
            return;
        }
        synchronized (this) {
            tokensByUser.computeIfAbsent(body.getString("package") + "|" + body.getString("user"),
                    k -> new LinkedHashSet<>()).add(body.getString("token"));
        }
        JsonHttp.reply(exchange, 200, new JSONObject().put("ok", true));
    }

    private void notifyUser(HttpExchange exchange) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod())) {
            JsonHttp.reply(exchange, 405, JsonHttp.error("bad_request", "POST only"));
            return;
        }
        JSONObject body = JsonHttp.body(exchange);
        if (body == null) {
            JsonHttp.reply(exchange, 400, JsonHttp.error("bad_request", "body must be a JSON object"));
            return;
        }
        for (String key : new String[]{"package", "token", "to", "title"}) {
            if (body.optString(key).isEmpty()) {
                JsonHttp.reply(exchange, 400, JsonHttp.error("bad_request", key + " required"));
                return;
            }
        }
        String sender = body.getString("token");
        long now = System.currentTimeMillis();
        int sent = 0;
        synchronized (this) {
            Deque<Long> times = sendTimesByToken.computeIfAbsent(sender, k -> new ArrayDeque<>());
            while (!times.isEmpty() && now - times.peekFirst() >= 60_000L) {
                times.removeFirst();
            }
            if (times.size() >= cap) {
                JsonHttp.reply(exchange, 429, JsonHttp.error("rate_limited", "too many messages")
                        .put("limit", "minute").put("cap", cap));
                return;
            }
            times.addLast(now);
            JSONObject message = new JSONObject().put("title", body.getString("title"))
                    .put("from", body.optString("iid")).put("sendId", UUID.randomUUID().toString());
            for (String key : new String[]{"body", "url", "image", "data"}) {
                if (body.has(key)) {
                    message.put(key, body.get(key));
                }
            }
            Set<String> tokens = tokensByUser.getOrDefault(body.getString("package") + "|" + body.getString("to"),
                    Set.of());
            for (String token : tokens) {
                if (!token.equals(sender)) {
                    inboxByToken.computeIfAbsent(token, k -> new ArrayList<>()).add(message);
                    sent++;
                }
            }
        }
        JsonHttp.reply(exchange, 200, new JSONObject().put("ok", true).put("sent", sent));
    }

    private void inbox(HttpExchange exchange) throws Exception {
        String query = exchange.getRequestURI().getQuery();
        String token = query != null && query.startsWith("token=") ? query.substring("token=".length()) : "";
        synchronized (this) {
            JsonHttp.reply(exchange, 200, new JSONArray(inboxByToken.getOrDefault(token, List.of())));
        }
    }
}
