/*
 * Groups an event's parameters as strings; Gson keeps these snake_case names as the JSON keys.
 */
package fm.player.analytics.models

data class Parameters(val rss_feed: String,
                      val enclosure_url: String,
                      val user_agent: String,
                      val user_country: String,
                      val user_region: String,
                      val downloaded: String)
