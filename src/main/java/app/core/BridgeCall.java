/*
 * Implementers end the waiting page call with an error.
 */
package app.core;

/** A call of the page that waits for its answer; reject fails it with a DOMException name and message. */
public interface BridgeCall {
    void reject(String errorName, String message);
}
