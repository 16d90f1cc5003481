/*
 * Creates Handlers whose messages are asynchronous, so sync barriers on their looper do not hold
 * them back; newer releases use Handler.createAsync, older ones the hidden three-argument
 * constructor, and a plain Handler is the last resort.
 */
package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainDispatcher: BaseLooperDispatcher? =
            runCatching { LooperDispatcher(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    /** Creates a Handler on `looper` whose messages are asynchronous. */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // createAsync exists from API 28 and is looked up reflectively.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
