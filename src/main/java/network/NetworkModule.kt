package network

import android.content.Context
import api.ApiService
import app.order.api.OrderApi
import app.order.api.OrderApiDelegate
import app.order.remote.OrderRemoteSource
import app.playback.AuthHeaderInterceptor
import app.playback.DebugCallListener
import app.playback.DebugCallLogger
import app.playback.HeaderInterceptor
import app.remote.RemoteDataSource
import app.remote.RemoteDataSourceImpl
import app.systemconfig.SystemConfigApi
import app.systemconfig.SystemConfigApiImpl
import com.garreto.driver.R
import datasource.SystemConfigDataSource
import login.data.LoginApi
import login.data.LoginApiDelegate
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import repository.OrderRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's HTTP clients and what the screens reach the backend through. The base URL is
 * the string resource base_url. The clients are made once and shared:
 * - primary: token header (AuthHeaderInterceptor); reads, retried on a failed connection;
 * - secondary: token header; the calls that change an order or schedule, never resent by OkHttp;
 * - login: fixed headers without the token (HeaderInterceptor), for the calls before login.
 */
object NetworkModule {
    private var primary: ApiClient? = null
    private var secondary: ApiClient? = null
    private var login: ApiClient? = null

    fun baseUrl(context: Context): String = context.getString(R.string.base_url)

    private fun client(context: Context, headers: Interceptor, retry: Boolean): ApiClient {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(headers)
            .retryOnConnectionFailure(retry)
            .eventListener(if (headers is HeaderInterceptor) DebugCallLogger() else DebugCallListener())
            .build()
        return ApiClient(
            Retrofit.Builder()
                .baseUrl(baseUrl(context))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        )
    }

    @Synchronized
    fun providePrimaryClient(context: Context): ApiClient =
        primary ?: client(context, AuthHeaderInterceptor(), true).also { primary = it }

    @Synchronized
    fun provideSecondaryClient(context: Context): ApiClient =
        secondary ?: client(context, AuthHeaderInterceptor(), false).also { secondary = it }

    @Synchronized
    fun provideLoginClient(context: Context): ApiClient =
        login ?: client(context, HeaderInterceptor(), true).also { login = it }

    fun provideOrderApi(context: Context): OrderApi =
        OrderApiDelegate(OrderRemoteSource(providePrimaryClient(context), provideSecondaryClient(context)))

    fun provideOrderRepository(context: Context): OrderRepository =
        OrderRepository(provideOrderApi(context), providePrimaryClient(context))

    fun provideLoginApi(context: Context): LoginApi =
        LoginApiDelegate(datasource.OrderRepository(provideLoginClient(context)))

    fun provideSystemConfigApi(context: Context): SystemConfigApi =
        SystemConfigApiImpl(SystemConfigDataSource(provideLoginClient(context)))

    fun provideRemoteDataSource(context: Context): RemoteDataSource =
        RemoteDataSourceImpl(ApiService(providePrimaryClient(context)))
}
