/*
 * Holds the attached Flutter renderer, or null when none is attached.
 */
package rendering

import io.flutter.embedding.engine.renderer.FlutterRenderer

class RenderTarget {
    var renderer: FlutterRenderer? = null
}
