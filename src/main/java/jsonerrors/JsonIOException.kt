/*
 * Unchecked exception that carries only a message, with no cause.
 */
package jsonerrors

class JsonIOException(message: String) : RuntimeException(message)
