/*
 * Runs a passkey sign-in. It builds a credential request from requestJson, hands it to the
 * provider chosen by CredentialProviderLocator, and suspends until that provider's callback
 * answers. The outcome becomes one JSONObject: ok set to true with the parsed authentication
 * response under "json", or a failure object built by PasskeyBridge.failure or bridge.withCode.
 * Exceptions raised along the way are caught and mapped, so callback receives a result on both
 * success and error.
 */
package app.core

import android.os.CancellationSignal
import android.util.Log
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class PasskeyGetCoroutine(
    val requestJson: String,
    val callback: ResultCallback,
    val bridge: PasskeyBridge,
) {
    suspend operator fun invoke() {
        val jsonBack: JSONObject = try {
            val option = GetPublicKeyCredentialOption(requestJson)
            val request = GetCredentialRequest(listOf(option))
            val context = bridge.context
            // The signal is cancelled from invokeOnCancellation, which lets the provider stop its
            // work if the waiting coroutine is cancelled.
            val cancellation = CancellationSignal()
            // Asks the best available credential provider directly and waits for its answer.
            val result = suspendCancellableCoroutine<GetCredentialResponse> { cont ->
                cont.invokeOnCancellation { cancellation.cancel() }
                // onResult resumes the coroutine with the response. onError resumes it with the
                // exception, which is rethrown at the suspension point and handled by the
                // GetCredentialException catch below.
                val resultCallback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                    override fun onResult(result: GetCredentialResponse) = cont.resume(result)
                    override fun onError(e: GetCredentialException) = cont.resumeWithException(e)
                }
                // Runs each provider callback directly on whatever thread delivers it, with no hop
                // to another thread.
                val executor = Executor { it.run() }
                val provider =
                    CredentialProviderLocator.selectProvider(CredentialProviderLocator(context))
                // A missing provider is reported through the same callback, so it reaches the
                // catch as a configuration exception and maps to "unavailable".
                if (provider == null) {
                    resultCallback.onError(GetCredentialProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
                } else {
                    provider.onGetCredential(context, request, cancellation, executor, resultCallback)
                }
            }.credential
            // Only a PublicKeyCredential counts as success. Any other credential type yields a
            // failure naming that type, and a response string that is not valid JSON throws
            // JSONException, which the generic catch handles.
            if (result is PublicKeyCredential) JSONObject().put("ok", true).put("json", JSONObject(result.authenticationResponseJson))
            else PasskeyBridge.failure("failed", "UnknownError", "unexpected credential type ${result.type}")
        } catch (e: GetCredentialException) {
            // Logs the exception type and message before it is turned into a failure object.
            Log.w("PasskeyBridge", "passkey get failed: ${e.type} ${e.errorMessage}")
            // Only the DOM-error case takes its code from the error itself through
            // bridge.withCode. Every other subtype maps to a fixed code and name, with unlisted
            // subtypes going to the else branch.
            when (e) {
                is GetCredentialCancellationException -> PasskeyBridge.failure("cancelled", "NotAllowedError", "the user cancelled")
                is NoCredentialException -> PasskeyBridge.failure(
                    "no_credential",
                    "NotAllowedError",
                    "no passkey for this account on this phone",
                )
                is GetPublicKeyCredentialDomException -> bridge.withCode(
                    e.domError.type,
                    e.errorMessage?.toString()
                )
                is GetCredentialInterruptedException -> PasskeyBridge.failure("interrupted", "NotAllowedError", "interrupted — try again")
                is GetCredentialProviderConfigurationException, is GetCredentialUnsupportedException -> PasskeyBridge.failure(
                    "unavailable",
                    "NotSupportedError",
                    "passkeys need Android 9+ with Google Play services",
                )
                else -> PasskeyBridge.failure("failed", "UnknownError", "${e.type}: ${e.errorMessage ?: ""}")
            }
        } catch (t: Exception) {
            // Catches any other exception, such as a JSON parsing error, and falls back to a
            // generic message when the exception has none.
            Log.e("PasskeyBridge", "passkey get error", t)
            PasskeyBridge.failure("failed", "UnknownError", t.message ?: "passkey sign-in failed")
        }
        // Delivers the single result, whether it is a success or a failure. An exception thrown by
        // callback itself is not caught here.
        callback(jsonBack)
    }

}
