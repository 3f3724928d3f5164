/*
 * Composes ReceiveOrderScreen for an entry whose "ids" argument is fetched as a string through
 * LottieComposeUtils.getBundleString and parsed with Gson. The parsed ids go in with a null second
 * argument, IdsOrdersReceivedHandler, OrderNavigator.cancelAction, and a ConfirmAction tied to
 * this composition's scope and Context.
 */
package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.lottie.LottieComposeUtils
import app.order.ui.ReceiveOrderScreen
import app.driver.ui.SavedStateViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

class IdsReceiveScreen(private val viewModel: OrderNavigator, private val navController: SavedStateViewModel, private val onConfirm: Function2<CoroutineScope, Context, Unit>) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        val idsJoin = LottieComposeUtils.getBundleString(it, "ids")
        // The "ids" argument is a JSON array of order ids
        val json: JsonArray = Gson().fromJson(idsJoin, JsonArray::class.java)
        val ids = ArrayList<String>()
        // Each element is read with asString, so ["12","15"] gives "12" and "15", and a bare
        // number 12 also gives "12".
        for (element: JsonElement in json) {
            ids.add(element.asString)
        }
        LottieComposeUtils.sendAppGroundBroadcast(context, false)
        ReceiveOrderScreen(ids.toTypedArray(), null, IdsOrdersReceivedHandler(navController, viewModel), viewModel.cancelAction, ConfirmAction(onConfirm, scope, context))
    }
}
