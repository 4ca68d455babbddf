/*
 * Keeps the bundle settings in one private SharedPreferences file: the API key, the auth token,
 * product lists as Gson JSON, a header color and comma-joined names. initialize must run before
 * any property that reads or writes preferences, because sharedPrefs is lateinit and throws until
 * then. Only isStaging and baseURL work without it.
 */
package com.torverel.appbundles.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.saveString

internal object AppBundlesData {
    private const val PREFS_NAME = "appBundles"
    private const val API_KEY = "apiKey"
    private const val AUTH_TOKEN = "authToken"
    private const val ACTIVE_SUBSCRIPTION = "activeSubscription"
    private const val LOGIN_SCREEN_HEADER_COLOR = "loginScreenHeaderColor"
    private const val PRODUCT_NAME = "productNames"
    private lateinit var sharedPrefs: SharedPreferences
    private val gson = Gson()
    /**
     * Captures the generic List<Product> type so that Gson builds Product elements when parsing
     * instead of plain maps.
     */
    private val listType = object : TypeToken<List<Product>>() {}.type

    fun initialize(context: Context, isStaging: Boolean = false) {
        sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        this.isStaging = isStaging
    }

    var isStaging: Boolean = false

    val baseURL: String
        get() = if (isStaging) {
            "https://staging.appbundles.com"
        } else {
            "https://appbundles.com"
        }

    var apiKey: String?
        get() = sharedPrefs.getString(API_KEY, null)
        set(value) {
            sharedPrefs.saveString(API_KEY, value)
        }

    var authToken: String?
        get() = sharedPrefs.getString(AUTH_TOKEN, null)
        set(value) {
            sharedPrefs.saveString(AUTH_TOKEN, value)
        }

    var currentSubscriptions: List<Product>?
        get() {
            val subscriptionsString = sharedPrefs.getString(ACTIVE_SUBSCRIPTION, null) ?: return null
            return gson.fromJson(subscriptionsString, listType)
        }
        set(value) {
            val productsString = gson.toJson(value, listType)
            sharedPrefs.saveString(ACTIVE_SUBSCRIPTION, productsString)
        }

    var loginScreenHeaderColor: Int
        get() = sharedPrefs.getInt(LOGIN_SCREEN_HEADER_COLOR, Color.WHITE)
        set(value) = sharedPrefs.edit().putInt(LOGIN_SCREEN_HEADER_COLOR, value).apply()

    var productNames: List<String>?
        get() = sharedPrefs.getString(PRODUCT_NAME, null)?.split(",")
        set(value) = sharedPrefs.edit().putString(PRODUCT_NAME, value?.joinToString(",")).apply()

}
