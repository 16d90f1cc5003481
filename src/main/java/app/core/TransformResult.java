package app.core;

/** The result of a Transformer. */
public interface TransformResult {
}
