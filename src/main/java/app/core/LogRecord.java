/*
 * A plain mutable holder filled field by field; boxed fields such as enabled and sessionCode stay
 * null when never set.
 */
package app.core;

/** The record a logged event carries: the library, device languages, ids and session. */
public class LogRecord {
    public String sourceName;
    public String sourceVersion;
    public ArrayImmutableList languageTags;
    public Boolean enabled;
    public String detailId;
    public String label;
    public String instanceId;
    public Integer formatVersion;
    public Integer sessionCode;
}
