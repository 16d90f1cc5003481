/*
 * A class that cannot be created (its constructor is private); its nested Payload wraps the
 * outcome as one JSON object.
 */
package com.dorletec.template;

import org.json.JSONObject;

/** A sign-in's outcome. */
public final class SignInResult {
    private SignInResult() {
    }

    /** What a finished sign-in hands back to its request. */
    public static final class Payload {
        public final JSONObject data;

        public Payload(JSONObject data) {
            this.data = data;
        }
    }
}
