/*
 * When the class is first initialized, it registers with Registry a descriptor of Message2 wraps
 * nested around Option(1), tagged 2, 3 and 4 from the inside out.
 */
package app.core;

public final class TypeRegistrarA implements Configurator {
    public static final TypeRegistrarA INSTANCE = new TypeRegistrarA();

    @Override
    public final void apply(Object fragment, Object caller) {
        throw null;
    }

    static {
        Registry.register(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, new Option(1)), 2)), 3)), 4)));
    }
}
