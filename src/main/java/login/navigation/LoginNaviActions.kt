/*
 * Holds the login flow's navigation callbacks as lambda properties over one NavController. Each
 * callback builds a route string matching a pattern in LoginNavGraph. Logout also clears the
 * stored token and zeroes the uncompleted count.
 */
package login.navigation

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import app.login.PreferenceKeys
import app.login.getLoginDataStore2
import app.order.ui.UnCompleteCountSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginNaviActions(
    private val navController: NavController,
    private val popUpTo:String,) {
    /**
     * The Context parameter is ignored. Only the two routes and the flag true reach navigateTo.
     */
    val navigateHome: (String, String, Context) -> Unit = { backStackRoute,homeRoute,_ ->
        navController.navigateTo( homeRoute,backStackRoute,true )
    }

    /**
     * Both launches return immediately, so navigation to "login" is requested without waiting for
     * the token write or the count reset.
     */
    val logoutAndNavigate: (CoroutineScope, Context) -> Unit = { scope,context ->
        scope.launch(Dispatchers.IO){
            val loginStore = context.getLoginDataStore2()
            loginStore.edit {
                // The token is set to an empty string rather than the key being removed.
                it[PreferenceKeys.TOKEN_KEY] = ""
            }
        }

        //将未完成数清零
        CoroutineScope(Dispatchers.Main).launch {
            // Mended: the setter was built but never run.
            UnCompleteCountSetter(context,0)(this)
        }

        navController.navigateTo("login",popUpTo,true)
    }

    /**
     * The parameter order is phone, code, redirect, but the route puts redirect before code. A
     * null code or redirect becomes the text "null".
     */
    val navigateVerifyCode: (String, String?, String?) -> Unit = { phone, code, redirect ->
        navController.navigateTo("verifyCode:${phone}?redirect=${redirect}&code=${code}")
    }

    val navigatePrivacy: (String, String, String) -> Unit = { key, saveName, title ->
        navController.navigateTo("privacy?key=${key}&saveName=${saveName}&title=${title}")
    }

    /**
     * The second argument is the user-name route pattern written exactly as LoginNavGraph declares
     * it, with the placeholder unfilled.
     */
    val navigateFrozen: (String) -> Unit = { reason ->
        navController.navigateTo("frozen?reason=${reason}","userName?redirect={redirect}",false)
    }
}
