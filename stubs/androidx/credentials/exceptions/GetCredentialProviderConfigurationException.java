// Stand-in for androidx.credentials' GetCredentialProviderConfigurationException: a sign-in failure (no provider is set up).
package androidx.credentials.exceptions;

public class GetCredentialProviderConfigurationException extends GetCredentialException {
    public static final String TYPE_PROVIDER_CONFIGURATION = "android.credentials.GetCredentialException.TYPE_PROVIDER_CONFIGURATION";

    public GetCredentialProviderConfigurationException(CharSequence errorMessage) {
        super(TYPE_PROVIDER_CONFIGURATION, errorMessage);
    }
}
