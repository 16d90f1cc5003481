/*
 * Failures of passkey creation and requests share PasskeyException, which carries a platform-style
 * type string that errorCode returns unchanged. Each subclass fixes that type for its case:
 * interrupted, unsupported, unconfigured, unknown, or a provider DOM error whose own type is
 * appended after a slash.
 */
package app.core

/** A failed passkey creation; [type] names the failure as the platform does. */
open class PasskeyException(@JvmField val type: String, message: CharSequence?) : Exception(message?.toString()) {
    /**
     * Keeps the message exactly as given, while the Exception superclass gets its toString form; a
     * null message stays null in both.
     */
    val detail: CharSequence? = message

    /**
     * Returns the same string as type, for callers that read the code through a method.
     */
    fun errorCode(): String = type
}

/** The provider reported a WebAuthn DOM error. */
class ProviderException(val providerError: androidx.credentials.exceptions.domerrors.DomError, message: CharSequence?) :
    PasskeyException("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + providerError.type, message)

/** The creation was interrupted and may be tried again. */
class CreateInterruptedException(message: CharSequence?) :
    PasskeyException("android.credentials.CreateCredentialException.TYPE_INTERRUPTED", message)

/** The device can't create passkeys. */
class UnsupportedException(message: CharSequence?) :
    PasskeyException("androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION", message)

/** No credential provider is set up on the device. */
class NotSupportedException(message: CharSequence?) :
    PasskeyException("androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", message)

/** A passkey creation that failed for no known reason. */
class PasskeyErrorResponse(message: CharSequence?) :
    PasskeyException("androidx.credentials.TYPE_CREATE_CREDENTIAL_UNKNOWN_EXCEPTION", message)

/** A passkey request that failed for no known reason. */
class ErrorResult(message: CharSequence?) :
    PasskeyException("androidx.credentials.TYPE_GET_CREDENTIAL_UNKNOWN_EXCEPTION", message)
