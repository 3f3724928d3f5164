/*
 * Draws a full-width strip on the surface color with two equal-width columns split by a thin
 * divider: a money amount over its label on the left, and a count over its label on the right. It
 * keeps no state and redraws from its two Long arguments.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette as AppColors
import app.theme.Sizes as AppSizes
import app.theme2.ThemeDimens
import java.math.BigDecimal

@Composable
fun showAmountAndCount(count: Long, amount: Long) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(vertical = ThemeDimens.dimen10_119)
    ) {
        // BigDecimal.valueOf(amount, 2) reads amount as an unscaled value with two decimal places,
        // so 12345 shows as "123.45" and -5 as "-0.05". The "%.2f" format uses the default locale,
        // so the decimal separator may be a comma.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            // Amount is stored in cents
            Text(
                "%.2f".format(BigDecimal.valueOf(amount, 2)),
                color = MaterialTheme.colors.primary,
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                stringResource(R.string.total_amount),
                color = AppColors.textSecondary,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
        }
        // Vertical divider between the two columns
        Spacer(
            Modifier
                .width(AppSizes().dividerWidth)
                .height(ThemeDimens.dimen42_120)
                .background(AppColors.divider)
        )
        // Both columns have weight 1f, so they split the remaining width equally whatever the text
        // length. maxLines 1 with an ellipsis cuts off long values instead of wrapping them.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            // toString adds no grouping separators, so 1234567 shows as "1234567".
            Text(
                count.toString(),
                color = MaterialTheme.colors.primary,
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                stringResource(R.string.total_number),
                color = AppColors.textSecondary,
                fontSize = MaterialTheme.typography.body2.fontSize
            )
        }
    }
}
