/*
 * Gives the generated message method table a second name; VALUES is that same array, not a copy.
 */
package app.core;

/** The method table of ProtoMessage.dynamicMethod. */
public final class MethodOrdinals {
    public static final int[] VALUES = GeneratedMessageLite.METHODS;

    private MethodOrdinals() {
    }
}
