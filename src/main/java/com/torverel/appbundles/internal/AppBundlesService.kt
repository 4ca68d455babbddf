/*
 * Retrofit call of the app-bundles service: the bundle products the signed-in user owns.
 */
package com.torverel.appbundles.internal

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

internal interface AppBundlesService {

    @GET("api/v1/bundles")
    fun bundles(@Header("x-api-key") apiKey: String, @Header("Authorization") authorization: String): Call<List<Product>>
}
