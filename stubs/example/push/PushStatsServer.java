// Local replacement for the push statistics host (https://push.builder.example), which this
// machine can't reach. It listens on 127.0.0.1 and records the events the app reports:
// POST /push/event {sendId, package, event, iid, sdk, button?} or a page view {type: "view",
// package, iid, views, sdk} (counted by install), and POST /push/inapp/event {type: "inapp",
// package, iid, campaignId, kind, button?, value?}; a report missing its required fields gets 400.
// GET /push/stats answers the counts by package, id and event. Point the app at it
// with the system property appmint.pushStatsUrl = url().
package example.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class PushStatsServer {
    private final HttpServer server;
    private final List<JSONObject> events = new ArrayList<>();

    /** Starts on 127.0.0.1 at port (0: any free port). */
    public PushStatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/push/event", JsonHttp.of(e -> record(e, "sendId", "event")));
        server.createContext("/push/inapp/event", JsonHttp.of(e -> record(e, "campaignId", "kind")));
        server.createContext("/push/stats", JsonHttp.of(this::stats));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PushStatsServer stats = new PushStatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8782);
        System.out.println("push stats at " + stats.url());
    }

    /** The base address the app posts to (it adds /push/event or /push/inapp/event). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void record(HttpExchange exchange, String idKey, String eventKey) throws Exception {
        JSONObject body = JsonHttp.body(exchange);
        boolean view = body != null && body.optString("type").equals("view");
        for (String key : new String[]{"package", "iid", view ? "iid" : idKey, view ? "views" : eventKey}) {
            if (body == null || body.optString(key).isEmpty()) {
                JsonHttp.reply(exchange, 400, JsonHttp.error("bad_request", key + " required"));
                return;
            }
        }
        synchronized (this) {
            events.add(body);
        }
        JsonHttp.reply(exchange, 200, new JSONObject().put("ok", true));
    }

    private void stats(HttpExchange exchange) throws Exception {
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (this) {
            for (JSONObject e : events) {
                String id = e.has("sendId") ? e.getString("sendId") : e.has("campaignId") ? e.getString("campaignId") : e.getString("iid");
                String event = e.has("event") ? e.getString("event") : e.optString("kind", e.optString("type"));
                counts.merge(e.getString("package") + "/" + id + "/" + event, 1, Integer::sum);
            }
        }
        JsonHttp.reply(exchange, 200, new JSONObject(counts));
    }
}
