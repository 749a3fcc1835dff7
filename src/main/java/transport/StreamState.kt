package transport

import base.CallMetadata

class StreamState {
    val lock = Any()

    var metadata: CallMetadata? = null

    var path: String? = null

    companion object {
        /** Marks the stream ready with its request; the caller holds [StreamState.lock]. */
        @JvmStatic
        fun streamReady(state: StreamState, metadata: CallMetadata, path: String) {
            state.metadata = metadata
            state.path = path
        }
    }
}
