/*
 * Renders a driver-document check summary as one tappable row: a title, the document names tinted
 * by status, and a trailing arrow. The caller supplies the data and the tap handler. Nothing here
 * holds state, so the row follows whatever DriverDocCheckInfo is passed on each recomposition.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.DividerLine
import app.dimens.Dimens
import app.theme.DividerColor
import com.garreto.localdatabase.order.model.DriverDocCheckColorEnum
import com.garreto.localdatabase.order.model.DriverDocCheckInfo

@Composable
fun showDriverDocCheck(
    driverDocCheckInfo: DriverDocCheckInfo,
    onDismiss: () -> Unit = {},
) {
    // A null detail list becomes empty, so the row then shows only the title and the arrow.
    val details = driverDocCheckInfo.detail ?: listOf()
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
    ) {
        DividerLine(1.0f)
        // Modifier order matters: the bottom padding is applied before clickable, so that spacing
        // is not tappable. Horizontal padding comes after background, so the surface fills the
        // full width while the content is inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.checkRowHeight)
                .padding(bottom = Dimens.itemSpacing)
                .clickable { onDismiss() }
                .background(MaterialTheme.colors.surface, MaterialTheme.shapes.small)
                .padding(horizontal = Dimens.rowHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.driver_doc_check),
                modifier = Modifier.padding(end = Dimens.titleEndPadding),
                style = MaterialTheme.typography.subtitle1
            )
            // Document names coloured by status, separated by "|"
            Row(
                modifier = Modifier.weight(1.0f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (i in details.indices) {
                    val info = details[i]
                    // The enum maps each status to the colour value passed to Color below.
                    val color = DriverDocCheckColorEnum.getColor(info.status)
                    Text(
                        text = info.name,
                        modifier = Modifier.padding(horizontal = Dimens.itemSpacing),
                        color = Color(color)
                    )
                    // A separator goes only between names: three documents give A | B | C, with
                    // two bars, and a single document gets none.
                    if (i != details.size - 1) {
                        Text(text = "|", color = DividerColor)
                    }
                }
            }
            // The arrow is decorative, so its null contentDescription keeps accessibility services
            // from announcing it.
            Image(painter = painterResource(R.mipmap.ic_arrow_right), contentDescription = null)
        }
    }

}
