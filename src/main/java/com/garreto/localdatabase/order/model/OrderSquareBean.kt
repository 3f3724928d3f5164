/*
 * Immutable data holder for one order record, with nested types for vehicle category, route
 * extension data, endpoints and pricing. Every property is a non-null val without a default, so
 * every value must be supplied at construction. The data class modifier provides generated equals,
 * hashCode and copy.
 */
package com.garreto.localdatabase.order.model

/**
 * flightInfo is typed List<Any>, so its elements carry no compile-time type.
 */
data class OrderSquareBean(
    val address_end: String,
    val address_start: String,
    val allow_share: Boolean,
    val auto_grabbing: Boolean,
    val business_id: Int,
    val car_model_cat: CarModelCat,
    val channel: Int,
    val contact_mobile: String,
    val created_at: Int,
    val depart_at: Int,
    val extend: Extend,
    val flightInfo: List<Any>,
    val is_first: Boolean,
    val line_id: Int,
    val num: Int,
    val order_num: String,
    val origin_status: Int,
    val passenger_name: String,
    val price_info: PriceInfo,
    val remark: String,
    val status: Int,
    val total_fee: Int,
    val type_id: Int
){
    data class CarModelCat(
        val id: Int,
        val name: String
    )


    /**
     * distance, duration and time_range are bare Ints whose units the code does not state.
     */
    data class Extend(
        val channel_name: String,
        val distance: Int,
        val duration: Int,
        val location: Location,
        val time_range: Int
    )

    data class PriceInfo(
        val add_pay_detail: List<Any>,
        val commission: List<Commission>,
        val line_id: Int,
        val line_name: String,
        val pay_detail: List<PayDetail>,
        val price_desc: List<PriceDesc>,
        val price_type: Int
    )

    data class Location(
        val arrive: Arrive,
        val depart: Depart
    )

    /**
     * Arrive and Depart share identical fields but stay distinct types; coordinates are Strings
     * and must be parsed before any arithmetic.
     */
    data class Arrive(
        val address: String,
        val channel_id: Int,
        val city: String,
        val district: String,
        val latitude: String,
        val longitude: String,
        val province: String,
        val type_id: Int
    )

    data class Depart(
        val address: String,
        val channel_id: Int,
        val city: String,
        val district: String,
        val latitude: String,
        val longitude: String,
        val province: String,
        val type_id: Int
    )

    /**
     * No ordering between start and end is enforced here.
     */
    data class Commission(
        val _renderId: String,
        val commission: Int,
        val end: Int,
        val info_fee: Int,
        val start: Int
    )

    /**
     * PayDetail and PriceDesc have the same title/value shape but are not interchangeable types.
     */
    data class PayDetail(
        val title: String,
        val value: String
    )

    data class PriceDesc(
        val title: String,
        val value: String
    )
}
