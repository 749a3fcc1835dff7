package connection

import framing.FrameHandler

/** Gives the connection's frame writer; the connection that uses this library hands it in. */
fun interface WriterSource {
    fun writer(): FrameHandler
}
