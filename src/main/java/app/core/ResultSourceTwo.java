/*
 * Holds one ConfigCallback fixed at construction; getCallback returns that same callback on every
 * call.
 */
package app.core;

/** Where a configuration response goes (TaskRunnable kind 8 hands it on). */
public final class ResultSourceTwo {
    private final ConfigCallback callback;

    public ResultSourceTwo(ConfigCallback callback) {
        this.callback = callback;
    }

    public ConfigCallback getCallback() {
        return callback;
    }
}
