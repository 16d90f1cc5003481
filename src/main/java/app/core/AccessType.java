/*
 * Maps three access kinds to the fixed numbers 0, 1 and 2. It also supplies a shared verifier that
 * accepts exactly those numbers.
 */
package app.core;

public enum AccessType implements Internal.EnumLite {
    ACCESS_TYPE_UNKNOWN(0),
    ACCESS_TYPE_READ(1),
    ACCESS_TYPE_WRITE(2);

    public final int value;

    AccessType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    public static final class AccessTypeVerifier implements Internal.EnumVerifier {
        public static final AccessTypeVerifier INSTANCE = new AccessTypeVerifier();

        /**
         * Finds the constant for 0, 1 or 2 and gets null for any other number, such as 3 or -1. It
         * returns true only when a constant was found.
         */
        @Override
        public final boolean isInRange(int number) {
            AccessType accessType;
            boolean known;
            if (number == 0) {
                accessType = AccessType.ACCESS_TYPE_UNKNOWN;
            } else if (number != 1) {
                accessType = number != 2 ? null : AccessType.ACCESS_TYPE_WRITE;
            } else {
                accessType = AccessType.ACCESS_TYPE_READ;
            }
            if (accessType != null) {
                known = true;
            } else {
                known = false;
            }
            return known;
        }
    }
}
