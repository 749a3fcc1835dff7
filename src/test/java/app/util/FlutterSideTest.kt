/*
 * Checks TypedHolder's Flutter-side roles: attaching and detaching a renderer on a render target,
 * and consuming a binary message. Also covers forwarding permission answers to a method result and
 * decoding PNG bytes into a bitmap.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Color
import channel.MethodResult
import dart.Reply
import imaging.ImageInfo
import io.flutter.embedding.engine.renderer.FlutterRenderer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import rendering.RenderTarget

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlutterSideTest {
    @Test
    fun attachAndDetachRenderer() {
        val target = RenderTarget()
        val renderer = FlutterRenderer()
        TypedHolder(target, 0).attachRenderer(renderer)
        assertSame(renderer, target.renderer)
        // A fresh holder over the same target is expected to clear it, so the renderer lives on
        // the target rather than in the holder.
        TypedHolder(target, 0).detachRenderer()
        assertNull(target.renderer)
    }

    @Test
    fun onMessageReadsTheWholeBuffer() {
        // The accented char takes two UTF-8 bytes, giving six bytes that must all be consumed.
        val buffer = ByteBuffer.wrap("h\u00e9llo".toByteArray())
        TypedHolder(0).onMessage(buffer, object : Reply {})
        assertFalse(buffer.hasRemaining())
    }

    @Test
    fun permissionAnswers() {
        val answers = ArrayList<Any?>()
        val holder = TypedHolder(object : MethodResult {
            override fun success(result: Any?) { answers += result }
            override fun error(errorDetails: Any?, errorCode: String, errorMessage: String?) { answers += errorCode }
        }, 0)
        holder.complete(true)
        holder.complete(false)
        holder.fail()
        // A denied permission still arrives as success with false; fail() reports only the error
        // code.
        assertEquals(listOf(true, false, "permissionRequestInProgress"), answers)
    }

    @Test
    fun decodeBitmapDecodesAPngAndGivesNullForOtherBytes() {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, png)
        val holder = TypedHolder(0)
        val bitmap = holder.decodeBitmap(ByteBuffer.wrap(png.toByteArray()), ImageInfo())!!
        // The width of 3 and the red fill are read back, the fill at pixel (1, 1).
        assertEquals(listOf(3, Color.RED), listOf(bitmap.width, bitmap.getPixel(1, 1)))
        // Four arbitrary bytes are not an image, so decoding is expected to give null rather than
        // throw.
        assertNull(holder.decodeBitmap(ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4)), ImageInfo()))
    }
}
