package fm.player.analytics.utils

import fm.player.analytics.models.CachedPlaybackEvent

import unnamed.il6

// Empty subclass that keeps the generic list type available at runtime
class CachedEventsStorageStore1: il6<List<CachedPlaybackEvent?>?>() {}
