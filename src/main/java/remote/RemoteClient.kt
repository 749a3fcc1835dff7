/*
 * Wraps a service held as an untyped object, which callers must cast.
 */
package remote

class RemoteClient(val service: Any)
