/*
 * A contract for objects identified by a string key, with hashCode redeclared alongside that key.
 */
package app.property

internal interface Keyed<T> : ReminderRepository, BlePresenter {
    val key: String

    override fun hashCode(): Int
}
