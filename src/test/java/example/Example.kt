/*
 * Prints sample holder output: header pairs, a GET path carrying a Base64 payload, and which of
 * two versioned states is kept.
 */
package example

import app.util.TypedHolder
import base.CallMetadata
import datastate.Data
import headers.HeaderBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transport.*

/** Makes a few holders on real input and prints what they give back: `mvn -B test -Dtest=Example`. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val builder = HeaderBuilder()
        builder.entries.addAll(listOf("content-type", "application/grpc", "te", "trailers"))
        print("headers:\n" + TypedHolder(builder))

        val state = StreamState()
        // The "hi" bytes are expected as a Base64 query after "/echo.Echo/Say?".
        TypedHolder(ClientStream(MethodDescriptor("echo.Echo/Say"), state), 0)
            .writeRequest(CallMetadata(), "hi".toByteArray())
        println("request path: ${state.path}")

        val store = TypedHolder(3)
        store.setState(Data("v2", 2))
        // Setting version 1 after version 2 mirrors the case in which DataStoreTest expects the
        // newer value to stay.
        store.setState(Data("v1", 1))
        println("state kept: ${(store.currentState() as Data).value}")
    }
}
