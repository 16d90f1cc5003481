/*
 * The single sms_retrieve capability, at version 1, shared as a constant.
 */
package app.core;

/** The Play services features the SMS retriever calls need. */
public final class SmsFeatures {
    public static final Capability RETRIEVER = new Capability("sms_retrieve", 1L);

    private SmsFeatures() {
    }
}
