package rendering

import io.flutter.embedding.engine.renderer.i

class RenderTarget {
    var renderer: i? = null
}
