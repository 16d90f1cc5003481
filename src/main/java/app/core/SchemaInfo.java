/*
 * Adds no behavior: the constructor passes the default instance, the info string and the objects
 * straight to RawMessageInfo.
 */
package app.core;

/** A message's schema (RawMessageInfo) under another name. */
public final class SchemaInfo extends RawMessageInfo {
    public SchemaInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
