/*
 * Checks TypedHolder in five roles: an EnumMap constructor from a generic type, a versioned
 * settings parser, and a little-endian reader over a CRC stream. It also covers a skipper that
 * checksums the bytes it crosses and a DTMF key test.
 */
package app.util

import clock.TimeProvider
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import jsonerrors.JsonIOException
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.*

@RunWith(RobolectricTestRunner::class)
class JsonSettingsStreamTest {
    // Only the field's generic type is used, giving EnumMap<TimeUnit, String> to construct.
    private val sample: EnumMap<TimeUnit, String>? = null

    @Test
    fun constructMakesAnEnumMapOfTheKeyType() {
        val type = javaClass.getDeclaredField("sample").genericType
        @Suppress("UNCHECKED_CAST")
        val map = TypedHolder(type, 0).construct() as MutableMap<Any, Any?>
        map[TimeUnit.SECONDS] = 1
        // Constructing a plain String type is expected to throw JsonIOException.
        assertThrows(JsonIOException::class.java) { TypedHolder(String::class.java, 0).construct() }
    }

    @Test
    fun parseSettingsByVersion() {
        val holder = TypedHolder(TimeProvider { 1000L }, 0)
        fun parse(json: String) = holder.parseSettings(JSONObject(json))
            .run { listOf(settingsVersion.toLong(), cacheDurationSeconds.toLong(), expiresAtMillis) }
        // A clock of 1000 ms plus 60 s gives an expiry of 61000 ms.
        assertEquals(listOf(3L, 60L, 61_000L), parse("""{"settings_version":3,"cache_duration":60}"""))
        // A missing cache_duration falls back to 3600 s: 1000 + 3,600,000 = 3,601,000.
        assertEquals(listOf(3L, 3600L, 3_601_000L), parse("""{"settings_version":3}"""))
        // Version 2 is expected to yield the defaults, version 0 and 3600 s, ignoring the given
        // duration.
        assertEquals(listOf(0L, 3600L, 3_601_000L), parse("""{"settings_version":2,"cache_duration":60}"""))
        // Without settings_version, parsing throws JSONException from getInt.
        assertThrows(JSONException::class.java) { parse("{}") }
    }

    @Test
    fun readsLittleEndianFromTheBufferThenTheSource() {
        val source = ByteSource(ByteArrayInputStream(byteArrayOf(0x12, -1)))
        // The buffer range from index 1 up to 2 holds only 0x34; the source's 0x12 and 0xFF follow
        // it.
        val crcStream = CrcInputStream(byteArrayOf(9, 0x34), 1, 2, source)
        val holder = TypedHolder(crcStream, 0)
        assertEquals(3, holder.availableBytes())
        // Little-endian: 0x34 from the buffer is the low byte and 0x12 from the source the high
        // byte, giving 0x1234.
        assertEquals(0x1234, holder.readUnsignedShort())
        assertEquals(255, holder.readUnsignedByte())
        assertEquals(3L, crcStream.bytesRead)
        // The CRC covers the three bytes in the order they were read.
        assertEquals(CRC32().apply { update(byteArrayOf(0x34, 0x12, -1)) }.value, crcStream.crc.value)
        // The source is exhausted, so the next byte read hits EOF.
        assertThrows(EOFException::class.java) { holder.readUnsignedByte() }
    }

    @Test
    fun skipAndUpdateCrcCrossesTheBufferAndTheSource() {
        val data = ByteArray(1300) { it.toByte() }
        val source = ByteSource(ByteArrayInputStream(data.copyOfRange(100, 1300)))
        val holder = TypedHolder(CrcInputStream(data, 0, 100, source), 0)
        // Skipping 1300 crosses the 100 buffer bytes and then 1200 source bytes, yet the CRC must
        // equal that of all 1300.
        TypedHolder.skipAndUpdateCrc(holder, 1300)
        val crcStream = holder.value as CrcInputStream
        assertEquals(CRC32().apply { update(data) }.value, crcStream.crc.value)
        assertEquals(1300L, crcStream.bytesRead)
        // Nothing is left, so skipping even one more byte is expected to throw EOF.
        assertThrows(EOFException::class.java) { TypedHolder.skipAndUpdateCrc(holder, 1) }
    }

    @Test
    fun isDtmfKeyAcceptsDigitsHashAndStar() {
        assertTrue("0189#*".all { TypedHolder.isDtmfKey(it.code) })
        // Letters, slash, colon and plus all lie outside the accepted set.
        assertFalse("A/:+".any { TypedHolder.isDtmfKey(it.code) })
    }
}
