/*
 * Empty type standing for a stream, returned by FrameHandler.handleFor.
 */
package handles

class StreamHandle
