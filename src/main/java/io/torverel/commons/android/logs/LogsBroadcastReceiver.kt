/*
 * Receives broadcasts that carry a JSON string in the "arguments" extra and handles only the
 * log-message action. It forwards the tag and message to LogsHandler, but only when the "logs"
 * preferences have "enabled" set to true. Levels 0 and 1 are logged as "i", level 2 as "ERROR",
 * and any other level is ignored. Malformed JSON or a missing key raises a JSONException, which is
 * printed rather than crashing the receiver.
 */
package io.torverel.commons.android.logs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONException
import org.json.JSONObject
import fm.player.utils.LogsHandler

class LogsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A broadcast without the extra does nothing.
            intent.getStringExtra("arguments")?.let { arguments ->
                JSONObject(arguments).let { json ->
                    if (json.getString("action") == "mm_commons_log-message") {
                        // getInt throws when "log_level" is missing or not numeric. The catch
                        // below handles that, as it does for a missing tag or message.
                        when (json.getInt("log_level")) {
                            0, 1 -> {
                                val tag = json.getString("tag")
                                val message = json.getString("message")

                                // The flag is read on every broadcast and defaults to false, so
                                // nothing is logged until it has been enabled.
                                if (context.getSharedPreferences("logs", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                                    LogsHandler.getInstance().addLogMessage(tag, "i", message)
                                }
                            }

                            2 -> {
                                val tag = json.getString("tag")
                                val message = json.getString("message")

                                if (context.getSharedPreferences("logs", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                                    LogsHandler.getInstance().addLogMessage(tag, "ERROR", message)
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }
}
