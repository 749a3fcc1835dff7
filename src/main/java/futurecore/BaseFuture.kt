/*
 * A one-shot future. Its value can be replaced by compare-and-set under the future's monitor.
 * complete() then opens the latch, so get() returns the value, or throws ExecutionException when
 * the value is a Failure. Setting the value and completing are separate steps: until complete() is
 * called, get() blocks.
 */
package futurecore

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

open class BaseFuture {
    @Volatile
    @JvmField
    var value: Any? = null

    private val done = CountDownLatch(1)

    @Throws(InterruptedException::class, ExecutionException::class)
    fun get(): Any? {
        done.await()
        val result = value
        if (result is Failure) {
            throw ExecutionException(result.exception)
        }
        return result
    }

    class AtomicHelper {
        fun casValue(future: BaseFuture, expect: Any?, update: Any?): Boolean {
            synchronized(future) {
                if (future.value !== expect) {
                    return false
                }
                future.value = update
                return true
            }
        }
    }

    companion object {
        @JvmField
        val atomicHelper = AtomicHelper()

        @JvmStatic
        fun complete(future: BaseFuture) {
            future.done.countDown()
        }
    }
}
