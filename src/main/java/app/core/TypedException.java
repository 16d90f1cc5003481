/*
 * A checked exception base that stores a required type string beside the original CharSequence
 * message.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class TypedException extends Exception {
    public final String type;
    public final CharSequence message;

    /**
     * A null message gives a null detail message, while a null type fails checkNotNullParameter.
     */
    public TypedException(String type, CharSequence message) {
        super(message != null ? message.toString() : null);
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }
}
