// Stand-in for OpenTelemetry's ExceptionAttributeResolver (the served sdk-common of this build keeps
// it in another package): only its AttributeSetter, which takes the attributes of an exception.
package io.opentelemetry.sdk.internal;

import io.opentelemetry.api.common.AttributeKey;

public interface ExceptionAttributeResolver {
    interface AttributeSetter {
        <T> void setAttribute(AttributeKey<T> key, T value);
    }
}
