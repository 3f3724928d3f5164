package network

import com.garreto.localdatabase.NetException
import com.garreto.localdatabase.Result
import retrofit2.Call
import retrofit2.Retrofit

/**
 * One Retrofit client of the app; NetworkModule builds the "primary" and "secondary" ones that
 * OrderRemoteSource is given, and the login one.
 */
class ApiClient(val retrofit: Retrofit) {
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

/**
 * Runs the call on the caller's thread: a 2xx reply gives Result.Success with the parsed body,
 * another HTTP status Result.Error(NetException(status)), a transport or parse failure
 * Result.Error with its exception. Callers call it from Dispatchers.IO.
 */
fun <T> resultOf(call: Call<T>): Result<T> = try {
    val response = call.execute()
    if (response.isSuccessful) Result.Success(response.body() as T) else Result.Error(NetException(response.code()))
} catch (e: Exception) {
    Result.Error(e)
}
