/*
 * Packs three components into one Int (major shl 16, plus minor shl 8, plus patch), so 1.8.22
 * becomes 67606; comparison, equality and hashing all use that code.
 */
package app.support

class Version(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<Version> {
    private val code = encode(major, minor, patch)

    private fun encode(major: Int, minor: Int, patch: Int): Int {
        // Out-of-range parts throw IllegalArgumentException at construction.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        return (major shl 16) + (minor shl 8) + patch
    }

    /**
     * The subtraction cannot overflow, because codes stay below 2^24.
     */
    override fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: Any?): Boolean {
        val version = other as? Version ?: return false
        return code == version.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val current: Version = VersionFactory.createCurrentVersion()
    }
}
