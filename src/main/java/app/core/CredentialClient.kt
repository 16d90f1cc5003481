/*
 * Turns the callback-based PlatformCredentialProvider.onCreate into a suspending call, creating a
 * new provider and CancellationSignal for every request.
 */
package app.core

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.CredentialManagerCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Creates passkeys through the device's Credential Manager. */
class CredentialClient(val context: Context, val preferImmediatelyAvailable: Boolean) {
    /** Suspends until the provider answers; a failure is thrown as a [PasskeyException]. */
    suspend fun create(context: Context, request: CreateRequest): CreateResponse {
        val provider = PlatformCredentialProvider(context)
        val cancellation = CancellationSignal()
        // Cancelling the coroutine cancels the signal given to the provider. A result resumes the
        // coroutine, and a PasskeyException is thrown from it.
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { cancellation.cancel() }
            // The executor runs callbacks on the thread that delivers them. The context argument
            // is used here, not the constructor's, while preferImmediatelyAvailable comes from the
            // constructor.
            provider.onCreate(context, request, preferImmediatelyAvailable, cancellation, { it.run() },
                object : CredentialManagerCallback<CreateResponse, PasskeyException> {
                    override fun onResult(result: CreateResponse) = cont.resume(result)
                    override fun onError(e: PasskeyException) = cont.resumeWithException(e)
                })
        }
    }
}
