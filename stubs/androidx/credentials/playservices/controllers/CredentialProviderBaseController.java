// Stand-in for AndroidX Credentials' CredentialProviderBaseController (an AAR): only its retry
// rules.
package androidx.credentials.playservices.controllers;

import java.util.Set;

public class CredentialProviderBaseController {
    /** The status codes of failures worth retrying: network error (7) and internal error (8). */
    public static final Set<Integer> retryables = Set.of(7, 8);
}
