package app.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string resource this id names (StatusLabelContent reads its strategies' labels so). */
@Composable
fun Int.resourceString(): String = stringResource(this)
