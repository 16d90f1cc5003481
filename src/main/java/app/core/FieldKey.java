/*
 * Its shared empty map means property always returns null for a FieldKey.
 */
package app.core;

import java.util.Collections;

/** A field known by its name alone, with no properties. */
public final class FieldKey extends FieldInfo {
    public FieldKey(String name) {
        super(name, Collections.emptyMap());
    }

    public static FieldKey of(String name) {
        return new FieldKey(name);
    }
}
