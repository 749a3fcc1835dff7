/*
 * Surface that attaches, detaches and pauses a Flutter renderer.
 */
package rendering

import io.flutter.embedding.engine.renderer.FlutterRenderer

interface RendererSurface {
    fun attachRenderer(renderer: FlutterRenderer)

    fun detachRenderer()

    fun pause()
}
