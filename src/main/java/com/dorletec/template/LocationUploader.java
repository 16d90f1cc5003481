/*
 * Shared settings for uploading background location points: a process-wide counter and the headers
 * each point carries.
 */
package com.dorletec.template;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/** Background location upload: where points go and the headers they carry. */
public final class LocationUploader {
    /** Numbers the points handed to WorkJobBridge, so two points of one millisecond differ. */
    public static final AtomicLong uploadSequence = new AtomicLong();

    private LocationUploader() {
    }

    /** The upload settings: the headers sent with each point. */
    public static final class Config {
        /**
         * LocationWatches starts with an empty object here.
         */
        public final JSONObject headers;

        public Config(JSONObject headers) {
            this.headers = headers;
        }
    }
}
