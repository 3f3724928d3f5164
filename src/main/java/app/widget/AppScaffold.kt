package app.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable

/**
 * The screens' scaffold: it hands its state (for the snackbar host) and the inner padding to the
 * content.
 */
@Composable
fun AppScaffold(content: @Composable (ScaffoldState, PaddingValues) -> Unit) {
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState
    ) { padding ->
        content(scaffoldState, padding)
    }
}
