/*
 * The constant order matches protobuf descriptor type numbers as ordinal plus one: DOUBLE is 1 and
 * SINT64 is 18.
 */
package app.core;

/** The protobuf type of a field. */
public enum FieldKind {
    DOUBLE, FLOAT, INT64, UINT64, INT32, FIXED64, FIXED32, BOOL, STRING, GROUP, MESSAGE, BYTES,
    UINT32, ENUM, SFIXED32, SFIXED64, SINT32, SINT64
}
