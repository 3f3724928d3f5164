/*
 * Holds composable lambdas as fixed values: two RowScope text labels from string resources, and
 * four sample previews that build an OrderBean through the private factory below and render it
 * with OrderButtons, renderOrderCard, renderRobOrder or OrderActionBar, passing empty callbacks.
 * The factory maps the samples' named fields onto OrderBean's own parameter names and lets
 * orderFlag and isOrderAuth default to 0 and false.
 */
package app.order.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import com.garreto.localdatabase.order.model.Extend
import com.garreto.localdatabase.order.model.FlightInfo
import com.garreto.localdatabase.order.model.OrderBean

object OrderComposables {
    /**
     * The RowScope receiver lets this label fill a Button's content slot.
     */
    val primaryLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.order_plane_transit_switch_snackbar))
    }
    val secondaryLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sticky_robbed_order))
    }
    /**
     * The only sample with flight info, giving a planned arrival time 10000 greater than the
     * planned departure time, and a duration of 10 where the others use 20.
     */
    val tertiaryLabelContent: @Composable () -> Unit = {
        val extend = Extend("携程接送机", FlightInfo(flightNumber = "NS333", planArrTime = 1671761256L, planDepTime = 1671751256L))
        val orderBean = OrderBean(
            orderType = 1,
            orderStatus = 2,
            passengerCount = 5,
            price = 1000,
            extend = extend,
            serviceType = 1,
            payStatus = 2,
            passengerPhone = "尾号6621",
            distance = 1200,
            duration = 10
        )
        OrderButtons(
            orderBean = orderBean,
            onItemClick = {},
            onPhoneClick = {},
            onCancelClick = {},
            onTakePassenger = {}
        )
    }
    /**
     * Passes false as the second argument to renderOrderCard.
     */
    val detailCardContent: @Composable () -> Unit = {
        val extend = Extend("携程接送机")
        val orderBean = OrderBean(
            orderType = 1,
            orderStatus = 2,
            passengerCount = 5,
            price = 1000,
            extend = extend,
            serviceType = 1,
            payStatus = 2,
            passengerPhone = "尾号6621",
            distance = 1200,
            duration = 20
        )
        renderOrderCard(orderBean, false)
    }
    /**
     * Passes false and an empty trailing lambda, so the sample reacts to nothing.
     */
    val statusCardContent: @Composable () -> Unit = {
        val extend = Extend("携程接送机")
        renderRobOrder(
            OrderBean(
                orderType = 1,
                orderStatus = 2,
                passengerCount = 5,
                price = 1000,
                extend = extend,
                serviceType = 1,
                payStatus = 2,
                passengerPhone = "尾号6621",
                distance = 1200,
                duration = 20
            ), false
        ) {
        }
    }
    /**
     * The only sample that sets orderFlag 37 and isOrderAuth true. Because the factory drops both,
     * the bean it builds holds the same values as the detail card's.
     */
    val footerContent: @Composable () -> Unit = {
        val extend = Extend("携程接送机")
        val orderBean = OrderBean(
            orderType = 1,
            orderStatus = 2,
            passengerCount = 5,
            price = 1000,
            extend = extend,
            serviceType = 1,
            payStatus = 2,
            passengerPhone = "尾号6621",
            orderFlag = 37,
            distance = 1200,
            isOrderAuth = true,
            duration = 20
        )
        OrderActionBar(
            orderBean = orderBean,
            selected = false,
            onShiftOut = {},
            onPhoneClick = {},
            onArrive = {},
            onTakePassenger = {},
            onCancelClick = {}
        )
    }

}

/**
 * The sample orders above, under the names they give: the order's channel, status, passengers,
 * driver fee, pay status and shown phone number. OrderBean has no field for their service type,
 * distance, duration, flag or authorisation, so those are not kept.
 */
private fun OrderBean(
    orderType: Int,
    orderStatus: Int,
    passengerCount: Int,
    price: Int,
    extend: Extend,
    serviceType: Int,
    payStatus: Int,
    passengerPhone: String,
    orderFlag: Int = 0,
    distance: Int,
    isOrderAuth: Boolean = false,
    duration: Int
) = OrderBean(
    channel = orderType,
    status = orderStatus,
    num = passengerCount,
    driver_fee = price,
    extend = extend,
    pay_status = payStatus,
    client_show_mobile = passengerPhone
)
