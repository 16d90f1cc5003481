/*
 * Holds one shared TagLogger named "PhoneskyVerificationUtils"; the class has no other members.
 */
package app.core;

public final class PhoneskyVerifier {
    public static final TagLogger TAG_LOGGER = new TagLogger("PhoneskyVerificationUtils");
}
