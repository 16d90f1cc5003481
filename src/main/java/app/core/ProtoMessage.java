/*
 * Lite protobuf-style message whose framework hooks all go through dynamicMethod. Depending on the
 * ordinal it hands out a new instance, a builder seeded from the shared default, schema info, the
 * default itself, or a parser. The default instance is created and registered in the static
 * initializer, before any dynamicMethod call can return it.
 */
package app.core;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder> implements MessageView {
    private static volatile MessageParser<ProtoMessage> PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are resolved by reflection through the schema info.
    private int zze;
    private SubMessage zzh;
    private String zzf = "";
    private String zzg = "";

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is 1-based: i = 1 reads VALUES[0], while i = 0 or a value past the table length throws
        // ArrayIndexOutOfBoundsException before the switch runs.
        switch (MethodOrdinals.VALUES[i - 1]) {
            case 1: {
                return new ProtoMessage();
            }
            case 2: {
                return new Builder(DEFAULT_INSTANCE);
            }
            case 3: {
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking: PARSER is volatile, and the second read inside the lock
                // stops two threads from both installing a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                // Ordinal 6 yields the byte 1 and ordinal 7 yields null; any other ordinal falls
                // through to UnsupportedOperationException.
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class Builder
            extends LiteMessage.BaseBuilder<ProtoMessage, Builder>
            implements MessageView {
        public Builder(LiteMessage message) {
            super(message);
        }
    }

}
