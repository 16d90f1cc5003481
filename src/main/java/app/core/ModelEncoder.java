package app.core;

/** An encoder (Configurator) under another name. */
public interface ModelEncoder extends Configurator {
}
