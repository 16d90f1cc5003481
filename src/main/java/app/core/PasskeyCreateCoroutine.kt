/*
 * Runs one passkey creation and turns each outcome into a JSON object handed to the callback.
 * invokeSuspend takes the activity from the bridge, builds a client and request, and suspends on
 * creation. A success response becomes an ok object. Failures become error objects built by
 * PasskeyBridge helpers.
 */
package app.core

import android.util.Log
import org.json.JSONObject

/**
 * Creates a passkey from [requestJson] and hands the JSON result, success or error, to [callback].
 */
class PasskeyCreateCoroutine(
    private val bridge: PasskeyBridge,
    private val requestJson: String,
    private val callback: ResultCallback
) {
    suspend fun invokeSuspend(): Unit {
        val result = try {
            val activity = bridge.requestContext
            val client = CredentialClient(activity, false)
            val request = CreateRequest(requestJson = requestJson)
            val response = client.create(activity, request)
            when (response) {
                is SuccessResponse -> {
                    // If responseJson is not valid JSON, the JSONObject constructor throws, and
                    // the generic catch turns that into a failed result.
                    JSONObject()
                        .put("ok", true)
                        .put("json", JSONObject(response.responseJson))
                }
                else -> {
                    // Any other response type becomes a failed UnknownError naming that type.
                    PasskeyBridge.errorResponse(
                        "failed",
                        "UnknownError",
                        "unexpected response type ${response.type}"
                    )
                }
            }
        } catch (e: PasskeyException) {
            Log.w("PasskeyBridge", "passkey create failed: ${e.errorCode()} ${e.detail}")
            // This catch sits before the generic Exception catch, so passkey errors get specific
            // mappings. ProviderException is passed to errorFor along with the bridge. Unlisted
            // subclasses report their code and detail, with an empty detail when it is null.
            when (e) {
                is UserCanceledException -> PasskeyBridge.errorResponse(
                    "cancelled", "NotAllowedError",
                    "the user cancelled"
                )
                is ProviderException -> PasskeyBridge.errorFor(
                    bridge,
                    e.providerError.type,
                    e.detail?.toString()
                )
                is CreateInterruptedException -> PasskeyBridge.errorResponse(
                    "interrupted", "NotAllowedError",
                    "interrupted — try again"
                )
                is UnsupportedException, is NotSupportedException -> PasskeyBridge.errorResponse(
                    "unavailable", "NotSupportedError",
                    "passkeys need Android 9+ with Google Play services"
                )
                else -> PasskeyBridge.errorResponse(
                    "failed",
                    "UnknownError",
                    "${e.errorCode()}: ${e.detail ?: ""}"
                )
            }
        } catch (e: Exception) {
            // A null message falls back to the default text.
            Log.e("PasskeyBridge", "passkey create error", e)
            PasskeyBridge.errorResponse("failed", "UnknownError", e.message ?: "passkey creation failed")
        }

        // Both catch branches yield a value, so any caught failure still reaches the callback.
        callback(result)
    }
}
