package clock

/** The clock; the caller hands it in. */
fun interface TimeProvider {
    fun currentTimeMillis(): Long
}
