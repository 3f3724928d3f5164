/*
 * Passes the fetch straight to ApiService with the same arguments and returns its result, with no
 * caching or mapping.
 */
package app.remote

import api.ApiService
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import map.LatLng2

class RemoteDataSourceImpl(val service: ApiService) : RemoteDataSource {
    override suspend fun fetchData(
        date: String,
        pointLocation: LatLng2,
    ): Result<BaseResponse<JsonObject>> {
        return service.fetchData(date, pointLocation)
    }
}
