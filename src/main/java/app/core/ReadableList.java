/*
 * Two read operations, size and get by index, with no way to change the list.
 */
package app.core;

/** A list read by index, as ListItr reads it. */
public interface ReadableList {
    int size();

    Object get(int index);
}
