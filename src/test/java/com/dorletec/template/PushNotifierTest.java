/*
 * Tests PushNotifier in three areas: checking the page's request (parse), sending it to a local
 * PushRelayServer (send), and turning relay replies into the JSON the page gets (parseResponse).
 * The relay's address reaches PushNotifier through the appmint.pushRelayUrl system property, set
 * when a test starts a relay. tearDown clears that property and stops the relay after every test,
 * so a later test never reaches a relay left over from an earlier one. Refusals and failures come
 * back as objects carrying a code rather than as exceptions.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import example.push.PushRelayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppMint.notifyUser: the page's request checked, then sent through the (local) push relay. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {
    private PushRelayServer relay;

    @After
    public void tearDown() {
        System.clearProperty("appmint.pushRelayUrl");
        // relay stays null in tests that never start one.
        if (relay != null) {
            relay.stop();
        }
    }

    private Context startRelay(int cap) throws Exception {
        // cap is the relay's limit; once it is exceeded, the relay reports the limit back, which
        // the rate-limit check compares with 1.
        relay = new PushRelayServer(0, cap);
        System.setProperty("appmint.pushRelayUrl", relay.url());
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void relayRefusalsAndAnUnreachableRelayComeBackAsCodes() throws Exception {
        Context context = startRelay(1);
        PushNotifier.Message message = PushNotifier.INSTANCE.parse("ann", "{\"title\":\"t\"}").getMessage();
        // The first send stays within the cap of 1 and succeeds with sent 0.
        assertEquals("{\"ok\":true,\"sent\":0}", PushNotifier.send(context, message).toString());

        // A second send straight after exceeds the cap of 1 per minute, so the answer carries code
        // rate_limited, limit "minute" and cap 1.
        JSONObject limited = PushNotifier.send(context, message);
        assertEquals("rate_limited", limited.getString("code"));
        assertEquals("minute", limited.getString("limit"));
        assertEquals(1, limited.getInt("cap"));

        relay.stop();
        // Once the relay has stopped, send reports code "network" instead of throwing.
        assertEquals("network", PushNotifier.send(context, message).getString("code"));
    }

    @Test
    public void parseRefusesWhatThePageMayNotSend() {
        PushNotifier n = PushNotifier.INSTANCE;
        // The space in "a b" breaks the userId rule before the options are even looked at.
        assertEquals("userId: letters, digits and _ @ . : + - (up to 128)", n.parse("a b", "{}").getDetail());
        // A title made only of spaces counts as missing.
        assertEquals("title required", n.parse("a", "{\"title\":\"  \"}").getDetail());
        assertEquals("options must be an object", n.parse("a", "[1]").getDetail());
        // The leading space and the mixed-case JavaScript scheme are still refused.
        assertEquals("url must be a page address", n.parse("a", "{\"title\":\"t\",\"url\":\" JavaScript:x\"}").getDetail());
        assertEquals("image must be an https:// URL", n.parse("a", "{\"title\":\"t\",\"image\":\"http://x.example/a\"}").getDetail());
        assertEquals("data values must be text, numbers or true/false",
                n.parse("a", "{\"title\":\"t\",\"data\":{\"k\":[1]}}").getDetail());
        // Eleven keys, one over the limit of 10.
        assertEquals("data: at most 10 keys", n.parse("a", "{\"title\":\"t\",\"data\":{"
                + "\"a\":1,\"b\":1,\"c\":1,\"d\":1,\"e\":1,\"f\":1,\"g\":1,\"h\":1,\"i\":1,\"j\":1,\"k\":1}}").getDetail());
        PushNotifier.Message ok = n.parse("a", "{\"title\":\"t\",\"url\":\"/inbox\",\"data\":{}}").getMessage();
        assertEquals("/inbox", ok.getUrl());
        assertNull("an empty data object is dropped", ok.getData());
    }

    @Test
    public void relayRepliesMapToThePagesCodes() throws Exception {
        PushNotifier n = PushNotifier.INSTANCE;
        // A 503 reply with a body that is not JSON reduces to ok false and code unavailable, with
        // nothing else.
        assertEquals("{\"ok\":false,\"code\":\"unavailable\"}", n.parseResponse(503, "oops").toString());
        assertEquals("rate_limited", n.parseResponse(429, "").getString("code"));
        // A 200 reply whose body lacks ok true is treated as unavailable.
        assertEquals("unavailable", n.parseResponse(200, "{\"sent\":2}").getString("code"));
        // The relay's own error keeps its code and detail, ok is forced to false, and a cap that
        // is not a number, such as "x", becomes 0.
        JSONObject own = n.parseResponse(404, "{\"ok\":false,\"code\":\"unknown_user\",\"detail\":\"no such user\",\"cap\":\"x\"}");
        assertEquals("unknown_user", own.getString("code"));
        assertEquals("no such user", own.getString("detail"));
        assertEquals(0, own.getInt("cap"));
        assertFalse(own.getBoolean("ok"));
        // A success keeps only ok and sent; unknown keys such as x are dropped.
        assertTrue(n.parseResponse(201, "{\"ok\":true,\"sent\":3,\"x\":1}").toString().equals("{\"ok\":true,\"sent\":3}"));
    }
}
