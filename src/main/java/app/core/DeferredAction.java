package app.core;

/** An action kept to be performed later. */
public interface DeferredAction {
    void perform();
}
