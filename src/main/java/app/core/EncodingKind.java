/*
 * Lists the four wire layouts that an encoded field's value can take.
 */
package app.core;

/** How a field's value is laid out on the wire. */
public enum EncodingKind {
    VARINT, FIXED64, LENGTH_DELIMITED, FIXED32
}
