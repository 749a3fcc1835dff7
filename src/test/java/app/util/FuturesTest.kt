/*
 * Checks TypedHolder as a failure setter on PendingFuture and as a remote call that sends
 * telemetry over a binder. It also checks it as a task listener that counts down a latch.
 */
package app.util

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.TaskCompletionSource
import concurrent.PendingFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.RemoteClient
import remote.RemoteService

@RunWith(RobolectricTestRunner::class)
class FuturesTest {
    @Test
    fun setExceptionFailsTheFutureOnlyOnce() {
        val future = PendingFuture()
        val first = Exception("first")
        TypedHolder(future, 0).setException(first)
        // The second exception is expected to lose, since the future has already failed.
        TypedHolder(future, 0).setException(Exception("second"))
        assertSame(first, assertThrows(ExecutionException::class.java) { future.get() }.cause)
    }

    @Test
    fun acceptSendsTheTelemetryToTheRemoteService() {
        val received = ArrayList<Int>()
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // enforceInterface checks the token written by RemoteService.zaa against this
                // descriptor.
                data.enforceInterface("telemetry")
                received += listOf(code, flags, data.readInt(), data.readInt())
                return true
            }
        }
        val source = TaskCompletionSource<Void>()
        TypedHolder(TelemetryData(42), 0).accept(RemoteClient(RemoteService(binder, "telemetry")), source)
        // Expected in order: transaction code 1, the one-way flag, an int 1, then the version 42
        // written by TelemetryData.writeToParcel.
        assertEquals(listOf(1, Binder.FLAG_ONEWAY, 1, 42), received)
        // The task source is expected to be completed after the send.
        assertTrue(source.task.isComplete)
    }

    @Test
    fun onCompleteReleasesTheLatch() {
        val latch = CountDownLatch(1)
        val source = TaskCompletionSource<Any?>()
        source.task.addOnCompleteListener(TypedHolder(latch, 0))
        // Adding the listener alone does not count down; only completion does.
        assertEquals(1, latch.count)
        source.setResult("done")
        assertEquals(0, latch.count)
    }
}
