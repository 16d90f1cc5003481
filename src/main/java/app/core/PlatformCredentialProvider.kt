/*
 * Adapts the platform android.credentials.CredentialManager to the androidx CredentialProvider
 * interface. Each request is rebuilt as the platform type and run through the platform manager on
 * the given executor. The OutcomeReceiver's result or error is then translated back into androidx
 * responses and exceptions. Below Android 14 the manager is null, so both request methods fail at
 * once through their callback without calling the platform.
 */
package app.core

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.CredentialManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import androidx.credentials.Credential
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

/** The platform's Credential Manager (Android 14+) as a credential provider. */
class PlatformCredentialProvider(context: Context) : CredentialProvider {
    /**
     * Resolved once at construction; null on Android 13 and below, which isAvailableOnDevice and
     * both request methods test.
     */
    private val manager: CredentialManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) context.getSystemService(CredentialManager::class.java) else null

    override fun isAvailableOnDevice(): Boolean = manager != null

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // The local copy lets Kotlin smart-cast the manager to non-null. Without one, the error
        // goes to the callback and the method returns without touching the platform.
        val manager = manager
            ?: return callback.onError(GetCredentialProviderConfigurationException("no platform credential manager"))
        // The platform request starts from an empty Bundle of request-level data; only the options
        // carry content.
        val builder = android.credentials.GetCredentialRequest.Builder(Bundle())
        for (option in request.credentialOptions) {
            // Each androidx option keeps its type, request data and candidate query data, so a
            // request with two options yields a platform request with the same two, in the same
            // order.
            builder.addCredentialOption(
                android.credentials.CredentialOption.Builder(option.type, option.requestData, option.candidateQueryData).build()
            )
        }
        // Results and errors arrive on executor. cancellationSignal is passed through, so
        // cancelling the androidx call also cancels the platform one.
        manager.getCredential(context, builder.build(), cancellationSignal, executor,
            object : OutcomeReceiver<android.credentials.GetCredentialResponse, android.credentials.GetCredentialException> {
                // Credential.createFrom rebuilds the matching androidx credential subtype from the
                // platform credential's type and data Bundle.
                override fun onResult(result: android.credentials.GetCredentialResponse) =
                    callback.onResult(GetCredentialResponse(Credential.createFrom(result.credential.type, result.credential.data)))

                // Maps platform error types to androidx exceptions, keeping the message. User
                // cancel, no credential and interrupted keep their meaning; every other type
                // becomes GetCredentialUnknownException.
                override fun onError(error: android.credentials.GetCredentialException) = callback.onError(
                    when (error.type) {
                        android.credentials.GetCredentialException.TYPE_USER_CANCELED -> GetCredentialCancellationException(error.message)
                        android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL -> NoCredentialException(error.message)
                        android.credentials.GetCredentialException.TYPE_INTERRUPTED -> GetCredentialInterruptedException(error.message)
                        else -> GetCredentialUnknownException(error.message)
                    }
                )
            })
    }

    /** Creates a passkey from [request]; the answer is a [SuccessResponse] or a [PasskeyException]. */
    fun onCreate(
        context: Context, request: CreateRequest, preferImmediatelyAvailable: Boolean, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<CreateResponse, PasskeyException>,
    ) {
        // With no platform manager, creation fails with NotSupportedException, whose type is the
        // provider-configuration error.
        val manager = manager ?: return callback.onError(NotSupportedException("no platform credential manager"))
        val data = Bundle()
        // The WebAuthn request JSON goes under GetPublicKeyCredentialOption's request-json key.
        data.putString(GetPublicKeyCredentialOption.BUNDLE_KEY_REQUEST_JSON, request.requestJson)
        // Stores preferImmediatelyAvailable under the androidx preference key, so a provider that
        // reads androidx bundles sees it.
        data.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", preferImmediatelyAvailable)
        // The one Bundle serves as both the credential data and the candidate query data.
        val platformRequest = CreateCredentialRequest.Builder(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL, data, data).build()
        manager.createCredential(context, platformRequest, cancellationSignal, executor,
            object : OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> {
                override fun onResult(result: CreateCredentialResponse) {
                    // When the response Bundle holds the registration response JSON, the caller
                    // gets a SuccessResponse carrying it.
                    val json = result.data.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")
                    // Without that JSON, the result is a plain CreateResponse of the public-key
                    // type, so callers can't assume a SuccessResponse.
                    if (json != null) callback.onResult(SuccessResponse(json))
                    else callback.onResult(CreateResponse(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL))
                }

                // User cancel and interrupted map to their own exceptions, and no create options
                // maps to NotSupportedException. Any other type becomes a base PasskeyException
                // carrying the platform's type string unchanged, which errorCode then returns.
                override fun onError(error: CreateCredentialException) = callback.onError(
                    when (error.type) {
                        CreateCredentialException.TYPE_USER_CANCELED -> UserCanceledException(error.message)
                        CreateCredentialException.TYPE_INTERRUPTED -> CreateInterruptedException(error.message)
                        CreateCredentialException.TYPE_NO_CREATE_OPTIONS -> NotSupportedException(error.message)
                        else -> PasskeyException(error.type, error.message)
                    }
                )
            })
    }
}
