/*
 * Holds fixed composable lambdas for the login screen: button labels read from string resources, a
 * centred full-size body showing a LoadingOverlay, and a phone-number text field. Each lambda is
 * stored as a property value, so every caller shares the same instance rather than building a new
 * lambda per composition.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.dimens.Dimens
import app.datepicker.TextField
import com.garreto.driver.R

object LoginComposables {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.login));

    };

    val bodyContent: @Composable () -> Unit = {
        Box(modifier = Modifier.background(MaterialTheme.colors.background).fillMaxSize().padding(horizontal = Dimens.horizontalPadding), contentAlignment = Alignment.Center) {
            // The overlay gets 0.0f, false and three no-op objects, so none of its callbacks do
            // anything.
            LoadingOverlay(0.0f, false,EmptyCallback,EmptyHandler,EmptyRunnable);
        }

    };

    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.request_sms_code), color = MaterialTheme.colors.primary, fontSize = MaterialTheme.typography.button.fontSize, maxLines = 1)

    };

    val placeholderContent: @Composable () -> Unit = { LoginTextField(); };

    /**
     * A fresh empty TextFieldValue is built on each composition and edits go only to
     * NoOpTextChangeHandler, so this field shows no typed text.
     */
    val screenContent: @Composable () -> Unit = {
        TextField(value = TextFieldValue(), onValueChange = NoOpTextChangeHandler, placeholder = R.string.phone_number, leadingIcon = 2131492888);

    };


}
