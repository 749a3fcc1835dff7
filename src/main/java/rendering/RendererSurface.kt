package rendering

import io.flutter.embedding.engine.renderer.i

interface RendererSurface {
    fun attachRenderer(container: i)

    fun detachRenderer()

    fun pause()
}
