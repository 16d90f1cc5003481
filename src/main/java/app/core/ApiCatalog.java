/*
 * Holds the single RESTRICTED_API key; callers compare against its identity.
 */
package app.core;

/** Aggregate metrics the device answers only from SDK extension 10 on. */
public final class ApiCatalog {
    public static final ApiKey<?> RESTRICTED_API = new ApiKey<>();

    private ApiCatalog() {
    }
}
