/*
 * Returns the reference, or throws NullPointerException carrying message.toString() when it is
 * null.
 */
package checks

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any): T {
        if (reference == null) {
            throw NullPointerException(message.toString())
        }
        return reference
    }
}
