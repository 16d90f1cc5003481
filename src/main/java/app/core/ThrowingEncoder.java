package app.core;

public final class ThrowingEncoder implements tc1 {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<gm3> cls = gm3.class;
        FieldDescriptors.register(t2.o(cls, t2.q(t2.o(cls, t2.q(t2.o(cls, new mk3(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        xq3 message = (xq3) obj;
        uc1 context = (uc1) obj2;
        throw null;
    }
}
