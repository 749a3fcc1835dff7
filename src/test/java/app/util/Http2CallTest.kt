/*
 * Checks TypedHolder's HTTP/2 call pieces: printing header pairs, writing the request path with an
 * optional GET query, and forwarding frame events to the connection's writer.
 */
package app.util

import base.CallMetadata
import base.ErrorCode
import connection.WriterSource
import framing.FrameHandler
import handles.StreamHandle
import headers.HeaderBuilder
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.Settings
import transport.*

@RunWith(RobolectricTestRunner::class)
class Http2CallTest {
    @Test
    fun headersPrintAsPairsDroppingAnOddLastEntry() {
        val builder = HeaderBuilder()
        builder.entries.addAll(listOf("a", "1", "b", "2", "c"))
        // Entries pair up as name and value; the lone "c" has no value and is dropped.
        assertEquals("a: 1\nb: 2\n", TypedHolder(builder).toString())
    }

    @Test
    fun writeRequestPutsHeadersInAGetQueryOrSendsThePlainPath() {
        val state = StreamState()
        val stream = ClientStream(MethodDescriptor("pkg.Svc/Call"), state)
        val metadata = CallMetadata()
        // Without a payload, the path is "/" plus the method's full name, and GET stays off.
        TypedHolder(stream, 0).writeRequest(metadata, null)
        assertEquals("/pkg.Svc/Call", state.path)
        assertFalse(stream.useGet)
        TypedHolder(stream, 0).writeRequest(metadata, byteArrayOf(1, 2, 3, -1))
        // Bytes 1, 2, 3 and -1 appear after "?" in the standard, padded Base64 alphabet, and GET
        // is switched on.
        assertEquals("/pkg.Svc/Call?AQID/w==", state.path)
        assertTrue(stream.useGet)
        // The same metadata object is expected to be stored in the stream state.
        assertSame(metadata, state.metadata)
    }

    @Test
    fun frameEventsReachTheWriter() {
        val handle = StreamHandle()
        val settings = Settings()
        val calls = ArrayList<String>()
        // A dynamic proxy records every writer call by method name and arguments and returns the
        // handle from each.
        val writer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FrameHandler::class.java)) { _, method, args ->
            calls += "${method.name} ${args.toList()}"
            handle
        } as FrameHandler
        val holder = TypedHolder(WriterSource { writer }, 0)
        holder.onStreamError(1, ErrorCode.CANCEL)
        holder.onSettings(settings)
        holder.onStreamClosed(3, ErrorCode.NO_ERROR)
        holder.onSettingsAck(settings)
        holder.onWindowUpdate(5)
        // handleFor is also forwarded, returning the writer's handle.
        assertSame(handle, holder.handleFor(7))
        val expected = "onStreamError [1, CANCEL], onSettings [$settings], onStreamClosed [3, NO_ERROR], " +
            "onSettingsAck [$settings], onWindowUpdate [5], handleFor [7]"
        assertEquals(expected, calls.joinToString())
    }
}
