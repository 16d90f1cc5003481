package app.core;

/** The writer context (WriterContext) under another name. */
public interface EncoderContext {
}
