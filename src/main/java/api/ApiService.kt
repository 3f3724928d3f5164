package api

import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import map.LatLng2
import network.ApiClient
import network.resultOf
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Uploads the driver's location (RemoteDataSourceImpl.fetchData, on every location fix while
 * logged in); the first value is the order id, "0" when none.
 */
class ApiService(private val client: ApiClient) {

    suspend fun fetchData(date: String, pointLocation: LatLng2): Result<BaseResponse<JsonObject>> =
        resultOf(client.create(LocationApi::class.java).uploadLocation(date, pointLocation.latitude, pointLocation.longitude))

    interface LocationApi {
        // 上传司机位置
        @FormUrlEncoded
        @POST("api/driver/location/upload")
        fun uploadLocation(
            @Field("order_id") orderId: String,
            @Field("latitude") latitude: Double,
            @Field("longitude") longitude: Double
        ): Call<BaseResponse<JsonObject>>
    }
}
