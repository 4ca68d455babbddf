/*
 * Retrofit calls of the inbox API; both take the full URL of the document to fetch.
 */
package com.torverel.trumpet.data.api

import com.torverel.trumpet.model.GlobalConfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

internal interface TrumpetApiService {

    @GET
    fun globalConfigs(@Url url: String): Call<Map<String, Map<String, GlobalConfig>>>

    @GET
    fun inbox(@Url url: String): Call<InboxResponse>
}
