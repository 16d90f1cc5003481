/*
 * Routes each invoke call to one of twelve branches chosen by kind, casting payload and the
 * argument p1 to the types that branch expects. Kinds 1, 4, 6, 9 and 10 pass both values on to a
 * function named on another class, while the other branches do their work inline. Any kind that is
 * not matched falls through to the reload branch. A payload or argument of the wrong type for its
 * kind throws ClassCastException.
 */
package app.core

import android.widget.ImageView
import com.onesignal.core.internal.backend.impl.ParamsBackendService
import com.onesignal.inAppMessages.internal.triggers.ITriggerHandler
import com.onesignal.inAppMessages.internal.triggers.impl.`DynamicTriggerController$dynamicTriggerShouldFire$1$2`
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import com.onesignal.notifications.internal.lifecycle.impl.NotificationLifecycleService
import com.onesignal.user.internal.UserManager
import com.onesignal.user.internal.subscriptions.impl.SubscriptionManager
import com.onesignal.user.state.IUserStateObserver
import com.onesignal.user.state.UserState
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.ISubscription
import com.dorletec.template.PushOverlay
import com.dorletec.template.StatusController
import org.json.JSONObject

// One function object shared by several unrelated callbacks; [kind] picks the callback.
class DispatchLambda(
    val kind: Int,
    val payload: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Reads the byte at index p1 and formats it as two lowercase hex digits. Masking with
            // 0xFF makes a negative byte unsigned, so -1 becomes 255 and then "ff".
            val info = payload as ByteArray; String.format("%02x", info[p1 as Int].toInt() and 0xFF)
        }
        1 -> `DynamicTriggerController$dynamicTriggerShouldFire$1$2`.notifyTriggerConditionChanged(payload as String, p1 as ITriggerHandler)
        // Gives the position of the item's key in the list, or -1 when the key is absent.
        2 -> (payload as List<*>).indexOf((p1 as KeyedItems.Item).key)
        3 -> {
            // p1 is only type-checked here. The controller is set to IDLE before refresh runs, so
            // the refresh sees the new status.
            val controller = payload as StatusController; p1 as StatusEvent
            controller.apply { status = StatusController.Status.IDLE }.refresh()
            Unit
        }
        4 -> NotificationLifecycleService.notifyNotificationReceived(payload as INotificationReceivedEvent, p1 as INotificationServiceExtension)
        5 -> {
            val entry = payload as BackDispatcher; val handler = p1 as BackEvent
            // Scanning from the end picks the enabled callback nearest the end of the list. Any
            // callback already in progress is cancelled before it is replaced, and with no enabled
            // callback the in-progress slot is cleared to null.
            var active: BackCallback? = null
            for (h in entry.callbacks.asReversed()) { if (h.isEnabled) { active = h; break } }
            if (entry.inProgressCallback != null) entry.cancelInProgress()
            entry.inProgressCallback = active
            if (active != null) active.handleBackStarted(handler)
            Unit
        }
        6 -> ParamsBackendService.storeParams(payload as ParamsHolder, p1 as JSONObject)
        7 -> {
            val stars = payload as ArrayList<*>; val filledCount = p1 as Int
            // Fills the first filledCount stars and empties the rest. For example, filledCount 3
            // over five views fills indices 0 to 2 and empties 3 and 4. Calling invalidate makes
            // each view redraw in its new state.
            var i = 0; for (p in stars) {
                val prog = p as ImageView; (prog.drawable as PushOverlay.StarDrawable).filled = i < filledCount; prog.invalidate(); i++ }
            Unit
        }
        8 -> (payload as PushOverlay.Theme).let { cfg ->
            when (p1 as Int) {
                0 -> PushOverlay.ButtonColors(cfg.accent, cfg.onAccent, null)
                1 -> PushOverlay.ButtonColors(cfg.secondary, cfg.onSecondary, null)
                // Accent text only where it keeps a 4.5:1 contrast against the background.
                else -> PushOverlay.ButtonColors(0, if (ColorContrast.ratio(cfg.accent, cfg.background) >= 4.5) cfg.accent else cfg.foreground, null)
            }
        }
        9 -> SubscriptionManager.notifyPushSubscriptionChange(payload as ISubscription, p1 as IPushSubscriptionObserver)
        10 -> UserManager.notifyUserStateChange(payload as UserState, p1 as IUserStateObserver)
        else -> {
            // Every kind that is not 0 through 10 ends here, and the string argument is
            // type-checked but not used.
            val target = payload as Reloadable; p1 as String
            target.reload()
            Unit
        }
    }
}
