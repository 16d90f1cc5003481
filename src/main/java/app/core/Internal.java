/*
 * A holder, never instantiated, of the three interfaces used by message code: enums with wire
 * numbers, a check of an enum's wire numbers, and lists for repeated fields.
 */
package app.core;

import java.util.List;

/** Protobuf's enum and list interfaces. */
public final class Internal {
    private Internal() {
    }

    /** An enum with a wire number. */
    public interface EnumLite {
        int getNumber();
    }

    /** Tells whether a wire number belongs to an enum. */
    public interface EnumVerifier {
        boolean isInRange(int number);
    }

    /** A repeated field's list: modifiable until makeImmutable is called. */
    public interface ProtobufList<E> extends List<E> {
        /**
         * Tells whether the list still accepts changes; it is false once makeImmutable has run.
         */
        boolean isModifiable();

        /** A modifiable copy with room for capacity elements. */
        ProtobufList<E> mutableCopyWithCapacity(int capacity);

        void makeImmutable();
    }
}
