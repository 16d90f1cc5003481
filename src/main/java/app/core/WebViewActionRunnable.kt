/*
 * Dispatches one integer action code to a matching operation on a WebViewActivity: a
 * pending-payment toast, a state reset, ad loading or showing, a consent dialog, the page's NDEF
 * reading-error hook, printing, a fullscreen toggle, or a WebView update notice. The runnable
 * keeps no state beyond the code and the activity, and each branch calls into the activity or its
 * helpers. Ad branches tell the page why an ad cannot be shown through notifyAdUnavailable, with a
 * format name and a reason string. The update notice stores the user's answer in a private
 * preferences file so later runs can skip it.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.dorletec.template.WebViewActivity

/**
 * Runs one of several [WebViewActivity] actions, selected by [action], on the caller's thread.
 */
class WebViewActionRunnable(
    private val action: Int,
    private val activity: WebViewActivity
) : Runnable {
    override fun run() {
        // Any code outside 0 to 9, including negative values, falls through to the WebView update
        // notice.
        when (action) {
            0 -> {
                ToastHelper.showToast(UiString.PAYMENT_PENDING, emptyArray(), activity, 1)
            }
            1 -> {
                activity.resetState(0)
            }
            2 -> {
                // Ad loading is skipped once the activity is paused, finishing or destroyed.
                if (!activity.isPaused && !activity.isFinishing && !activity.isDestroyed) {
                    val appConfig = activity.config
                    if (appConfig.adsEnabled && activity.canLoadAds()) {
                        activity.loadAds()
                    }
                }
            }
            3 -> {
                // The first callback is given for applying consent and the second for continuing
                // the load; ConsentDialogs decides which of them runs.
                ConsentDialogs.show(
                    activity,
                    activity.config,
                    { activity.applyConsent() },
                    { activity.continueLoading() }
                )
            }
            4 -> {
                // The guard inside the script makes this do nothing when the page has not defined
                // the hook, and the null callback discards the script's result.
                activity.webView.evaluateJavascript(
                    "if(window.__dispatchNDEFReadingError) window.__dispatchNDEFReadingError();",
                    null
                )
            }
            5 -> {
                activity.continueLoading()
            }
            6 -> {
                // Checks run in a fixed order (ad_free, then disabled, consent, not_loaded), so
                // only the first failing check is reported to the page.
                if (activity.isAdFree()) {
                    WebViewActivity.notifyAdUnavailable(activity, "rewarded", "ad_free")
                } else {
                    val appConfig = activity.config
                    if (appConfig.adsEnabled && appConfig.rewardedAdsEnabled) {
                        if (!com.dorletec.template.ConsentManager.canRequestAds(activity)) {
                            WebViewActivity.notifyAdUnavailable(activity, "rewarded", "consent")
                        } else if (activity.rewardedAd == null) {
                            // When no rewarded ad is ready, the page is told not_loaded and a load
                            // is started, so a later request with this code can find an ad to
                            // show.
                            WebViewActivity.notifyAdUnavailable(activity, "rewarded", "not_loaded")
                            activity.loadRewardedAd()
                        } else {
                            activity.showRewardedAd()
                        }
                    } else {
                        WebViewActivity.notifyAdUnavailable(activity, "rewarded", "disabled")
                    }
                }
            }
            7 -> {
                // Same order as the rewarded branch, plus a cooldown check that runs only once an
                // interstitial is loaded.
                if (activity.isAdFree()) {
                    WebViewActivity.notifyAdUnavailable(activity, "interstitial", "ad_free")
                } else {
                    val appConfig = activity.config
                    if (appConfig.adsEnabled && appConfig.interstitialAdsEnabled) {
                        if (!com.dorletec.template.ConsentManager.canRequestAds(activity)) {
                            WebViewActivity.notifyAdUnavailable(activity, "interstitial", "consent")
                        } else if (activity.interstitialAd == null) {
                            WebViewActivity.notifyAdUnavailable(activity, "interstitial", "not_loaded")
                            activity.loadInterstitialAd()
                        } else if (System.currentTimeMillis() - activity.lastInterstitialShownAt < activity.interstitialCooldownMs) {
                            WebViewActivity.notifyAdUnavailable(activity, "interstitial", "cooldown")
                        } else {
                            activity.showInterstitialAd()
                        }
                    } else {
                        WebViewActivity.notifyAdUnavailable(activity, "interstitial", "disabled")
                    }
                }
            }
            8 -> {
                // A failure while getting the print service, building the adapter or starting the
                // job is logged and does not leave this branch.
                try {
                    val printManager = activity.getSystemService(Context.PRINT_SERVICE) as android.print.PrintManager
                    // The same string names both the print document adapter and the print job.
                    val jobName = activity.config.appName + " Document"
                    val printAdapter = activity.webView.createPrintDocumentAdapter(jobName)
                    printManager.print(jobName, printAdapter, android.print.PrintAttributes.Builder().build())
                } catch (e: Exception) {
                    Log.e("WebViewActivity", "Print failed", e)
                }
            }
            9 -> {
                activity.applyFullscreen(!activity.isFullscreen)
            }
            else -> {
                // Offers a WebView update unless already answered for this app version
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val prefs = activity.getSharedPreferences("appmint_old_webview_notice", Context.MODE_PRIVATE)
                    // If the package lookup fails, the version becomes unknown, so every such run
                    // shares one stored answer.
                    val packageInfo = try { PackageInfoHelper.getPackageInfo(activity) } catch (ignored: Exception) { null }
                    val currentVersion = packageInfo?.versionName ?: "unknown"

                    val prevVersion = prefs.getString("answered_version", null)
                    val wasDeclined = prefs.getBoolean("declined", false)

                    // This is 0 when nothing was answered, so any current time counts as more than
                    // a week later.
                    val prevTimeStamp = prefs.getLong("answered_at", 0)
                    val timeStamp = System.currentTimeMillis()

                    // The dialog shows when nothing is stored, when the stored version differs, or
                    // when the user last accepted and at least 7 days (604800000 ms) have passed.
                    // A decline for the same version suppresses it until the version changes.
                    // Example: accepted eight days ago on the same version, the dialog shows
                    // again.
                    if (prevVersion == null || prevVersion != currentVersion ||
                        (!wasDeclined && timeStamp - prevTimeStamp >= 7 * 24 * 60 * 60 * 1000L)
                    ) {
                        try {
                            // The Not now button and cancelling the dialog record the same
                            // decline: the version, declined set to true, and the time.
                            com.dorletec.template.DialogTheme.createAlertDialogBuilder(activity)
                                .setTitle(UiString.WEBVIEW_UPDATE_TITLE.text())
                                .setMessage(UiString.WEBVIEW_UPDATE_MESSAGE.text())
                                .setNegativeButton(
                                    UiString.NOT_NOW.text(),
                                    DialogInterface.OnClickListener { _, _ ->
                                        prefs.edit()
                                            .putString("answered_version", currentVersion)
                                            .putBoolean("declined", true)
                                            .putLong("answered_at", System.currentTimeMillis())
                                            .apply()
                                    }
                                )
                                .setOnCancelListener { _ ->
                                    prefs.edit()
                                        .putString("answered_version", currentVersion)
                                        .putBoolean("declined", true)
                                        .putLong("answered_at", System.currentTimeMillis())
                                        .apply()
                                }
                                .setPositiveButton(
                                    UiString.UPDATE.text(),
                                    DialogInterface.OnClickListener { _, _ ->
                                        prefs.edit()
                                            .putString("answered_version", currentVersion)
                                            .putBoolean("declined", false)
                                            .putLong("answered_at", System.currentTimeMillis())
                                            .apply()
                                        // The answer is written with apply before the viewer is
                                        // launched, so it is recorded even if the launch throws.
                                        activity.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview")
                                            )
                                        )
                                    }
                                )
                                .show()
                        } catch (dlgError: Exception) {
                            // Only errors raised while building or showing the dialog reach this
                            // handler; code in the button listeners runs later, outside the try.
                            Log.w("WebViewActivity", "old-WebView notice failed: ${dlgError.message}")
                        }
                    }
                }
            }
        }
    }
}
