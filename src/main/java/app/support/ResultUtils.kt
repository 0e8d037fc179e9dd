@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

// Works on the raw failure value that a Result wraps, not on a boxed Result.
object ResultUtils {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.Failure(exception)

    /**
     * Throws only for a raw failure value; any other value, null included, returns normally.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result.Failure) {
            throw result.exception
        }
    }
}
