/*
 * Keeps the playback analytics events that could not be uploaded, as one JSON list in the app's
 * private preferences; PlaybackAnalytics reads and writes it under its mutex.
 */
package fm.player.analytics.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fm.player.analytics.models.CachedPlaybackEvent

object CachedEventsStorage {
    private const val PREFS_NAME = "playback_analytics_cache"
    private const val KEY_EVENTS = "cached_events"

    fun retrieve(context: Context): List<CachedPlaybackEvent> {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_EVENTS, null)
            ?: return emptyList()
        return try {
            Gson().fromJson<List<CachedPlaybackEvent?>?>(json, EventListType().type)
                ?.filterNotNull() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun store(context: Context, events: List<CachedPlaybackEvent>) {
        val json = Gson().toJson(events, EventListType().type)
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_EVENTS, json).commit()
    }

    // Empty subclass that keeps the generic list type available at runtime
    private class EventListType: TypeToken<List<CachedPlaybackEvent?>?>() {}
}
