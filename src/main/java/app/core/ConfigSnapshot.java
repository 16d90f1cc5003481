/*
 * Copies all eleven fields of a ConfigBuilder into final fields at construction, so later changes
 * to the builder's fields do not reach the snapshot. The Boolean and Integer fields can hold null
 * when the builder left them unset.
 */
package app.core;

public final class ConfigSnapshot {
    public final String id;
    public final String name;
    public final String url;
    public final String iconUrl;
    public final ConfigType type;
    public final String description;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean sticky;
    public final Integer priority;
    public final Integer order;

    public ConfigSnapshot(ConfigBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.url = builder.url;
        this.iconUrl = builder.iconUrl;
        // The builder's type is cast here, so a builder holding anything other than a ConfigType
        // fails with ClassCastException.
        this.type = (ConfigType) builder.type;
        this.description = builder.description;
        this.enabled = builder.enabled;
        this.visible = builder.visible;
        this.sticky = builder.sticky;
        this.priority = builder.priority;
        this.order = builder.order;
    }
}
