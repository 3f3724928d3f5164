/*
 * Declares one suspending fetch for a date and location, returning a wrapped JSON response.
 */
package app.remote

import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import map.LatLng2

interface RemoteDataSource {
    suspend fun fetchData(
        date: String,
        pointLocation: LatLng2,
    ): Result<BaseResponse<JsonObject>>
}
