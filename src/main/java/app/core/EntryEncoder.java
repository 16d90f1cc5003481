package app.core;

import app.core.d4;
import app.core.dc6;
import app.core.o04;
import app.core.q24;
import app.core.tc1;
import app.core.uc1;

/**
 * Shared tc1 instance for dc6 entries. The static block runs once when the class loads.
 */
public final class EntryEncoder implements tc1 {
    public static final EntryEncoder INSTANCE = new EntryEncoder();

    static {
        FieldDescriptors.register(d4.j(q24.class, d4.l(d4.j(q24.class, d4.l(d4.j(q24.class, d4.l(d4.j(q24.class, new o04(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        dc6 entry = (dc6) obj;
        uc1 context = (uc1) obj2;
        throw null;
    }
}
