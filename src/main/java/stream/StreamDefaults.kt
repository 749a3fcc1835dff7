/*
 * Stateless singleton reached only through INSTANCE, since the constructor is private.
 */
package stream

class StreamDefaults private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StreamDefaults()
    }
}
