/*
 * Exposes the bundles request on a Retrofit client, sending the stored API key and the stored auth
 * token as a Bearer header.
 */
package com.torverel.appbundles.internal

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ErrorReporter

internal object AppBundlesApi {

    /**
     * Built the first time this object is used, so the staging choice must already be set by then.
     */
    private val service = Retrofit.Builder()
        .baseUrl(AppBundlesData.baseURL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AppBundlesService::class.java)

    fun bundles(): Call<List<Product>>? {
        val apiKey = AppBundlesData.apiKey
        if (apiKey != null) {
            return service.bundles(apiKey, "Bearer ${AppBundlesData.authToken}")
        }
        ErrorReporter.report("null apiKey")
        return null
    }
}
