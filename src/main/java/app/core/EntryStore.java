/*
 * Keyed store of ResultState values with presence check, lookup and put.
 */
package app.core;

public interface EntryStore {
    boolean containsKey(String key);

    ResultState getEntry(String key);

    void putEntry(String key, ResultState value);
}
