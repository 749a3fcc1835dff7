/*
 * Decodes a buffer's remaining bytes as UTF-8 and advances its position to the limit.
 */
package channel

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

object MessageCodec {
    @JvmStatic
    fun decode(buffer: ByteBuffer): String {
        return StandardCharsets.UTF_8.decode(buffer).toString()
    }
}
