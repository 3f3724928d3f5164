/*
 * Shows the order-complete page and closes it automatically when a countdown runs out.
 * OrderCompleteScreen records page enter and leave statistics, starts the view model's countdown
 * and watches its count flow, while OrderCompleteContent draws a stateless column of top bar,
 * image, title and a button whose label shows the remaining count. A button tap and the count
 * reaching zero or below both call the same onClose.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material.TopAppBar as AppTopBar
import app.driver.ui.DefaultStatisticStartEffect as PageEnterEffect
import app.driver.ui.PageStatisticEffect as PageLeaveEffect
import app.theme.Sizes as AppDimensions
import app.dimens.Dimens
import com.garreto.driver.R
import com.garreto.driver.common.ui.CountDownViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
internal fun OrderCompleteScreen(model: CountDownViewModel = viewModel(), onClose: () -> Unit = {}) {
    PageEnterEffect("orderComplete")
    PageLeaveEffect("orderComplete")
    // collectAsState recomposes with each new count, so the button label stays in step with the
    // view model.
    val countDown by model.count.collectAsState()
    val scope = rememberCoroutineScope()
    // Keyed on model, so the countdown starts once per view model instance and is not restarted by
    // recomposition; a different model instance cancels and reruns this block.
    LaunchedEffect(model) {
        model.startCountDown()
        // The watcher is launched in the composition's scope rather than the effect's own
        // coroutine, so it lives as long as the screen stays composed.
        scope.launch {
            // Close the screen once the countdown has run out
            model.count.collectLatest { value ->
                if (value <= 0) onClose()
            }
        }
    }

    // Only the current count and the close callback reach the layout; it holds no state of its
    // own.
    OrderCompleteContent(
        onClose = onClose,
        countDown = countDown
    )
}

@Composable
internal fun OrderCompleteContent(onClose: () -> Unit, countDown: Int) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = Dimens.horizontalMargin),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top bar gets an empty title slot, sits below the status bar, and takes its height
        // from a Sizes instance.
        AppTopBar(
            { },
            Modifier
                .statusBarsPadding()
                .height(AppDimensions().topBarHeight)
        )
        // FillWidth scales the image to the column width while keeping its aspect ratio, so its
        // height follows the drawable.
        Image(
            painter = painterResource(2131492873),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.imageTopMargin),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = stringResource(2131689749),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.titleTopMargin),
            style = MaterialTheme.typography.h5
        )
        // Zero horizontal content padding lets the label use the full button width, while the
        // default top padding is reused for both top and bottom.
        Button(
            onClick = onClose,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopMargin),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = ButtonDefaults.ContentPadding.calculateTopPadding()
            )
        ) {
            // The remaining count fills the placeholder of the localized format string, e.g. a
            // count of 5 is shown as 5 in the label.
            Text(text = String.format(stringResource(R.string.finish_myself), countDown))
        }
    }
}
