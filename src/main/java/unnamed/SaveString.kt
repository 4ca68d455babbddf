/*
 * Stores a string preference (a null value removes it), written in the background.
 */
package unnamed

import android.content.SharedPreferences

fun SharedPreferences.saveString(key: String, value: String?) {
    edit().putString(key, value).apply()
}
