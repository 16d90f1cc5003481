/*
 * Five network conditions, from none required to connected, unmetered, not roaming or metered.
 */
package app.core;

/** The network a work item needs. */
public enum NetworkRequirement {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED
}
