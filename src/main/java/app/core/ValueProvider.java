/*
 * Read-only view of a string list, a mode and a single string value.
 */
package app.core;

import java.util.List;

public interface ValueProvider {
    List<String> getItems();

    ValueSource.Kind getMode();

    String getValue();
}
