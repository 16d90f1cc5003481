/*
 * Defines a protobuf-lite message holding enabled, active, label and version fields, with presence
 * bits kept in bitField0_. A single default instance is created and registered when the class
 * loads, and Builder starts from that instance. The method k serves the runtime's requests for new
 * instances, builders, schema info, the default instance and a lazily made parser.
 */
package app.core;

public final class SessionState extends GeneratedMessageLite<SessionState, SessionState.Builder>
        implements SessionStateOrBuilder {
    private static final SessionState DEFAULT_INSTANCE;
    private static volatile Parser<SessionState> PARSER;
    private int bitField0_;
    private boolean enabled_;
    private boolean active_;
    private String label_ = "";
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<SessionState, SessionState.Builder>
            implements SessionStateOrBuilder {
        public Builder() {
            super(SessionState.getDefaultInstance());
        }

        public final String getLabel() {
            return instance.getLabel();
        }
    }

    static {
        SessionState sessionState = new SessionState();
        DEFAULT_INSTANCE = sessionState;
        GeneratedMessageLite.registerDefaultInstance(SessionState.class, sessionState);
    }

    /**
     * The getClass calls throw NullPointerException for a null message or label before any field
     * changes; setting bit 1 marks the label as present.
     */
    public static void setLabel(SessionState sessionState, String str) {
        sessionState.getClass();
        str.getClass();
        sessionState.bitField0_ |= 1;
        sessionState.label_ = str;
    }

    public static SessionState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isActive() {
        return this.active_;
    }

    /**
     * Each presence check reads one bit, 2, 4 or 8, while bit 1 is set by setLabel.
     */
    public final boolean hasVersion() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasSecure() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public final Object k(int i) {
        // Indexes METHODS with i - 1, so i starts at 1; any mapped value outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (GeneratedMessageLite.METHODS[i - 1]) {
            case 1:
                return new SessionState();
            case 2:
                return new Builder();
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<SessionState> parser = PARSER;
                // Double-checked locking: the volatile field lets callers skip the lock once a
                // parser exists, and the second read under the lock stops two threads from both
                // creating one.
                if (parser == null) {
                    synchronized (SessionState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.a<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }
}
