/*
 * Handles one binary message buffer, with a reply handle for answering it.
 */
package channel

import dart.Reply
import java.nio.ByteBuffer

interface BinaryHandler {
    fun onMessage(buffer: ByteBuffer, reply: Reply)
}
