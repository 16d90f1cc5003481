/*
 * Single-method contract that turns an arbitrary input object into a TransformResult.
 */
package app.core;

public interface Transformer {
    TransformResult toResult(Object input);
}
