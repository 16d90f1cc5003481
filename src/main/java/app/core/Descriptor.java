/*
 * Self-typed, comparable field descriptor that reports its kind, its message default instance and
 * whether it repeats.
 */
package app.core;

public interface Descriptor<T extends Descriptor<T>> extends Comparable<T> {
    FieldKind getLiteType();

    ValueType getMessageDefaultInstance();

    boolean isRepeated();
}
