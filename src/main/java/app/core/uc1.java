package app.core;

/** The writer context (WriterContext) under a short name. */
public interface uc1 {
}
