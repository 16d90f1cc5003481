/*
 * Holds only public mutable fields; the boxed Boolean and Integer fields stay null until they are
 * set.
 */
package app.core;

/** Collects a configuration entry's fields; ConfigSnapshot copies them. */
public final class ConfigBuilder {
    public String id;
    public String name;
    public String url;
    public String iconUrl;
    public String description;
    public Object type;
    public Boolean enabled;
    public Boolean visible;
    public Boolean sticky;
    public Integer priority;
    public Integer order;
}
