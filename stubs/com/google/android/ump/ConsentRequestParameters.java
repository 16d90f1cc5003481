// Stand-in for Google UMP's ConsentRequestParameters (UMP is an AAR): the parameters of a consent
// update; the app sets none.
package com.google.android.ump;

public final class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * It has no setters, unlike UMP's Builder.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
