package location

import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The car's position during a schedule, sent while the trip runs (StartLocationUploadingJob through
 * OrderApi.sendRequestWithCallback).
 */
interface CarLocateApi {

    @FormUrlEncoded
    @POST("api/driver/car/location")
    fun getCarLocations(
        @Field("schedule_id") cityId: String,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double
    ): Call<BaseResponse<JsonObject>>
}
