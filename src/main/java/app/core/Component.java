package app.core;

/** A component handed to ComponentConsumer listeners. */
public interface Component {
}
