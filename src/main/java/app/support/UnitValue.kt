/*
 * Singleton whose string form matches the printed text of kotlin.Unit.
 */
package app.support

object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
