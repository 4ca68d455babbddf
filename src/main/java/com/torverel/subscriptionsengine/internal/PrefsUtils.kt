/*
 * The engine's own shared preferences: the stored event history (JSON) and the product id that the
 * debug menu enforces.
 */
package com.torverel.subscriptionsengine.internal

import android.content.Context
import android.content.SharedPreferences

internal object PrefsUtils {
    private const val PREFS_NAME = "subscriptions_engine"
    private const val KEY_EVENTS = "events_history"
    private const val KEY_ENFORCE_PRODUCT_ID = "enforce_product_id"

    /**
     * Each call looks the preferences file up by name rather than keeping a reference; Android
     * returns the same SharedPreferences instance for the same name.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null until a history has been stored; the JSON is returned as stored and not parsed here.
     */
    fun getEvents(context: Context): String? = prefs(context).getString(KEY_EVENTS, null)

    fun setEvents(context: Context, json: String?) {
        // apply() updates memory at once and writes to disk in the background; a null json removes
        // the key.
        prefs(context).edit().putString(KEY_EVENTS, json).apply()
    }

    @JvmStatic
    fun getEnforceProductId(context: Context): String? =
        prefs(context).getString(KEY_ENFORCE_PRODUCT_ID, null)

    @JvmStatic
    fun setEnforceProductId(context: Context, productId: String?) {
        // Like setEvents, a null productId removes the stored id.
        prefs(context).edit().putString(KEY_ENFORCE_PRODUCT_ID, productId).apply()
    }
}
