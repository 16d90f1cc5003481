package app.core;

import app.core.gm3;
import app.core.mk3;
import app.core.mp5;
import app.core.t2;
import app.core.tc1;
import app.core.uc1;

/**
 * Shared tc1 instance for mp5 records. The static block runs once when the class loads.
 */
public final class RecordEncoder implements tc1 {
    public static final RecordEncoder INSTANCE = new RecordEncoder();

    static {
        FieldDescriptors.register(t2.o(gm3.class, t2.q(t2.o(gm3.class, t2.q(t2.o(gm3.class, t2.q(t2.o(gm3.class, new mk3(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        mp5 record = (mp5) obj;
        uc1 context = (uc1) obj2;
        throw null;
    }
}
