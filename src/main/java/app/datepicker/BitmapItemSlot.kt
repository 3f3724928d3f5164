package app.datepicker

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.asImageBitmap

/**
 * Item slot that shows a bitmap in a lazy list.
 */
object BitmapItemSlot {
    /** For use with itemsIndexed; shows nothing while the bitmap is null.*/
    val bitmapItemSlot:
            @Composable
            (LazyItemScope.(index: Int, Bitmap?) -> Unit)  = { _, bitmap ->
        if (bitmap != null) {
            // Fills the item's width and scales to fit, keeping the aspect ratio. The index is
            // ignored. A null bitmap emits nothing, so the item has zero height.
            Image(
                modifier = Modifier.fillMaxWidth(),
                contentDescription = null,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Fit,
                bitmap = bitmap.asImageBitmap()
            )
        }
    }
}
