package app.core;

/** The bookkeeping Health Connect keeps for each record. */
public final class Metadata {
}
