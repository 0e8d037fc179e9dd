/*
 * Supplies the fixed version 1.8.22 used for Version.current.
 */
package app.support

object VersionFactory {
    @JvmStatic
    fun createCurrentVersion(): Version = Version(1, 8, 22)
}
