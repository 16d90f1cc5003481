package app.core;

/** The type of record or value that something handles; only its type is used. */
public final class RecordTypeKey<T> {
}
