/*
 * Holds the receive-order screen's state as Compose states and runs the order requests behind it.
 * loadOptions fills the cached orders and the option list of order numbers, index picks the
 * current option and moveToNextOption advances it, and getToBeReceivedOrder resolves selectedOrder
 * from the cache or, when the cache is empty, from a fresh list. The accept, being-accepted and
 * reject calls set loading around one repository request run on the IO dispatcher and return its
 * Result. The passenger call is handed to OnCallAction together with this view model.
 */
package com.garreto.driver.order.ui.stateHolders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.driver.ui.DefaultResultHandler
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.DelBeingAcceptBean
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.order.state.CallActionJob
import app.order.state.OnCallAction
import app.order.state.virtualMobileJobCoroutine
import com.garreto.localdatabase.order.model.VirtualPhone
import kotlin.jvm.internal.Ref
import repository.OrderRepository
import com.garreto.driver.main.Application
import network.NetworkModule

class ReceiveOrderViewModel (val orderRepository: OrderRepository):ViewModel() {
    /** What viewModel() creates on the receive-order screen: wired by hand over the app's order client. */
    constructor() : this(NetworkModule.provideOrderRepository(Application.mContext))

    /**
     * Starts as one empty string, so getOptionCount is 1 and getSelectedOrderNum returns "" until
     * loadOptions replaces it.
     */
    val options= mutableStateOf(arrayOf(""))
    @JvmField
    val index= mutableStateOf(0)
    @JvmField
    val selectedOrder= mutableStateOf( OrderBean())
    val  succeeded= mutableStateOf( false)
    /**
     * Null until loadOptions succeeds; getToBeReceivedOrder uses null or empty here to choose
     * refetching over the cache.
     */
    val  orders:MutableState<List<OrderBean>?> = mutableStateOf(null)
    /**
     * A plain list, not Compose state, so adding to it triggers no recomposition, and the same
     * order can appear more than once.
     */
    val  acceptedOrders:ArrayList<OrderBean> = arrayListOf()
    val loading = mutableStateOf(false)
    /** Counts without "n/m" on the screen (OrderUiKt); nothing sets it yet. */
    var isSingleMode = false
    /** The passenger is called (OnCallAction): the call told to the backend, then the number, handed to [dial]. */
    suspend fun callPassenger(orderBean: OrderBean, dial: (String) -> Unit) {
        OnCallAction(this, orderBean, dial)()
    }
    /** The driver calls the order's passenger: told to the backend (POST api/driver/order/call). */
    suspend fun syncCallAction(batchNum: String): Result<BaseResponse<JsonObject>> {
        // The launched job stores its result here, and join() suspends until that job ends, so
        // element is read only after the job has finished.
        val result = Ref.ObjectRef<Result<BaseResponse<JsonObject>>>()
        viewModelScope.launch(Dispatchers.IO) {
            CallActionJob(result, this@ReceiveOrderViewModel, batchNum).run()
        }.join()
        return result.element
    }
    /** The passenger's virtual number for OnCallAction (GET api/driver/order/virtualmobile). */
    suspend fun getOrderStatus(orderNum: String?): Result<BaseResponse<VirtualPhone>> {
        val result = Ref.ObjectRef<Result<BaseResponse<VirtualPhone>>?>()
        viewModelScope.launch(Dispatchers.IO) {
            virtualMobileJobCoroutine(result, this@ReceiveOrderViewModel, orderNum)
        }.join()
        return result.element as Result<BaseResponse<VirtualPhone>>
    }
    fun getSelectedOrderNum():String{
        var num =  ""
        // With no options it returns "" instead of indexing into an empty array.
        if (options.value.isNotEmpty())
            num = options.value[index.value]
        return num
    }
    fun getToBeReceivedOrder(orderNum:String, defaultErrorFlow:DefaultResultHandler, onOrderEmpty:()->Unit ){
        viewModelScope.launch(Dispatchers.IO) {
            // For example, after loadOptions stored an empty list, this branch refetches rather
            // than searching an empty cache.
            if (orders.value.isNullOrEmpty()){
                var result = orderRepository.getAllOrders()
                succeeded.value = result.infoSucceeded
                if (result.infoSucceeded){
                    // Reset before the scan so an earlier selection cannot survive; if several
                    // orders share the number, the last one wins.
                    selectedOrder.value = OrderBean()
                    (result as Result.Success).data.data!!.forEach{
                        if (it.order_num == orderNum)
                            selectedOrder.value = it
                    }
                    // No match: at the last option the screen is told there is nothing left,
                    // otherwise the response's errcode is overwritten with a fixed code before the
                    // handler sees it.
                    if (selectedOrder.value.order_num.orEmpty().isEmpty()){
                        if (isAtLastOption())
                            viewModelScope.launch { onOrderEmpty() }
                        else {
                            result.data.errcode = 400758
                            viewModelScope.launch(Dispatchers.Main) {
                                defaultErrorFlow.handleError(result)
                            }
                        }
                    }
                }else{
                    viewModelScope.launch(Dispatchers.Main) {
                        defaultErrorFlow.handleError(result)
                    }
                }
            }else{
                // This path matches against the option at index rather than the orderNum argument,
                // and with no match selectedOrder keeps its previous value.
                orders.value?.forEach{
                    if (it.order_num == getSelectedOrderNum() ){
                        selectedOrder.value= it
                    }
                }
            }


        }
    }
    /**
     * With no order numbers given (a new-order notice clears them), the orders waiting for this
     * driver become the cached orders and their numbers the options, in the backend's order.
     */
    suspend fun loadOptions() {
        val j = viewModelScope.launch(Dispatchers.IO) {
            val result = orderRepository.getAllOrders()
            if (result.infoSucceeded) {
                val list = (result as Result.Success).data.data.orEmpty()
                orders.value = list
                // Orders with numbers A and B give options ["A", "B"]; a null number becomes "",
                // and index is left unchanged.
                options.value = list.map { it.order_num.orEmpty() }.toTypedArray()
            }
        }
        j.join()
    }
    fun getSelectedOrder() = selectedOrder.value
    fun getIndex() = index.value
    fun moveToNextOption(){
        val t = this.getOptionCount()
        // With 3 options, index goes 0 to 1 to 2 and then stays at 2.
        if (index.value < t -1  )
            index.value++
    }
    fun getOptionCount()=options.value.size
    /**
     * An empty option list also counts as being at the last option.
     */
    fun isAtLastOption(): Boolean = options.value.isEmpty() || index.value == getOptionCount()-1
    suspend fun acceptOrder(orderBean: OrderBean):Result<BaseResponse<JsonObject>> {
        loading.value = true
        lateinit var result:Result<BaseResponse<JsonObject>>
        // The request runs on the IO dispatcher, and await() suspends the caller until it finishes,
        // so result is assigned before it is read below.
        val j= viewModelScope.async(Dispatchers.IO) {
            orderRepository.queryDetail(orderBean.order_num.orEmpty())
        }
        result = j.await()
        // The order is recorded after the request completes, whatever the Result is.
        acceptedOrders.add(orderBean)
        loading.value = false
        return result
    }
    suspend fun orderDelBeingAccept(orderBean: OrderBean):Result<BaseResponse<DelBeingAcceptBean>>{
        loading.value = true
        lateinit var result:Result<BaseResponse<DelBeingAcceptBean>>
        val j = viewModelScope.async(Dispatchers.IO) {
            orderRepository.getDelBeingAccept(orderBean.order_num.orEmpty())
        }
        result = j.await()
        // As in acceptOrder, the order is recorded whether or not the request succeeded.
        acceptedOrders.add(orderBean)
        loading.value = false
        return result
    }
    suspend fun rejectOrder(s:String):Result<BaseResponse<JsonObject>>{
        loading.value = true
        lateinit var result:Result<BaseResponse<JsonObject>>
        val j = viewModelScope.async(Dispatchers.IO) {
            orderRepository.queryJsonByKey(s)
        }
        result = j.await()
        // Unlike the accept calls, nothing is added to acceptedOrders here.
        loading.value = false
        return result
    }
    companion object{
        /**
         * Returns Result<*> on the view model's scope, so the caller must cast the success data to
         * the type it expects.
         */
        suspend fun getOrderStatus(orderViewModel: ReceiveOrderViewModel, orderNum:String): Result<*> {
            return orderViewModel.viewModelScope.async(Dispatchers.IO) {
                orderViewModel.orderRepository.getOrderStatus(orderNum)
            }.await()
        }

        suspend fun getOrderInfo(orderViewModel: ReceiveOrderViewModel, orderNum:String ): Result<*> {
            return orderViewModel.viewModelScope.async(Dispatchers.IO) {
                orderViewModel.orderRepository.getOrderInfo(orderNum)
            }.await()
        }
    }
}
