/*
 * Chains seven default methods, each calling the next: encode, configure, accept, apply, write,
 * writeTo and then injectMembers. An implementer overrides any one of them, and a call to encode
 * runs the first override along that path.
 */
package app.core;

import java.io.IOException;

/**
 * Encodes one object into the writer context given as the second argument. The encoders override
 * this under one of seven names; each default hands on to the next, so encode (what ProtoWriter
 * calls) reaches whichever one a class overrides.
 */
public interface Configurator {
    default void encode(Object value, Object context) throws IOException {
        configure(value, context);
    }

    default void configure(Object value, Object context) throws IOException {
        accept(value, context);
    }

    default void accept(Object value, Object context) throws IOException {
        apply(value, context);
    }

    default void apply(Object value, Object context) throws IOException {
        write(value, context);
    }

    default void write(Object value, Object context) throws IOException {
        writeTo(value, context);
    }

    default void writeTo(Object value, Object context) throws IOException {
        injectMembers(value, context);
    }

    /**
     * This end of the chain is reached when no earlier method on the path is overridden, and it
     * fails with an exception naming the implementing class.
     */
    default void injectMembers(Object value, Object context) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " overrides no encode method");
    }
}
