/*
 * Encodes bytes with the JDK's standard, padded Base64 alphabet through one shared instance.
 */
package encoding

import java.util.Base64

class Base64Codec private constructor() {
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    companion object {
        @JvmField
        val STANDARD = Base64Codec()
    }
}
