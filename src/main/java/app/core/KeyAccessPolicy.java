/*
 * Gates API keys by service version: below version 10, keys in the fixed restricted set are
 * refused, and from 10 upward every key is allowed.
 */
package app.core;

import java.util.Set;

public final class KeyAccessPolicy {
    public static final Set<ApiKey<?>> restrictedKeys = ArrayOps.toSet(new ApiKey[]{PrimaryApis.FOURTH, PrimaryApis.SIXTH,
            PrimaryApis.FIFTH, PrimaryApis.FIRST, PrimaryApis.THIRD, PrimaryApis.SECOND, SecondaryApis.FIRST,
            SecondaryApis.THIRD, SecondaryApis.SECOND, ApiCatalog.RESTRICTED_API, AuxiliaryApis.FIRST,
            AuxiliaryApis.THIRD, AuxiliaryApis.SECOND, SupplementalApis.FIRST, SupplementalApis.THIRD,
            SupplementalApis.SECOND});

    public static final boolean isAllowed(ApiKey<?> key) {
        Checks.checkNotNullParameter(key, "<this>");
        // Example: at version 9, SecondaryApis.FIRST returns false; at version 10 any key returns
        // true.
        if (ServiceVersion.current() < 10) {
            return !restrictedKeys.contains(key);
        }
        return true;
    }
}
