/*
 * Runs the passkey create and get coroutines to completion and captures the single JSON object
 * each one passes to its callback. Input that is empty or not JSON comes back as one fixed failure
 * object rather than an exception. withCode maps a credential error type to a failure named after
 * that error.
 */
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
    /**
     * The one-slot array lets the callback lambda hand out its result, and runBlocking returns
     * only once the coroutine body has finished.
     */
    private static JSONObject create(PasskeyBridge bridge, String json) throws Exception {
        JSONObject[] out = new JSONObject[1];
        PasskeyCreateCoroutine task = new PasskeyCreateCoroutine(bridge, json, r -> out[0] = (JSONObject) r);
        BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, cont) -> task.invokeSuspend(cont));
        return out[0];
    }

    private static JSONObject get(PasskeyBridge bridge, String json) throws Exception {
        JSONObject[] out = new JSONObject[1];
        // The get coroutine takes its arguments in a different order from create and is started
        // through invoke rather than invokeSuspend.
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
        // A null message gives a failure whose message repeats the error name.
        assertEquals("{\"ok\":false,\"code\":\"failed\",\"name\":\"InvalidStateError\",\"message\":\"InvalidStateError\"}",
                bridge.withCode("androidx.credentials.TYPE_INVALID_STATE_ERROR", null).toString());
    }
}
