package app.core;

/** An object PlatformBridge.obtainWrapper can wrap. */
public interface Wrappable {
}
