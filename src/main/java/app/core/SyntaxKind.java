/*
 * Two values; ordinal() follows declaration order, with PROTO_2 first.
 */
package app.core;

/** The protobuf syntax a type was declared in. */
public enum SyntaxKind {
    PROTO_2, PROTO_3
}
