/*
 * Builds one shared Retrofit service for the inbox API and hands back unexecuted Calls for global
 * configs and inbox messages at URLs the caller passes in. The constructor sets up an HTTP client
 * with a call timeout, a disk response cache and one interceptor, then gives it to Retrofit with a
 * lenient Gson converter.
 */
package com.torverel.trumpet.data.api

import android.content.Context

import com.google.gson.GsonBuilder
import com.torverel.trumpet.model.GlobalConfig

import java.io.File
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class TrumpetAPI(context: Context) {

    private val service: TrumpetApiService

    companion object {
        private var INSTANCE: TrumpetAPI? = null

        /**
         * Synchronized so that concurrent first calls build only one instance; the context is used
         * only on that first call and ignored afterwards.
         */
        @Synchronized
        fun getInstance(context: Context): TrumpetAPI {
            if (INSTANCE == null) {
                INSTANCE = TrumpetAPI(context)
            }
            return INSTANCE!!
        }
    }

    init {
        val okHttpClient = OkHttpClient.Builder().apply {
            // 60 second call timeout
            callTimeout(60L, TimeUnit.SECONDS)
            // 50 * 1024 * 1024 gives 52,428,800 bytes of cache under trumpet_cache.
            val cacheSize = (50 * 1024 * 1024).toLong()
            val myCache = Cache(File(context.cacheDir, "trumpet_cache"), cacheSize)
            // Response cache
            cache(myCache)
            val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            // Interceptors
            addInterceptor(logger)
        }
        val client = okHttpClient.build()

        // Lenient parsing accepts slightly malformed JSON instead of failing the call.
        val gson = GsonBuilder().setLenient().create()
        val builder = Retrofit.Builder()
            .baseUrl("https://inbox-api.example")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
        service = builder.build().create(TrumpetApiService::class.java)
    }

    fun globalConfigs(url: String): Call<Map<String, Map<String, GlobalConfig>>> {
        return service.globalConfigs(url)
    }

    fun messages(url: String): Call<InboxResponse> {
        return service.inbox(url)
    }

}
