/*
 * Holds one playback event: its series and enclosure URL, a named integer value, a timestamp and a
 * download flag.
 */
package fm.player.analytics.models

data class CachedPlaybackEvent(val id: String,
                               val seriesId: String,
                               val enclosureUrl: String,
                               val valueName: String,
                               val value: Int,
                               val timestamp: Long,
                               val isDownloaded: Boolean)
