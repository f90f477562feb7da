/*
 * Assembles the REST client from a Gson instance with custom adapters, an OkHttp client with
 * request and error interceptors, and Retrofit on top; the API service, error-body converter and
 * IO exception handler go into an ApiClient. The error interceptor and Retrofit's converter share
 * one Gson, so the adapters registered here apply to both. Each call builds every piece anew.
 */
package com.sylefen.mobile.network.client

import android.content.Context
import com.sylefen.mobile.adapter.gson.FormattedAddressStringAdapter
import com.sylefen.mobile.adapter.gson.HashtagStringAdapter
import com.sylefen.mobile.model.Coordinates
import com.sylefen.mobile.model.CoordinatesPost
import com.sylefen.mobile.model.FormattedAddressString
import com.sylefen.mobile.model.HashtagString
import com.sylefen.mobile.model.Location
import com.sylefen.mobile.prefs.UserPreferences
import com.sylefen.mobile.rest.app.APIService
import com.sylefen.mobile.rest.app.ApiClient
import com.sylefen.mobile.rest.app.IOExceptionHandler
import com.sylefen.mobile.rest.app.interceptor.ApiErrorInterceptor
import com.sylefen.mobile.rest.app.interceptor.ApiRequestInterceptor
import com.sylefen.mobile.rest.app.respone.Discovery
import com.sylefen.mobile.rest.app.respone.ErrorResponse
import com.sylefen.mobile.rest.app.respone.UrlEnvelope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object NetworkModule2 {
    @JvmStatic
    fun provideApiClient(contextModule: ContextModule): ApiClient {
        val context: Context = contextModule.appContext
        val userPreferences = UserPreferences(context)
        val androidId = ContextModule.getAndroidId(context)

        val gson: Gson = GsonBuilder().apply {
            // Date fields are read and written in this pattern, with HH as a 24-hour clock.
            setDateFormat("yyyy-MM-dd HH:mm:ss")
            // Each type below gets its own adapter or deserializer in place of Gson's reflective
            // mapping, also when it is nested inside other objects.
            registerTypeAdapter(UrlEnvelope::class.java, UrlEnvelope.TypeAdapter())
            registerTypeAdapter(FormattedAddressString::class.java, FormattedAddressStringAdapter)
            registerTypeAdapter(HashtagString::class.java, HashtagStringAdapter)
            registerTypeAdapter(Location::class.java, Location.JsonDeserializer)
            registerTypeAdapter(CoordinatesPost::class.java, CoordinatesPost.JsonDeserializer)
            registerTypeAdapter(Coordinates::class.java, Coordinates.JsonDeserializer)
            registerTypeAdapter(Discovery::class.java, Discovery.JsonDeserializer())
            registerTypeAdapter(ErrorResponse::class.java, ErrorResponse.JsonDeserializer())
        }.create()

        // Configured, but not added to the client
        val loggingInterceptor = HttpLoggingInterceptor(NetworkLogger).apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // Receives the same base URL as the Retrofit builder below; change both together. The
        // system property sylefen.server (e.g. http://127.0.0.1:8765/) replaces the host.
        val endpoint = System.getProperty("sylefen.server")?.let { it.removeSuffix("/") + "/api/" }
            ?: "https://backend.example/api/"
        // Either way the endpoint ends in "/api/", which Retrofit's baseUrl needs; a property with
        // or without a trailing slash gives the same URL. Interceptors run in the order added, so
        // this one sees each request before the error interceptor, which sees each response first.
        val requestInterceptor =
            ApiRequestInterceptor(context, userPreferences, endpoint, androidId)
        val apiErrorInterceptor =
            ApiErrorInterceptor(context, userPreferences, gson)
        // Connect and read each time out after 30 seconds; write keeps OkHttp's default.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor)
            .addInterceptor(apiErrorInterceptor)
            .build()
        // Retrofit uses the first converter factory that accepts a type, so String and primitive
        // bodies are read as raw text by scalars and all other types fall to Gson, which accepts
        // anything and must stay last. Each Rx call subscribes on the IO scheduler.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(endpoint)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .build()

        // Scalars declines ErrorResponse, so this converter is Gson's, using the registered
        // ErrorResponse deserializer.
        val errorBodyConverter: Converter<ResponseBody, ErrorResponse> =
            retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOfNulls(0))
        val service: APIService = retrofit.create(APIService::class.java)
        val handler: IOExceptionHandler = IOExceptionHandler(context)
        return ApiClient(service, errorBodyConverter, handler)
    }

    /**
     * Sends each line from the logging interceptor to Timber at info level.
     */
    private object NetworkLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Timber.i(message)
        }
    }
}
