/*
 * Factory whose construct call returns a non-null object.
 */
package jsoninternal

interface ObjectConstructor {
    fun construct(): Any
}
