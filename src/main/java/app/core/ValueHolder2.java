/*
 * Mutable holder of four optional boxed values, each null until set.
 */
package app.core;

public final class ValueHolder2 {
    public Integer intValue;
    public Long longValue;
    public ValueDetails objectValue;
    public Boolean boolValue;
}
