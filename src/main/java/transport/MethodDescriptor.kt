/*
 * Names a remote method by its full service-and-method string.
 */
package transport

class MethodDescriptor(val fullName: String)
