/*
 * Protocol Buffers lite message holding settings fields: scalars, strings, and repeated lists of
 * triggers, actions, rules, items and options. One default instance is created and registered
 * during class initialisation; builders start from it, and the framework reaches construction,
 * schema and parser through k(int). Presence of id, version and target is tracked by bits in
 * bitField0_, while unset strings read as empty and an unset config reads as the config default.
 */
package app.core;

public final class Settings extends GeneratedMessageLite<Settings, Settings.Builder> implements SettingsOrBuilder {
    private static final Settings DEFAULT_INSTANCE;
    private static volatile Parser<Settings> PARSER;
    private int bitField0_;
    private boolean enabled_;
    private long id_;
    private Target target_;
    private Config config_;
    private int version_;
    private String name_ = "";
    private ProtobufList<Trigger> triggers_ = (ProtobufList<Trigger>) ProtobufList.EMPTY_LIST;
    /**
     * The list fields after triggers_ start out sharing the one immutable empty list, so a mutator
     * must copy before writing, as setActions does.
     */
    private ProtobufList<Action> actions_ = (ProtobufList<Action>) (ProtobufList) triggers_;
    private ProtobufList<Rule> rules_ = (ProtobufList<Rule>) (ProtobufList) triggers_;
    private String label_ = "";
    private ProtobufList<Item> items_ = (ProtobufList<Item>) (ProtobufList) triggers_;
    private ProtobufList<Option> options_ = (ProtobufList<Option>) (ProtobufList) this.items_;
    private String title_ = "";
    private String subtitle_ = "";
    private String url_ = "";
    private String message_ = "";

    public static Settings.Builder newBuilder()
    {
        return (Settings.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Settings getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    /**
     * Resets rules by pointing at the shared empty list rather than clearing in place, so the
     * previous list object itself is not modified.
     */
    public static void clearRules(Settings settings)
    {
        settings.rules_ = (ProtobufList<Rule>) ProtobufList.EMPTY_LIST;
    }
    public static void setActions(Settings settings, int i, Action action)
    {
        ProtobufList<Action> field = settings.actions_;
        // A non-modifiable list is replaced by a mutable copy first; later calls then write to
        // that copy directly. The index must address an existing element.
        if (!field.isModifiable())
        {
            settings.actions_ = GeneratedMessageLite.mutableCopy(field);
        }
        settings.actions_.set(i, action);
    }
    public static Settings getDefault()
    {
        return DEFAULT_INSTANCE;
    }
    public final long getId()
    {
        return this.id_;
    }
    public final Config getConfig()
    {
        Config config = this.config_;
        // Never returns null: an unset config reads as the default instance.
        return (config == null) ? Config.getDefaultInstance() : config;
    }
    public final String getName()
    {
        return this.name_;
    }
    public final String getUrl()
    {
        return this.url_;
    }
    public final String getSubtitle()
    {
        return this.subtitle_;
    }
    public final String getTitle()
    {
        return this.title_;
    }
    public final ProtobufList getRules()
    {
        return this.rules_;
    }
    public final ProtobufList getOptions()
    {
        return this.options_;
    }
    public final ProtobufList getItems()
    {
        return this.items_;
    }
    public final ProtobufList getTriggers()
    {
        return this.triggers_;
    }
    public final boolean isEnabled()
    {
        return this.enabled_;
    }
    /**
     * Each has-method tests its own bit: 0x01 id, 0x02 version, 0x200 target; e.g. a bitField0_ of
     * 0x203 reports all three present.
     */
    public final boolean hasTarget()
    {
        return (this.bitField0_ & 0x200) != 0;
    }
    public final boolean hasVersion()
    {
        return (this.bitField0_ & 0x02) != 0;
    }
    public final boolean hasId()
    {
        return (this.bitField0_ & 0x01) != 0;
    }
    @Override
    public final Object k(int i)
    {
        switch (SettingsSwitchMap.methodIndex[i - 1])
        {
        case 1:
            return new Settings();
        case 2:
            return new Settings.Builder();
        case 3:
            {
                Object[] infos = {"", "", "", "", "", Trigger.class, "", Action.class, "", Rule.class, "", "", "", Item.class, "", Option.class, "", "", "", "", "", ""};
                Settings instance = DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", infos);
            }
        case 4:
            return DEFAULT_INSTANCE;
        case 5:
            {
                // Double-checked locking: the volatile field is read once without the lock, then
                // again under it, so only one parser is ever stored even when threads race.
                Parser<Settings> src = Settings.PARSER;
                if (src == null)
                {
                    synchronized (Settings.class)
                    {
                        src = Settings.PARSER;
                        if (src == null)
                        {
                            src = new GeneratedMessageLite.a<>();
                            Settings.PARSER = src;
                        }
                    }
                }
                return src;
            }
        case 6:
            // Reports the message as initialised; the memoising case returns null.
            return (byte) 1;
        case 7:
            return null;
        default:
            throw new UnsupportedOperationException();
        }
    }
    public final int getItemsCount()
    {
        return this.items_.size();
    }
    public final Action getAction(int i)
    {
        return this.actions_.get(i);
    }
    public final int getActionsCount()
    {
        return this.actions_.size();
    }
    static
    {
        // Must complete before newBuilder or getDefaultInstance are used, since both hand out this
        // instance.
        Settings defaultInstance = new Settings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Settings.class, defaultInstance);
    }
    public static final class Builder extends GeneratedMessageLite.Builder<Settings, Settings.Builder>
            implements SettingsOrBuilder
    {
        public Builder()
        {
            super(Settings.getDefaultInstance());
        }
    }
}
