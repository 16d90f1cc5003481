package app.core;

/**
 * Supplies an array of {@link Extension}s.
 */
public interface ExtensionProvider {
  Extension[] getExtensions();
}
