/*
 * Class initialization registers with Registry one descriptor: Message2 wrapped around Option(1),
 * then tagged 2, 3 and 4 in turn, with each tag wrapped again in Message2.
 */
package app.core;

public final class TypeRegistrarB implements Configurator {
    public static final TypeRegistrarB INSTANCE = new TypeRegistrarB();

    @Override
    public final void apply(Object w0, Object p1) {
        throw null;
    }

    static {
        Registry.register(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, TagBuilder.tag(DataClassHash.wrap(Message2.class, new Option(1)), 2)), 3)), 4)));
    }
}
