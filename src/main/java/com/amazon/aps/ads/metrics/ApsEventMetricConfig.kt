/*
 * Reads a JSON event-metric config from shared preferences once per process and answers whether an
 * event name is listed, or whether a payload value is listed for that name. getInstance builds the
 * single instance lazily under a lock, reading the volatile field again inside it. reset clears
 * the instance so the next getInstance reads preferences again. Any read or parse failure is
 * logged and gives an empty config, so both queries then return false.
 */
package com.amazon.aps.ads.metrics

import com.amazon.aps.ads.ApsLog
import com.amazon.device.ads.DtbSharedPreferences

import org.json.JSONArray
import org.json.JSONObject

class ApsEventMetricConfig private constructor(configJson: String?) {
    val config: JSONObject
    private val events: Map<String, Set<String>>

    init {
        config = try {
            // A missing string is parsed as empty input, which fails and falls into the catch
            // below.
            JSONObject(configJson ?: "")
        } catch (e: Throwable) {
            ApsLog.e(TAG, "Failed to parse event metric config, defaulting to empty JSONObject")
            JSONObject()
        }
        events = parseEvents(config)
    }

    private fun parseEvents(config: JSONObject): Map<String, Set<String>> {
        val events = mutableMapOf<String, Set<String>>()
        val eventsJson = config.optJSONArray(KEY_EVENT)
        if (eventsJson != null) {
            for (i in 0 until eventsJson.length()) {
                // Entries that are not objects, or that have no name, are skipped; when a name
                // repeats, the later entry replaces the earlier one.
                val eventJson = eventsJson.optJSONObject(i) ?: continue
                val name = eventJson.optString(KEY_NAME, null) ?: continue
                val payload = eventJson.optJSONArray(KEY_PAYLOAD)
                val payloadValues = mutableSetOf<String>()
                if (payload != null) {
                    for (j in 0 until payload.length()) {
                        payloadValues.add(payload.optString(j))
                    }
                }
                // For example, {"event":[{"name":"a","payload":["x"]}]} maps "a" to {"x"}, so
                // payloadContains("a","x") is true and payloadContains("b","x") is false.
                events[name] = payloadValues
            }
        }
        return events
    }

    fun containsEvent(key: String): Boolean = events.containsKey(key)

    fun payloadContains(name: String, payloadValue: String) = events[name]?.contains(payloadValue) ?: false

    companion object {
        private const val TAG = "ApsEventMetricConfig"
        private const val KEY_EVENT = "event"
        private const val KEY_NAME = "name"
        private const val KEY_PAYLOAD = "payload"

        @Volatile
        private var instance: ApsEventMetricConfig? = null

        private fun readConfigString(): String? = try {
            DtbSharedPreferences.getInstance().eventMetricConfig
        } catch (e: Throwable) {
            ApsLog.e(TAG, "Failed to read event metric config from shared preferences")
            null
        }

        @JvmStatic
        fun getInstance(): ApsEventMetricConfig = instance ?: synchronized(this) {
            // Checked again under the lock so only one thread constructs and stores the instance.
            instance ?: ApsEventMetricConfig(readConfigString()).also {
                instance = it
            }
        }

        @JvmStatic
        fun reset() = synchronized(this) {
            instance = null
        }
    }
}
