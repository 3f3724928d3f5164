/*
 * Supplies the frozen page's content, showing its reason argument through
 * LoginDialogs.showPrivacyPage.
 */
package login.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.login.LoginDialogs

object FrozenPageHolder {
    /**
     * Stored as a value so LoginNavGraph can pass it directly as a composable's content.
     */
    val frozenPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val content= it.getNavString( "reason")
        LoginDialogs.showPrivacyPage(content)
    }
}
