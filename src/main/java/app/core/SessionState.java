package app.core;

public final class SessionState extends lv4<SessionState, SessionState.Builder> implements e75 {
    private static final SessionState DEFAULT_INSTANCE;
    private static volatile ea5<SessionState> PARSER;
    private int bitField0_;
    private boolean enabled_;
    private boolean active_;
    private String label_ = "";
    private int version_;

    public static final class Builder extends lv4.b<SessionState, SessionState.Builder> implements e75 {
        public Builder() {
            super(SessionState.getDefaultInstance());
        }

        public final String getLabel() {
            return s.getLabel();
        }
    }

    static {
        SessionState sessionState = new SessionState();
        DEFAULT_INSTANCE = sessionState;
        lv4.p(SessionState.class, sessionState);
    }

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
        switch (p14.a[i - 1]) {
            case 1:
                return new SessionState();
            case 2:
                return new Builder();
            case 3:
                return new wa5(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ea5<SessionState> parser = PARSER;
                if (parser == null) {
                    synchronized (SessionState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new lv4.a<>();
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
