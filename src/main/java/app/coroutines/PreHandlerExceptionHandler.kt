/*
 * Coroutine exception handler that acts only on Android API 26 and 27. On those versions it passes
 * the exception, with the current thread, to the handler returned by Thread's
 * getUncaughtExceptionPreHandler method. That method is found by reflection the first time it is
 * needed. The result is cached in a volatile field whose initial value is the handler itself,
 * which acts as a "not looked up yet" marker.
 */
package app.coroutines

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds this until the reflective lookup has run, then the cached result
    @Volatile
    private var _preHandler: Any? = this

    private fun getPreHandler(): Method? {
        val cached = _preHandler
        // An identity check against the marker tells an unfinished lookup apart from a cached null
        // result, so a failed lookup is not repeated.
        if (cached !== this) return cached as Method?
        val created = try {
            val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // The method is kept only if it is public and static, since the call passes a null
            // receiver.
            method.takeIf {
                Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
            } }
        catch (t: Throwable) { null }
        _preHandler = created
        return created
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // On every other API level the exception is ignored here.
        if (Build.VERSION.SDK_INT in 26..27) {
            (getPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
