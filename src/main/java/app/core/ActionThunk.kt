/*
 * A zero-argument function whose invoke dispatches on caseId and casts source to the type that
 * branch expects, so a caseId paired with the wrong source throws ClassCastException when invoked.
 * Some branches return a value built from source, and others run side effects and return Unit.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import com.capacitorjs.plugins.calendar.CalendarPlugin
import com.capacitorjs.plugins.filetransfer.FileTransferPlugin
import com.onesignal.debug.internal.logging.otel.android.OtelPlatformProvider
import com.onesignal.user.internal.properties.PropertiesModel
import com.dorletec.template.FacebookLoginBridge
import com.dorletec.template.GrowthController

/**
 * Function that produces one of several values or performs one of several
 * actions, chosen by [caseId].
 */
class ActionThunk(
    val caseId: Int,
    val source: Any?,
) : () -> Any? {

    /**
     * Cases 0, 1, 6 and 7 pass source to a static method of its own type and return that method's
     * result unchanged.
     */
    override fun invoke(): Any? = when (caseId) { 0 -> CalendarPlugin.t(source as CalendarPlugin)
            1 -> FileTransferPlugin.d(source as FileTransferPlugin)
            2 -> {
                val controller = source as GrowthController
                // A bound reference is passed, so canTrack is called again on each check,
                // not read once here.
                FacebookLoginBridge(controller.host, controller.cfg,
                    ReceiverAccessor(0, controller, GrowthController::class.java, "canTrack", "canTrack()Z", 0) as () -> Boolean,
                    TaskThunk(6, controller))
            }
            // Returns source itself; the cast checks only that it is a List, not its element type.
            3 -> source as List<*>
            4 -> {
                val console = source as DevPanel
                val activity = console.activity
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Each console line is mapped through ValueMapper(2), and the results are joined
                // with newlines into one plain-text clip.
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        "console",
                        (console.consoleLog.lines as Iterable<*>)
                            .joinToString("\n", transform = ValueMapper(2)),
                    )
                )
                Toast.makeText(activity, "Console copied", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                (source as DeferredAction).perform()
                // The explicit Unit makes this branch yield Unit whatever perform returns.
                Unit
            }
            6 -> OtelPlatformProvider.a(source as OtelPlatformProvider)
            7 -> PropertiesModel.b(source as PropertiesModel)
            // Reading value initializes the lazy dependency on first use; later calls get the
            // value Lazy already holds, wrapped in a new DependencyWrapper each time.
            8 -> DependencyWrapper(((source as ComponentRegistry).lazyDependency as Lazy<*>).value as Dependency)
            else -> {
                (source as ActivityTask).execute()
                Unit
            } }
}
