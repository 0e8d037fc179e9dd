/*
 * Builds Android Handlers for a Looper and creates the shared main-thread dispatcher once, when
 * the object is initialized. For an asynchronous Handler, createHandler first tries the public
 * createAsync factory on API 28 and later. On older versions it tries the hidden three-argument
 * constructor. If that constructor is missing, it falls back to an ordinary synchronous Handler.
 */
package app.coroutines

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

internal object MainHandlers {
    /**
     * Null when building the handler or dispatcher throws, so callers must handle a missing main
     * dispatcher.
     */
    val mainDispatcher: MainDispatcher? = runCatching{
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        // The factory is static, so it is invoked with a null receiver.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
            // Arguments are the looper, no callback, and true for asynchronous message delivery.
            constructor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            // Hidden constructor absent, fall back to synchronous handler.
            Handler(looper)
        }
    }
}
