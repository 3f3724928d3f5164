/*
 * Renders one PDF page per load call into a bitmap for Paging. Each call opens the file, builds a
 * PdfRenderer, opens the page for its 1-based key, renders it on the IO dispatcher, and closes the
 * page, renderer and descriptor in finally.
 */
package app.datepicker

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PdfPagingSource(
    private val pdfFilePath: String,
    private val scale: Float,
    private val scope: CoroutineScope
) : PagingSource<Int, Bitmap>() {

    /**
     * With no refresh key, a refresh loads from page 1 again.
     */
    override fun getRefreshKey(state: PagingState<Int, Bitmap>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Bitmap> {
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        var pdfRenderer: PdfRenderer? = null
        var page: PdfRenderer.Page? = null
        return try {
            // Keys are 1-based page numbers, and the first load has no key.
            val currentLoadingPosition = params.key ?: 1

            val pdfPages = mutableListOf<Bitmap>()
            parcelFileDescriptor = ParcelFileDescriptor.open(File(pdfFilePath), ParcelFileDescriptor.MODE_READ_ONLY)

            parcelFileDescriptor?.let {
                pdfRenderer = PdfRenderer(it)
            }

            // openPage takes a zero-based index, so key 1 opens page 0; an out-of-range index
            // throws and becomes an Error result.
            page = pdfRenderer?.openPage(currentLoadingPosition - 1)
            // The scale is truncated first: at 2.75 px per dp it becomes 2, so a page 612 points
            // wide gives a 1224 px bitmap.
            val bitmapWidth = scale.toInt() * (page?.width ?: 0)
            val bitmapHeight = scale.toInt() * (page?.height ?: 0)

            // Render the page off the caller's thread and wait until the bitmap is in the list
            scope.launch(Dispatchers.IO) {
                val bitmap = Bitmap.createBitmap(
                    bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888
                )
                page?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pdfPages.add(bitmap)
            }.join()


            // With 3 pages, key 3 gives nextKey null and key 1 gives prevKey null, which ends
            // paging in each direction.
            LoadResult.Page(
                data = pdfPages,
                prevKey = if (currentLoadingPosition == 1) null else currentLoadingPosition - 1,
                nextKey = if (currentLoadingPosition < (pdfRenderer?.pageCount ?: 0)) currentLoadingPosition + 1 else null
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        } finally {
            // The page must be closed before its renderer, which is closed before the file
            // descriptor.
            page?.close()
            pdfRenderer?.close()
            parcelFileDescriptor?.close()
        }
    }
}
