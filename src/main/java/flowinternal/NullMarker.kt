/*
 * Shared sentinel object that stands for null wherever a non-null value is required.
 */
package flowinternal

object NullMarker {
    @JvmField
    val NULL = Any()
}
