/*
 * Reads and compare-and-set updates both synchronize on the instance, so each update's check and
 * write happen together.
 */
package v4

import flowinternal.NullMarker

/** A value changed by compare-and-set; null is held as [NullMarker.NULL]. */
class MutableValue(initial: Any?) {
    private var state: Any = initial ?: NullMarker.NULL

    val value: Any?
        get() {
            val current = synchronized(this) { state }
            return if (current === NullMarker.NULL) null else current
        }

    fun updateState(expected: Any?, update: Any?): Boolean {
        synchronized(this) {
            // The comparison uses equals against the stored sentinel, so an expected null never
            // matches; to replace a null value, pass NullMarker.NULL.
            if (state != expected) {
                return false
            }
            state = update ?: NullMarker.NULL
            return true
        }
    }
}
