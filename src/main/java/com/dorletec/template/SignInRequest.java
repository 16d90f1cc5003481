/*
 * An immutable holder for the callback that takes the sign-in outcome; it does nothing else.
 */
package com.dorletec.template;

import app.core.RenderCallback;

/** A sign-in the page asked for; onResult takes its outcome. */
public final class SignInRequest {
    public final RenderCallback<Object, Object> onResult;

    public SignInRequest(RenderCallback<Object, Object> onResult) {
        this.onResult = onResult;
    }
}
