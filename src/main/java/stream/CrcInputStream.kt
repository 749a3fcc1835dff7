package stream

import java.util.zip.CRC32

/** The bytes of [buffer] from [position] to [limit], then those of [source], checksummed as they are read. */
class CrcInputStream(val buffer: ByteArray, var position: Int, val limit: Int, val source: ByteSource) {
    val crc = CRC32()

    var bytesRead = 0L
}
