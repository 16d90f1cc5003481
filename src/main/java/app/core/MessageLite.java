package app.core;

/** A protobuf message. */
public interface MessageLite {
}
