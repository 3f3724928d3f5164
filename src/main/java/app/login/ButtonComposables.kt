/*
 * Supplies the login button's row content: one Text whose label comes from the label_login string
 * resource during composition.
 */
package app.login

import androidx.compose.runtime.Composable

import com.garreto.driver.R

import androidx.compose.foundation.layout.RowScope

import androidx.compose.material.Text

import androidx.compose.ui.res.stringResource

val buttonContent: @Composable RowScope.() -> Unit = {
    // Button label
    Text(text = stringResource(R.string.label_login))
}
