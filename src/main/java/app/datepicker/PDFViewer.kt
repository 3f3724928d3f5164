/*
 * Shows a PDF file as a vertically scrolling list of page images, loaded one page at a time
 * through Paging. A Pager with page size 1 creates a PdfPagingSource; its flow is collected as
 * lazy paging items, refreshed when that object changes, and laid out in a LazyColumn.
 */
package app.datepicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems

@Composable
fun PDFViewer(pdfFilePath: String) {
    // Pixels per dp on this screen, which the paging source uses to size each rendered bitmap.
    val scale = with(LocalDensity.current) { 1.dp.toPx() }
    val scope = rememberCoroutineScope()
    // Remembered per path, scale and scope, so recomposition reuses one Pager and a change to any
    // of them starts a new one.
    val flow = remember(pdfFilePath, scale, scope) { Pager(
        config = PagingConfig(
            pageSize = 1
        ),
        pagingSourceFactory = {
            PdfPagingSource(
                pdfFilePath = pdfFilePath,
                scale = scale,
                scope = scope
            )
        }
    ).flow }.collectAsLazyPagingItems()

    // Forces a reload from the first page whenever a new items object appears.
    LaunchedEffect(flow) {
        flow.refresh()
    }

    // The load-more footer follows the pages while the next one is rendered.
    LazyColumn(modifier = Modifier.fillMaxSize(), content = appendImpl({
        // Pages are keyed by their position in the document
        items(count = flow.itemCount, key = { index -> index }) { index ->
            flow[index]?.let {
                // A page still loading is null and draws nothing.
                Image(bitmap = it.asImageBitmap(), contentDescription = null)
            }
        }
    }, flow))
}
