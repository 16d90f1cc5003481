/*
 * Returns a raw ArrayList, so callers cast each element themselves.
 */
package app.core;

import java.util.ArrayList;

/** The rows that belong to a work item, by its id. */
public interface WorkLookupDao {
    ArrayList queryFor(String workSpecId);
}
