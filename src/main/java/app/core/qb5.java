package app.core;

import java.util.ArrayList;

/** The shared empty, immutable protobuf list under a short name. */
public final class qb5 {
    public static final ProtobufList u = new ProtobufList(new ArrayList(0));

    static {
        u.X();
    }

    private qb5() {
    }
}
