package app.core;

/** The measurement service's flags. */
public final class ServiceRegistry {
    /** When on, the last engagement time is stored only once the host is ready. Off by default. */
    public static final FlagValue engagementFlag = new FlagBuilder(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true)
            .booleanFlag("measurement.engagement_time_when_ready", false);

    private ServiceRegistry() {
    }
}
