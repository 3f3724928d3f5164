/*
 * Models one order as a mutable, parcelable data class and derives display addresses, a schedule
 * status, and pay and start rules from its fields. The secondary Parcel constructor reads values
 * in exactly the order that writeToParcel writes them, so the two must always change together. The
 * CREATOR companion lets Android rebuild instances from a Parcel. Nullable numbers go through
 * writeValue and come back through readValue with a safe cast, while non-null numbers use writeInt
 * or writeLong. The address helpers read the depart and arrive data under extend?.location, and
 * the pay helpers build on isPrivateOrder.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

private const val CityFix = "市"

data class OrderBean(var virtual: Array<Virtual>? = null,
                      var address_end: String  = "",
                      var address_start : String  = "",
                      var batch_num : String  = "" ,
                      var business_id : Int? = null,
                      var car_model_cat_id : Long? = null,
                      var channel : Int? = null,
                      var channel_type : Int? = null,
                      var client_show_mobile : String? = null,
                      var contact_mobile : String? = null,
                      var create_type : Int? = null,
                      var driver_fee: Int = 0,
                      var extend: Extend? = null,
                      var is_first: Int? = null,
                      var num : Int? = null,
                      var order_num : String? = "",
                      var outer_order_num : String? =null,
                      var passenger_mobile : String? = null,
                      var passenger_name : String? = null,
                      var pay_fee : Int? = null,
                      var pay_status : Int = 0,
                      var remark : String? = null,
                      var schedule_id :  Long = 0,
                      var schedule_start : Long = 0,
                      var depart_at : Long = 0,
                      var status : Int = 0,
                      var receive_source : Int? = null,
                      var total_fee : Int? = null,
                      var schedule_check : ScheduleCheck? = null,
                      var is_remove : Boolean? = null,
                      var car_model_cat: CarModelCat? = null,
                      var line_id: String? = "",
                      var type_id: Int? = null
): Parcelable {

    // Each read must line up with the matching write in writeToParcel. The three leading strings
    // use !!, so a parcel carrying null in those slots throws. Passing Virtual to createTypedArray
    // uses Virtual's companion object as the creator.
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(Virtual),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readParcelable(Extend::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(ScheduleCheck::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(CarModelCat::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    /**
     * 出发地拼地区
     */
    fun getAddressStart():String{
       // Starts from the stored start address and falls back to extend's depart address when the
       // stored value is empty.
       var tempAddress = address_start
        if (tempAddress.isEmpty()) {
            tempAddress = extend?.location?.depart?.address ?: ""
        }
       // The city is matched with 市 stripped. For example, a depart city of "杭州市" becomes "杭州", so
       // "杭州东站" is returned unchanged.
       if (tempAddress.contains(extend?.location?.depart?.city?.replace("市","") ?: "")) {
           return tempAddress
       }

        // The district is prefixed only when it is not already present. For example, district
        // "西湖区" and address "文三路" give "西湖区文三路".
        if (!tempAddress.contains(extend?.location?.depart?.district ?: "")) {
            tempAddress = (extend?.location?.depart?.district ?: "") +tempAddress
        }

        // The full city name, 市 included, is prefixed last, so the example above ends as
        // "杭州市西湖区文三路".
        tempAddress = (extend?.location?.depart?.city ?: "")+tempAddress

        return tempAddress
    }

    /**
     * 目的地拼接地区
     */
    fun getAddressEnd():String{
        // Follows the same steps as getAddressStart, but reads extend's arrive data instead of its
        // depart data.
        var tempAddress = address_end
        if (tempAddress.isEmpty()) {
            tempAddress = extend?.location?.arrive?.address ?: ""
        }
        if (tempAddress.contains(extend?.location?.arrive?.city?.replace("市","") ?: "")) {
            return tempAddress
        }
        if (!tempAddress.contains(extend?.location?.arrive?.district ?: "")) {
            tempAddress = (extend?.location?.arrive?.district  ?: "")+tempAddress
        }

        tempAddress = (extend?.location?.arrive?.city ?: "")+tempAddress

        return tempAddress
    }

    // Groups raw status codes into display states. 34 and 36 (OrderStatus.started and
    // pickingCustomer) mean heading to the passenger, 37 means arrived at the start point, 40
    // means the passenger is on board, and 50 and 60 mean finished. Every other code, 43 included,
    // maps to NOT_STARTED.
    fun getScheduleStatus() : ScheduleStatus {
            return when(status){
                34, 36 -> {
                    ScheduleStatus.GO_TAKE_PASSENGER
                }
                37 -> {
                    ScheduleStatus.ARRIVE_START_POINT
                }
                40 -> {
                    ScheduleStatus.PASSENGER_TOOK
                }
                50, 60 -> {
                    ScheduleStatus.FINISHED
                }
                else -> {
                    ScheduleStatus.NOT_STARTED
                }
            }

    }


    /**
     * 创建类型为 1、4、5 的订单
     */
    fun isPrivateOrder(): Boolean {
      // create_type is nullable, and a null matches none of 1, 4 or 5, so such an order is not
      // private. noNeedPay, shouldShowPayTip and isEnterInWaitPay all depend on this check.
      return create_type in arrayOf(1,4,5)
    }

    // schedule_start is treated as epoch seconds, matching isOrderCanStart. The result is 5400
    // seconds (90 minutes) earlier, so a start of 1000000 gives 994600.
    fun getCripStartTimeLimit() : Long {
        return schedule_start - 90 * 60
    }

    fun isOrderCanStart() : Boolean {
            // Only channel 2 is time-gated. It can start once at most 5400 seconds remain until
            // schedule_start, measured against the current epoch seconds, and this also holds
            // after the start has passed. For example, a start of 10000 with now at 5000 leaves
            // 5000, which is at most 5400, so the result is true. Other channels, and a null
            // channel, return true.
            return when(channel){
                2 -> {
                    schedule_start - Date().time / 1000 <= 90 * 60
                }
                else -> {
                    true
                }
            }
    }

    /**
     * 无需支付
     */
    fun noNeedPay() : Boolean {
        // A null total_fee counts as 0, so a private order with a null, zero or negative fee needs
        // no payment.
        return isPrivateOrder() && (total_fee ?: 0) <= 0
    }

    // The tip shows only for a private order with a positive total_fee and a pay_status still at
    // 0. Each failed check returns false early.
    fun shouldShowPayTip() : Boolean{
        if (!isPrivateOrder()) {
            return false
        }
        if ((total_fee ?: 0) <= 0) {
            return false
        }
        return pay_status == 0
    }

    fun isEnterInWaitPay() : Boolean {
        // 43 is OrderStatus.customerArrive, so this is true only for a private order in that
        // state.
        return isPrivateOrder() && status == 43
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the Parcel constructor field for field. writeValue tags each
        // nullable number or Boolean with its type so that null survives the round trip. writeInt
        // and writeLong are kept for non-null fields.
        parcel.writeTypedArray(virtual, flags)
        parcel.writeString(address_end)
        parcel.writeString(address_start)
        parcel.writeString(batch_num)
        parcel.writeValue(business_id)
        parcel.writeValue(car_model_cat_id)
        parcel.writeValue(channel)
        parcel.writeValue(channel_type)
        parcel.writeString(client_show_mobile)
        parcel.writeString(contact_mobile)
        parcel.writeValue(create_type)
        parcel.writeInt(driver_fee)
        parcel.writeParcelable(extend, flags)
        parcel.writeValue(is_first)
        parcel.writeValue(num)
        parcel.writeString(order_num)
        parcel.writeString(outer_order_num)
        parcel.writeString(passenger_mobile)
        parcel.writeString(passenger_name)
        parcel.writeValue(pay_fee)
        parcel.writeInt(pay_status)
        parcel.writeString(remark)
        parcel.writeLong(schedule_id)
        parcel.writeLong(schedule_start)
        parcel.writeLong(depart_at)
        parcel.writeInt(status)
        parcel.writeValue(receive_source)
        parcel.writeValue(total_fee)
        parcel.writeParcelable(schedule_check, flags)
        parcel.writeValue(is_remove)
        parcel.writeParcelable(car_model_cat, flags)
        parcel.writeString(line_id)
        parcel.writeValue(type_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so the Parcelable framework can find it. newArray returns a
    // null-filled array for the caller to fill.
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
