/*
 * Hears the boot, quick-boot power-on and own-package-replaced broadcasts. It hands each one to
 * ActionRunnable2 kind 0 on a worker thread, together with the PendingResult from goAsync, so
 * onReceive returns at once while the work runs. Restorer logs which event it was and calls
 * AlarmScheduler.restoreAll.
 */
package com.dorletec.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Sets the page's reminders again after the phone starts or the app is updated, both of which
 * clear the alarms. The restore runs on a worker thread while the broadcast is kept open.
 */
class AppMintBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED,
            "android.intent.action.QUICKBOOT_POWERON" -> {
                // goAsync has to be called inside onReceive; any other action is ignored.
                Thread(app.core.ActionRunnable2(context, intent, goAsync(), 0), "appmint-restore").start()
            }
        }
    }

    /** Restores the stored reminders; afterUpdate and fromBoot tell what cleared the alarms. */
    class Restorer {
        fun restore(context: Context, afterUpdate: Boolean, fromBoot: Boolean) {
            Log.i("AppMintBootReceiver", "restoring reminders (update: $afterUpdate, boot: $fromBoot)")
            AlarmScheduler.restoreAll(context)
        }
    }

    companion object {
        @JvmField
        val restorer = Restorer()
    }
}
