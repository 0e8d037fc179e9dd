/*
 * Extension that adds a suppressed exception through ExceptionSink, ignoring self-suppression.
 */
package app.support

import platform.ExceptionSink

object SuppressedExceptions {
    @JvmStatic
    fun Throwable.addSuppressed(exception: Throwable) {
        if (this !== exception) {
            ExceptionSink.addSuppressed(this, exception)
        }
    }
}
