package app.order.nav

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import app.lottie.LottieComposeUtils
import app.order.ui.ReceiveOrderScreen
import app.driver.ui.SavedStateViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import i4.h_2
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

/**
 * Destination that takes its order ids from the "ids" route argument instead of saved state.
 */
class IdsReceiveScreen : Lambda<Unit>, Function3<h_2, Composer, Int, Unit> {
    constructor(viewModel: OrderNavigator, navController: SavedStateViewModel, onConfirm: Function2<CoroutineScope, Context, Unit>) : super(3) {
        this.viewModel = viewModel
        this.navController = navController
        this.onConfirm = onConfirm
    }

    public override fun invoke(it: h_2, c: Composer, version: Int) {
        // Anything launched from this scope is cancelled once this screen leaves composition.
        val scope: CoroutineScope = rememberCoroutineScope()
        val context: Context = LocalContext.current
        val idsJoin = LottieComposeUtils.getBundleString(it, "ids")
        // The "ids" argument is a JSON array of order ids
        val json: JsonArray = Gson().fromJson(idsJoin, JsonArray::class.java)
        val ids = ArrayList<String>()
        // Every element must be a JSON primitive, since asString throws otherwise; ["7","9"] gives
        // ids 7, 9 in that order.
        for (element: JsonElement in json) {
            ids.add(element.asString)
        }
        LottieComposeUtils.setupScreen(context, false)
        ReceiveOrderScreen(ids.toTypedArray(), null, IdsOrdersReceivedHandler(navController, viewModel), viewModel.cancelAction, DeferredContextRun(onConfirm, scope, context), null, c, 8, 34)
    }

    private final var navController: SavedStateViewModel


    private final var onConfirm: Function2<CoroutineScope, Context, Unit>

    private final var viewModel: OrderNavigator
}
