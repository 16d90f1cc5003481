// Stand-in for OneSignal's ParamsBackendService (OneSignal is not rebuilt): storeParams keeps the
// app parameters the backend answered.
package com.onesignal.core.internal.backend.impl;

import app.core.ParamsHolder;

import kotlin.Unit;

import org.json.JSONObject;

public final class ParamsBackendService {
    public static Unit storeParams(ParamsHolder holder, JSONObject params) {
        holder.params = params;
        return Unit.INSTANCE;
    }
}
