/*
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer, which runs PDFium; Robolectric
 * cannot): it reads a document's pages from its page objects, gives each the size of its MediaBox, and
 * renders a page as a plain white sheet. The Pdf-Viewer library's PdfRendererView (the policy's document
 * viewer) calls it. Registered as Robolectric shadows in src/test/resources/robolectric.properties.
 */
package host.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var real: PdfRenderer
    /** Each page's width and height in points. */
    var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        val box = Regex("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)\\s*]").find(text)
        val size = box?.let { it.groupValues[1].toInt() to it.groupValues[2].toInt() } ?: (612 to 792)
        sizes = List(Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()) { size }
    }

    @Implementation
    protected fun getPageCount(): Int = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page =
        ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    protected fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    private var index = 0
    private var size = 0 to 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.index = index
        size = Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
    }

    @Implementation
    protected fun getIndex() = index

    @Implementation
    protected fun getWidth() = size.first

    @Implementation
    protected fun getHeight() = size.second

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    protected fun close() {}
}
