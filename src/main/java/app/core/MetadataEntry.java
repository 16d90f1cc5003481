package app.core;

/** One emoji's table in the emoji metadata. */
public final class MetadataEntry extends FlatTable {
}
