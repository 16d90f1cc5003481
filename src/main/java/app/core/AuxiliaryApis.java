/*
 * Three ApiKey constants, made with no arguments, in a class that cannot be instantiated.
 */
package app.core;

/** Aggregate metrics of one record type that the device answers only from SDK extension 10 on. */
public final class AuxiliaryApis {
    public static final ApiKey<?> FIRST = new ApiKey<>();
    public static final ApiKey<?> SECOND = new ApiKey<>();
    public static final ApiKey<?> THIRD = new ApiKey<>();

    private AuxiliaryApis() {
    }
}
