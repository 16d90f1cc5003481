package app.core;

import static org.junit.Assert.assertEquals;

import com.dorletec.template.WebViewActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Passkeys: every outcome of a create or get comes back to the page as one JSON result. */
@RunWith(RobolectricTestRunner.class)
public class PasskeyTest {
    private static JSONObject create(PasskeyBridge bridge, String json) throws Exception {
        JSONObject[] out = new JSONObject[1];
        PasskeyCreateCoroutine task = new PasskeyCreateCoroutine(bridge, json, r -> out[0] = (JSONObject) r);
        BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, cont) -> task.invokeSuspend(cont));
        return out[0];
    }

    private static JSONObject get(PasskeyBridge bridge, String json) throws Exception {
        JSONObject[] out = new JSONObject[1];
        PasskeyGetCoroutine task = new PasskeyGetCoroutine(json, r -> out[0] = (JSONObject) r, bridge);
        BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, cont) -> task.invoke(cont));
        return out[0];
    }

    @Test
    public void badRequestsAndDomErrorsComeBackAsFailures() throws Exception {
        PasskeyBridge bridge = new PasskeyBridge(Robolectric.buildActivity(WebViewActivity.class).get(), o -> null);
        String invalid = "{\"ok\":false,\"code\":\"failed\",\"name\":\"UnknownError\","
                + "\"message\":\"requestJson must not be empty, and must be a valid JSON\"}";
        assertEquals(invalid, create(bridge, "not json").toString());
        assertEquals(invalid, get(bridge, "").toString());
        assertEquals("{\"ok\":false,\"code\":\"failed\",\"name\":\"InvalidStateError\",\"message\":\"InvalidStateError\"}",
                bridge.withCode("androidx.credentials.TYPE_INVALID_STATE_ERROR", null).toString());
    }

    @Test
    public void aPasskeyMadeOnTheDeviceSignsInAndAnUnknownSiteHasNone() throws Exception {
        PasskeyBridge bridge = new PasskeyBridge(Robolectric.buildActivity(WebViewActivity.class).get(),
                fn -> ((ReceiverFunction) fn).invoke());
        JSONObject made = await(bridge, true, "{\"rp\":{\"id\":\"shop.example\",\"name\":\"Shop\"},"
                + "\"user\":{\"id\":\"dTE\",\"name\":\"u1\",\"displayName\":\"U\"},\"challenge\":\"Y2g\","
                + "\"pubKeyCredParams\":[{\"type\":\"public-key\",\"alg\":-7}]}");
        String id = made.getJSONObject("json").getString("id");
        JSONObject signedIn = await(bridge, false, "{\"rpId\":\"shop.example\",\"challenge\":\"Y2g\"}");
        assertEquals(id, signedIn.getJSONObject("json").getString("id"));
        assertEquals("dTE", signedIn.getJSONObject("json").getJSONObject("response").getString("userHandle"));
        JSONObject none = await(bridge, false, "{\"rpId\":\"other.example\",\"challenge\":\"Y2g\"}");
        assertEquals("NotAllowedError", none.getString("name"));
    }

    /** A create or get through the bridge's own start; its one result arrives off the UI thread. */
    private static JSONObject await(PasskeyBridge bridge, boolean create, String json) throws Exception {
        java.util.concurrent.ArrayBlockingQueue<Object> out = new java.util.concurrent.ArrayBlockingQueue<>(1);
        if (create) {
            bridge.create(json, out::add);
        } else {
            bridge.get(json, out::add);
        }
        return (JSONObject) out.poll(10, java.util.concurrent.TimeUnit.SECONDS);
    }
}
