package app.core;

/** An extension that an ExtensionProvider supplies. */
public interface Extension {
}
