/*
 * Composable row content for the update button: it shows the install label once the download is
 * complete and the download label before that.
 */
package app.updater2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class UpdateButtonContent(

    private val isDownloadComplete: Boolean,
) {
    @Composable

    fun RowScope.Content(){
        Text(text = (if (isDownloadComplete) stringResource(R.string.button_install) else stringResource(R.string.button_download)))
    }
}
