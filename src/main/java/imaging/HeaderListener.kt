/*
 * On each decoded image header, forces software allocation so the resulting bitmap's pixels can be
 * read directly.
 */
package imaging

import android.graphics.ImageDecoder
import app.util.TypedHolder

class HeaderListener(val holder: TypedHolder) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
