/*
 * Counts how many tasks have started, using an atomic increment shared across threads.
 */
package support

import java.util.concurrent.atomic.AtomicLong

object Tracing {
    @JvmField
    val tasksStarted = AtomicLong()

    @JvmStatic
    fun startTask() {
        tasksStarted.incrementAndGet()
    }
}
