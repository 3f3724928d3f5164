/*
 * Starts four independent coroutines in the caller's scope and returns without waiting for any of
 * them. One collects DataStore preferences into isListening and poiName, and keeps running until
 * that scope is cancelled. The other three call OrderViewModel requests concurrently, in no fixed
 * order, and write the results into the supplied MutableState holders. The join status and
 * auto-dispatch results are also passed on in new Main-dispatcher scopes, which are not tied to
 * the caller's scope.
 */
package app.order.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.order.model.DriverDocCheckInfo
import com.garreto.localdatabase.order.model.DriverJoinStatus
import com.garreto.localdatabase.order.model.DriverStatusBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.garreto.localdatabase.handleResult

/** 读取本地配置并拉取司机加入状态、司机状态与证件信息 */
internal class OrderSquareScreenEffect(
    private val context: Context,
    private val isListening: MutableState<Boolean>,
    private val poiName: MutableState<String>,
    private val model: OrderViewModel,
    private val joinStatus: MutableState<Int>,
    private val driverPhone: MutableState<String>,
    private val docCheckInfo: MutableState<DriverDocCheckInfo>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {

        // 收集DataStore中的数据
        coroutineScope.launch {
            // Each new preferences snapshot overwrites both states. A missing notice flag counts
            // as true, so listening is on when nothing is stored.
            getDataStore(context).data.collectLatest { preferences ->
                isListening.value = preferences[OrderPreferenceKeys.isNoticeShowKey] ?: true

                // A missing POI name becomes an empty string rather than leaving the previous
                // value.
                poiName.value = preferences[OrderPreferenceKeys.poiNameKey] ?: ""
            }
        }

        // 请求加入状态
        coroutineScope.launch {
            val response = model.getDriverJoinStatus() // 调用请求加入状态的方法
            handleResult(response) { result ->
                val status = result.data?.join_cp_status ?: 1
                // A null data or a null join_cp_status falls back to 1, which counts as joined
                // below. So a response with no status saves isJoined = true.
                joinStatus.value = status

                driverPhone.value = result.data?.cp_mobile ?: ""

                // isJoined is read back from the state that was just set. DriverJoinSaver runs in
                // its own Main scope, so cancelling the caller's scope does not stop it.
                val isJoined = joinStatus.value == 1
                CoroutineScope(Dispatchers.Main).launch(block = DriverJoinSaver(context, isJoined))

            }
        }

        // 获取司机状态信息
        coroutineScope.launch {
            val response = model.driverStatus() // 调用获取司机状态信息的方法
            handleResult(response) { result ->
                val autoDispatch = result.data?.auto_dispatch ?: false
                // A null auto_dispatch becomes false, and the result is passed on whatever its
                // value.
                CoroutineScope(Dispatchers.Main).launch { SetAutoDispatchEffect(context, autoDispatch).invoke() }

                // Only an explicit true enters here; a null auto_dispatch was treated as false
                // above and also skips this branch.
                if (result.data?.auto_dispatch == true) {
                    // A car_queue_status of 1 gives true; any other number or null gives false.
                    val carQueueStatus = result.data?.car_queue_status == 1
                    CoroutineScope(Dispatchers.Main).launch { SetAutoListeningEffect(context, carQueueStatus) }
                }
            }
        }

        // 获取司机证件信息
        coroutineScope.launch {
            val response = model.driverDocCheckInfo() // 调用获取司机证件信息的方法
            // When data is null, docCheckInfo keeps whatever it held before.
            handleResult(response) { result ->
                result.data?.let { docCheckInfo.value = it }
            }
        }

        return Unit
    }
}
