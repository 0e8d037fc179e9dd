package app.util.delegate

import kotlin.properties.ReadWriteProperty

/**
 * Factory for property delegates that must be assigned before they are read.
 */
object NotNullDelegates {
    /**
     * Each call returns a new holder, so every delegated property keeps its own value and reading
     * it before assignment throws.
     */
    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullProperty()
}
