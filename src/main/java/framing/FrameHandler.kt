/*
 * Receives connection frame events (stream errors and closes, settings and their acknowledgements,
 * window updates) and looks up stream handles by id.
 */
package framing

import base.ErrorCode
import handles.StreamHandle
import store.Settings

interface FrameHandler {
    fun onStreamError(streamId: Int, errorCode: ErrorCode)

    fun onSettings(settings: Settings)

    fun onStreamClosed(streamId: Int, errorCode: ErrorCode)

    fun onSettingsAck(settings: Settings)

    fun handleFor(streamId: Int): StreamHandle?

    fun onWindowUpdate(streamId: Int)
}
