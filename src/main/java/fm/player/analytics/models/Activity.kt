/*
 * Holds one analytics event, with platform and os given defaults, and turns it into JSON.
 */
package fm.player.analytics.models

import com.google.gson.Gson

data class Activity(val platform: String = "player_fm",
                    val os: String = "android",
                    val name: String,
                    val value: String,
                    val user_id: String,
                    val parameters: Parameters,
                    ) {

    /**
     * Serialize to json
     */
    fun toJson(): String {
        // Gson takes JSON keys from the property names, so user_id stays as written.
        return Gson().toJson(this, Activity::class.java)
    }
}
