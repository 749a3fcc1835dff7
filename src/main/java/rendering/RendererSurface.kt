package rendering

import io.flutter.embedding.engine.renderer.i

interface RendererSurface {
    fun attachRenderer(renderer: i)

    fun detachRenderer()

    fun pause()
}
