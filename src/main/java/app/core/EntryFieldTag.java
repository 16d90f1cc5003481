package app.core;

/** Annotation class that keys a field descriptor's tag (see FieldDescriptors). */
public @interface EntryFieldTag {
}
