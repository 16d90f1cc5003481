/*
 * Runs push statistics against a local PushStatsServer whose address is passed through the
 * appmint.pushStatsUrl system property. The first test reports events and inspects what the server
 * received. The second points the URL at a port where nothing listens, so posts fail and queue in
 * shared preferences, then starts a server on that port and waits for the queue to drain. tearDown
 * clears the property and stops any server, since both are process-wide and would otherwise carry
 * into the next test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import example.push.PushStatsServer;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push statistics: events reach the (local) stats host; failed posts wait in a bounded queue. */
@RunWith(RobolectricTestRunner.class)
public class PushStatsTest {
    private PushStatsServer server;

    @After
    public void tearDown() {
        System.clearProperty("appmint.pushStatsUrl");
        if (server != null) {
            server.stop();
        }
    }

    private static SharedPreferences prefs(Context context) {
        // PushStats keeps its own-sends list and its failed-post queue in this preferences file.
        return context.getSharedPreferences("amp_push_stats", Context.MODE_PRIVATE);
    }

    @Test
    public void pushEventsAreReportedExceptForTheDevicesOwnSends() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new PushStatsServer(0);
        System.setProperty("appmint.pushStatsUrl", server.url());
        // The own key holds a JSON array of send ids this device sent itself; events for those ids
        // are not reported.
        prefs(context).edit().putString("own", "[\"mine\"]").commit();

        // The assertions below run without waiting, so each post has finished by the time
        // reportEvent returns.
        PushStats.reportEvent(context, "s1", "opened", 2, 0);
        PushStats.reportEvent(context, "mine", "opened", 0, 0);
        // The last argument 8 sets bit 0x08, which leaves the button out of the posted event.
        PushStats.reportEvent(context, "s2", "received", 1, 8);

        // Two, not three: the send id mine is in the own list.
        assertEquals(2, server.events().size());
        JSONObject first = server.events().get(0);
        assertEquals("s1", first.getString("sendId"));
        assertEquals(2, first.getInt("button"));
        assertEquals(PushStats.getInstallId(context), first.getString("iid"));
        assertEquals(context.getPackageName(), first.getString("package"));
        assertTrue("bit 0x08 drops the button", !server.events().get(1).has("button"));
    }

    @Test
    public void failedPostsKeepTheNewestFortyAndDrainOnceTheHostAnswers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there, so every post fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("appmint.pushStatsUrl", "http://127.0.0.1:" + port);
        // 41 failed posts against a cap of 40: the oldest, s0, is dropped and s1 becomes the head
        // of the queue.
        for (int i = 0; i < 41; i++) {
            PushStats.sendOrQueue(context, new JSONObject().put("package", "p").put("iid", "i")
                    .put("sendId", "s" + i).put("event", "opened"));
        }
        // A drain thread started by one of the failures may still hold the queue: it puts back
        // what failed when it ends, and the next send starts a new drain only then.
        while (PushStats.backlogRunning.get()) {
            // Polls until no drain thread holds the queue, so readQueue sees everything that
            // thread put back.
            Thread.sleep(10);
        }
        assertEquals(40, PushStats.readQueue(prefs(context)).size());
        assertEquals("s1", PushStats.readQueue(prefs(context)).get(0).getString("sendId"));

        server = new PushStatsServer(port);
        // This send reaches the new server and starts a drain of the 40 queued events.
        PushStats.sendOrQueue(context, new JSONObject().put("package", "p").put("iid", "i")
                .put("sendId", "s41").put("event", "opened"));
        // Waits at most 100 × 50 ms = 5 s for all 41 events to arrive.
        for (int i = 0; i < 100 && server.events().size() < 41; i++) {
            Thread.sleep(50);
        }
        assertTrue(PushStats.readQueue(prefs(context)).isEmpty());
        assertEquals(41, server.events().size());
        // The new event arrives first, then the backlog in queue order starting from s1.
        assertEquals("s41", server.events().get(0).getString("sendId"));
        assertEquals("s1", server.events().get(1).getString("sendId"));
    }
}
