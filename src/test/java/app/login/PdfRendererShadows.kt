/*
 * Renders PDFs in tests through PDFBox. The renderer shadow parses the file descriptor into one
 * PDDocument. openPage calls the real Page constructor, whose shadow takes that same document from
 * the renderer's shadow. Pages therefore need their renderer constructed first, and only the
 * renderer's close releases the document.
 */
package app.login

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * The test host's PdfRenderer. Robolectric has none (the framework's calls the native pdfium
 * library), so this shadow opens the document with PDFBox and renders its pages into the Bitmap
 * that the app hands over; the app's PDFViewer and PdfPagingSource run unchanged.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * Robolectric injects the PdfRenderer this shadow belongs to; openPage passes it on to each
     * Page.
     */
    @RealObject
    private lateinit var real: PdfRenderer
    /**
     * Left public so ShadowPdfPage can reach it through Shadow.extract.
     */
    lateinit var document: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The whole descriptor is read into a byte array before PDFBox parses it.
        document = PDDocument.load(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    /**
     * The reflective constructor call runs ShadowPdfPage.__constructor__ with this renderer and
     * the index.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    protected fun close() = document.close()
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    private lateinit var document: PDDocument
    private var index = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        document = Shadow.extract<ShadowPdfRenderer>(renderer).document
        this.index = index
    }

    @Implementation
    protected fun getWidth(): Int = document.getPage(index).mediaBox.width.toInt()

    @Implementation
    protected fun getHeight(): Int = document.getPage(index).mediaBox.height.toInt()

    @Implementation
    protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
        // The scale is the bitmap width over the page width: a 1190 px bitmap on a 595-point page
        // renders at 2.0. clip, transform and mode are not used.
        val image = PDFRenderer(document).renderImage(index, bitmap.width / getWidth().toFloat())
        // Rounding can make the image differ from the bitmap by a pixel; copying the smaller size
        // keeps both calls within bounds.
        val w = minOf(image.width, bitmap.width)
        val h = minOf(image.height, bitmap.height)
        // getRGB returns ARGB ints row by row with stride w, the layout setPixels takes.
        val pixels = image.getRGB(0, 0, w, h, null, 0, w)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /**
     * Nothing to release here: the document belongs to the renderer.
     */
    @Implementation
    protected fun close() {}
}
