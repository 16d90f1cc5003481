/*
 * Answers Credential Manager create and get calls in Robolectric from a static in-memory map, so a
 * get finds what an earlier create stored. Both methods read the WebAuthn options JSON from the
 * request bundle under REQUEST_JSON. They build a registration or authentication response with
 * credential and clientData and deliver it through the caller's executor. Any failure while
 * reading or building becomes a TYPE_UNKNOWN error on that same executor instead of an exception.
 */
package com.dorletec.template;

import android.content.Context;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Credential Manager (Robolectric's never answers): one passkey
 * provider that agrees at once. A create keeps a passkey for the request's rp.id; a get signs in
 * with the newest one kept for its rpId, or fails with no credential. Named in robolectric.properties.
 */
@Implements(CredentialManager.class)
public class ShadowCredentialManager {
    /**
     * Bundle key under which both request kinds carry their WebAuthn options as one JSON string.
     */
    static final String REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";
    /** rpId to the passkeys made for it: credential id to user handle. */
    static final Map<String, Map<String, String>> passkeys = new LinkedHashMap<>();

    @Implementation
    protected void createCredential(Context context, CreateCredentialRequest request, CancellationSignal cancel,
            Executor executor, OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> receiver) {
        try {
            JSONObject options = new JSONObject(request.getCredentialData().getString(REQUEST_JSON));
            // An rp with no id falls back to localhost, the same default getCredential uses for
            // rpId, so create and get meet in one map entry.
            String rpId = options.getJSONObject("rp").optString("id", "localhost");
            // The credential id is a random UUID string, base64url-encoded, so every create adds a
            // new entry and never replaces an old one.
            String id = base64(UUID.randomUUID().toString());
            String user = options.getJSONObject("user").getString("id");
            // computeIfAbsent makes the per-rp map on first use; the map is a LinkedHashMap, so
            // insertion order is kept for getCredential.
            passkeys.computeIfAbsent(rpId, k -> new LinkedHashMap<>()).put(id, user);
            JSONObject response = new JSONObject().put("clientDataJSON", clientData("webauthn.create", options))
                    .put("attestationObject", base64("none")).put("transports", new org.json.JSONArray().put("internal"));
            Bundle data = new Bundle();
            data.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", credential(id, response).toString());
            // The result is handed to the caller's executor rather than called inline, as the
            // OutcomeReceiver API expects.
            executor.execute(() -> receiver.onResult(new CreateCredentialResponse(data)));
        } catch (Exception e) {
            // A missing rp or user object, a missing user id or a bad JSON string all end here as
            // an error, not a thrown exception.
            executor.execute(() -> receiver.onError(new CreateCredentialException(CreateCredentialException.TYPE_UNKNOWN, e.getMessage())));
        }
    }

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancel,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> receiver) {
        try {
            // Only the first option of the request is read; any further options are ignored.
            CredentialOption option = request.getCredentialOptions().get(0);
            JSONObject options = new JSONObject(option.getCredentialRetrievalData().getString(REQUEST_JSON));
            // The key set is copied into a list for index access; an rpId with no passkeys gets
            // the empty default map, hence an empty list.
            List<String> ids = new ArrayList<>(passkeys.getOrDefault(options.optString("rpId", "localhost"), Map.of()).keySet());
            if (ids.isEmpty()) {
                executor.execute(() -> receiver.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "no passkey")));
                return;
            }
            // The last key in insertion order is the newest passkey: after creates A then B for
            // one rp, a get returns B.
            String id = ids.get(ids.size() - 1);
            // The user handle is the one stored for this id at create time, so the page gets back
            // the user id it registered.
            JSONObject response = new JSONObject().put("clientDataJSON", clientData("webauthn.get", options))
                    .put("authenticatorData", base64("stand-in")).put("signature", base64("stand-in"))
                    .put("userHandle", passkeys.get(options.optString("rpId", "localhost")).get(id));
            Bundle data = new Bundle();
            data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", credential(id, response).toString());
            // The credential type is copied from the option, so the caller's type check matches.
            executor.execute(() -> receiver.onResult(new GetCredentialResponse(new Credential(option.getType(), data))));
        } catch (Exception e) {
            executor.execute(() -> receiver.onError(new GetCredentialException(GetCredentialException.TYPE_UNKNOWN, e.getMessage())));
        }
    }

    static JSONObject credential(String id, JSONObject response) throws Exception {
        return new JSONObject().put("id", id).put("rawId", id).put("type", "public-key").put("response", response)
                .put("authenticatorAttachment", "platform").put("clientExtensionResults", new JSONObject());
    }

    /**
     * Client data carries the ceremony type and the challenge echoed from the options; a missing
     * challenge throws and surfaces as a TYPE_UNKNOWN error.
     */
    static String clientData(String type, JSONObject options) throws Exception {
        return base64(new JSONObject().put("type", type).put("challenge", options.getString("challenge"))
                .put("origin", "android:apk-key-hash:stand-in").toString());
    }

    /**
     * URL-safe, unwrapped and unpadded: "a" encodes as YQ, not YQ==.
     */
    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
