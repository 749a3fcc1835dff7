/*
 * A call's stream: its method, its state, and whether to send it as GET.
 */
package transport

class ClientStream(val method: MethodDescriptor, val state: StreamState) {
    var useGet = false
}
