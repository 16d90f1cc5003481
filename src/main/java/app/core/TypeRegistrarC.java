/*
 * Class initialization registers with Registry a descriptor of FieldType wraps nested around
 * FieldOptions(1), with tags 2 and then 3 applied from the inside out.
 */
package app.core;

public final class TypeRegistrarC implements Configurator {
    public static final TypeRegistrarC INSTANCE = new TypeRegistrarC();

    @Override
    public final void apply(Object level, Object child) {
        throw null;
    }

    static {
        Registry.register(FieldBuilder.wrapType(FieldType.class, FieldBuilder.tagType(FieldBuilder.wrapType(FieldType.class, FieldBuilder.tagType(FieldBuilder.wrapType(FieldType.class, new FieldOptions(1)), 2)), 3)));
    }
}
