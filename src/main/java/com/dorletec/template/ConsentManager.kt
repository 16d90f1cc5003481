/*
 * Wraps the User Messaging Platform. canRequestAds reads the consent state the SDK holds. gather
 * first refreshes the consent information. Only when that succeeds does it load and show the form
 * if one is required, and it then calls outcome once.
 */
package com.dorletec.template

import android.app.Activity
import android.content.Context
import app.core.BinaryFunction
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Ad consent through UMP: whether ads may be requested, and the consent flow (an update of the
 * consent information, then the form if one is required) whose outcome goes to a callback as
 * (updateFailed, formFailed).
 */
class ConsentManager {
    companion object {
        @JvmStatic
        fun canRequestAds(context: Context): Boolean =
            UserMessagingPlatform.getConsentInformation(context).canRequestAds()

        @JvmStatic
        fun gather(activity: Activity, outcome: BinaryFunction<Boolean, Boolean, Any?>) {
            val info = UserMessagingPlatform.getConsentInformation(activity)
            info.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder().build(),
                {
                    // e.g. a failed update gives (true, false) and the form is never tried, a form
                    // error gives (false, true), and a clean run gives (false, false).
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                        outcome.invoke(false, error != null)
                    }
                },
                { outcome.invoke(true, false) },
            )
        }
    }
}
