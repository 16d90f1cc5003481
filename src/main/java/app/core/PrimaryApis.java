/*
 * Six separate ApiKey constants, each a new instance created once when the class loads.
 */
package app.core;

/** Aggregate metrics of one record type that the device answers only from SDK extension 10 on. */
public final class PrimaryApis {
    public static final ApiKey<?> FIRST = new ApiKey<>();
    public static final ApiKey<?> SECOND = new ApiKey<>();
    public static final ApiKey<?> THIRD = new ApiKey<>();
    public static final ApiKey<?> FOURTH = new ApiKey<>();
    public static final ApiKey<?> FIFTH = new ApiKey<>();
    public static final ApiKey<?> SIXTH = new ApiKey<>();

    private PrimaryApis() {
    }
}
