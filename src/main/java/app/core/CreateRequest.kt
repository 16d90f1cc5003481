/*
 * Declares the passkey creation request and its response types; a request checks at construction
 * that its text parses as a JSON object.
 */
package app.core

import org.json.JSONObject

/** A passkey creation request: the page's WebAuthn creation options as JSON. */
class CreateRequest(val requestJson: String) {
    init {
        // Invalid JSON is refused here, before any provider is asked.
        try {
            // The parsed object is discarded, and a JSON array such as [] is refused too. Any
            // parse failure becomes an IllegalArgumentException with a fixed message.
            JSONObject(requestJson)
        } catch (e: Exception) {
            throw IllegalArgumentException("requestJson must not be empty, and must be a valid JSON")
        }
    }
}

/** What a creation returned, by credential type. */
open class CreateResponse(val type: String)

/** A created passkey: the WebAuthn registration response as JSON. */
class SuccessResponse(val responseJson: String) : CreateResponse(androidx.credentials.PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL)
