package fm.player.analytics.utils

import com.google.gson.reflect.TypeToken
import fm.player.analytics.models.CachedPlaybackEvent

// Empty subclass that keeps the generic list type available at runtime
class CachedEventsStorageStore1: TypeToken<List<CachedPlaybackEvent?>?>() {}
