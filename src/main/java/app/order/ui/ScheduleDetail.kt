/*
 * Renders one schedule as a card: a coloured header with the schedule's start date and time, its
 * route and a passenger total, then a two-row block for each driver order. The order list is kept
 * in remembered state keyed on the schedule, and the passenger total starts at 0 and is set by a
 * launched effect after composition. Callers react through three callbacks that default to doing
 * nothing: the header button passes the whole current order list to onDetail, tapping the phone
 * row passes the order to onEdit, and the cancel icon passes it to onCancel.
 */
package app.order.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.garreto.driver.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.OrderMixBean
import app.common.DateFormatter
import app.theme2.ThemeDimens

// Schedule card: a header with the schedule's start time, route and passenger
// count, followed by one block per driver order of that schedule.
@Composable
fun ScheduleDetail(
    schedule: OrderMixBean.Schedule,
    onEdit: (OrderBean) -> Unit = {},
    onCancel: (OrderBean) -> Unit = {},
    onDetail: (List<OrderBean>) -> Unit = {}
) {
    // remember is keyed on the schedule and its order list, so the list is read again whenever
    // either changes. A null
    // driver_order becomes an empty list, and the card then shows just the header.
    val orderState = remember(schedule, schedule.driver_order) { mutableStateOf(schedule.driver_order ?: listOf()) }
    // The total holds 0 until the effect below writes a sum, and because it shares orderState's
    // keys it starts again from 0 for a new schedule.
    val totalPersons = remember(schedule, schedule.driver_order) { mutableStateOf(0) }
    // Keyed on the two state holders, which are recreated when the schedule changes, so this runs
    // again for each new order list. It adds each order's num (its passengers), counting null as 0: orders of
    // 2, null and 3 give 5.
    LaunchedEffect(orderState, totalPersons) {
        // The collector is built from both state holders and then invoked with the effect's
        // coroutine scope; Compose cancels that coroutine when the keys change or the card leaves
        // composition.
        OrderListTotalCollector(orderState, totalPersons)(this)
    }

    // The context is read once here and passed to every DateFormatter call, both in the header and
    // in each order block.
    val ctx = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = ThemeDimens.dimen15_88, vertical = 0.dp)
            .background(MaterialTheme.colors.background, MaterialTheme.shapes.small)
            .fillMaxWidth()
    ) {

        // The header row is a fixed 70dp high, and only its top corners are rounded, so it meets
        // the order list below with a flat edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(MaterialTheme.colors.onPrimary, RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp))
                .padding(start = 20.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1 lets this text column take all the width the button leaves free.
            Column(modifier = Modifier.weight(1f)) {
                // A null start time falls back to 0L, so the header still has a value to format.
                val startTime = schedule.start_time ?: 0L
                // The day label and the time span are joined with no separator, and the span gets
                // 0 as its third argument.
                Text(
                    DateFormatter.formatDayLabel(ctx, startTime) + DateFormatter.formatTimeSpan(ctx, startTime, 0),
                    color = Color.White
                )
                // Cities A and B with a total of 5 give "A->B   5人". A null city prints as "null"
                // through the string template.
                Text(
                    "${schedule.depart_city}->${schedule.arrive_city}   ${readIntState(totalPersons)}人",
                    color = Color.White
                )
            }
            // The list is read when the button is clicked, so it is the current one, and it is
            // empty when driver_order was null.
            Button(
                onClick = { onDetail(orderState.value) },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.background,
                    contentColor = MaterialTheme.colors.secondary
                ),
                content = { Text(stringResource(R.string.module_order_detail_go)) }
            )
        }

        Column(modifier = Modifier) {

            // Each order gets a 70dp block, in list order. No key is given, so on recomposition
            // the blocks are matched by their position.
            orderState.value.forEach { order ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .padding(start = 20.dp, end = 10.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Unlike the header, schedule_start is passed on as it is, with no
                        // fallback.
                        Text(
                            DateFormatter.formatDayLabel(ctx, order.schedule_start) + DateFormatter.formatTimeSpan(ctx, order.schedule_start, 0),
                            fontWeight = FontWeight.W800
                        )
                        // The name takes the leftover width, which pushes the phone row to the
                        // right end. A null name shows as empty text.
                        Text(
                            order.passenger_name.orEmpty(),
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = ThemeDimens.dimen10_10),
                            color = MaterialTheme.colors.onBackground,
                            fontWeight = FontWeight.W800
                        )
                        // Phone icon and number
                        Row(
                            modifier = Modifier.clickable { onEdit(order) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painterResource(2131492908),
                                null,
                                Modifier
                                    .size(20.dp)
                                    .padding(3.dp)
                            )
                            // A null mobile shows empty text, but the row around it stays
                            // clickable and still calls onEdit.
                            Text(
                                order.client_show_mobile ?: "",
                                modifier = Modifier.padding(start = 2.dp),
                                color = MaterialTheme.colors.onPrimary,
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The route stays on one line and is cut with an ellipsis when too long.
                        // Null addresses print as "null".
                        Text(
                            "${order.address_start}->${order.address_end}",
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.W800,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // hasActionButton decides for each order whether the cancel icon appears.
                        // When it is false, the address text fills the whole row.
                        if (hasActionButton(order)) {
                            // Because clickable sits between the two padding calls, the tap area
                            // is the 24x20dp box. It leaves out the outer 2dp start padding but
                            // includes the inner 3dp padding around the image.
                            Image(
                                painterResource(2131492906),
                                null,
                                Modifier
                                    .padding(start = 2.dp)
                                    .size(24.dp, 20.dp)
                                    .clickable { onCancel(order) }
                                    .padding(3.dp)
                            )
                        }
                    }
                }
            }

        }
    }
}
