/*
 * Draws a bottom bar of two equal-width flat buttons, split by a thin divider, on a box filled
 * with the theme background. The first button runs CommonViewModelAction with the view model and
 * context, and the second calls onBack. Both buttons share the same colors, height and zero
 * content padding. Their labels come from prebuilt singleton content.
 */
package app.order.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.dimens.Dimens
import app.theme.ColorPalette as AppColors
import app.theme.Sizes as AppDimensions
import com.garreto.driver.common.ui.CommonViewModel

class ReceiveOrderBottomBar(
	private val onBack: () -> Unit,
	private val flags: Int,
	private val commonViewModel: CommonViewModel,
	private val context: Context
) {
	@Composable
	operator fun invoke() {
			// The box paints a rectangular background and pads its top by
			// Dimens.contentTopPadding, which separates the bar from the content above it.
			Box(
				modifier = Modifier
					.background(MaterialTheme.colors.background, RectangleShape)
					.padding(top = Dimens.contentTopPadding)
			) {
				// The horizontal padding insets both buttons from the screen edges. The bottom
				// padding lifts them off the lower edge of the box.
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = Dimens.rowHorizontalPadding)
						.padding(bottom = Dimens.rowBottomPadding),
					verticalAlignment = Alignment.CenterVertically
				) {
					// Both buttons use weight(1f, true), so they split the row evenly around the
					// divider and each fills its half.
					Button(
						onClick = CommonViewModelClickAction(commonViewModel, context),
						modifier = Modifier
							.weight(1f, true)
							.height(AppDimensions().buttonHeight),
						elevation = ButtonDefaults.elevation(0.dp),
						colors = ButtonDefaults.buttonColors(
							backgroundColor = MaterialTheme.colors.background,
							contentColor = MaterialTheme.colors.secondary
						),
						contentPadding = PaddingValues(0.dp),
						content = ReceiveOrderButtonSingletons.firstButtonContent
					)
					// vertical separator between the two buttons
					Spacer(
						modifier = Modifier
							.width(AppDimensions().dividerWidth)
							.height(Dimens.dividerHeight)
							.background(AppColors.divider)
					)
					// The back button hands the caller's onBack straight to onClick, so nothing
					// else runs on that click.
					Button(
						onClick = onBack,
						modifier = Modifier
							.weight(1f, true)
							.height(AppDimensions().buttonHeight),
						elevation = ButtonDefaults.elevation(0.dp),
						colors = ButtonDefaults.buttonColors(
							backgroundColor = MaterialTheme.colors.background,
							contentColor = MaterialTheme.colors.secondary
						),
						contentPadding = PaddingValues(0.dp),
						content = ReceiveOrderButtonSingletons.secondButtonContent
					)
				}
			}
	}
}

/** CommonViewModelAction (customer service's number dialled) under the name the bar's first button uses. */
private typealias CommonViewModelClickAction = CommonViewModelAction
