/*
 * Data input stream whose unsigned byte read throws EOFException at the end instead of returning
 * -1, and which reports its available bytes.
 */
package stream

import java.io.DataInputStream
import java.io.EOFException
import java.io.InputStream

class ByteSource(input: InputStream) : DataInputStream(input) {
    fun readUnsigned(): Int {
        val b = read()
        if (b < 0) {
            throw EOFException()
        }
        return b
    }

    val remainingBytes: Int
        get() = available()
}
