/*
 * Defines the measurement flags from one builder scoped to the measurement package. entries lists
 * every flag so they can be read as one set, and the engagement flag reads false unless the flag
 * store turns it on.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** The measurement service's flags. */
public final class ServiceRegistry {
    /** When on, the last engagement time is stored only once the host is ready. Off by default. */
    public static final FlagValue engagementFlag = new FlagBuilder(FlagUris.forPackage("com.google.android.gms.measurement"), "", "", true, true)
            .booleanFlag("measurement.engagement_time_when_ready", false);

    /** Every flag of the set; reading it loads the set. */
    public static final List<FlagValue> entries = Collections.singletonList(engagementFlag);

    private ServiceRegistry() {
    }
}
