/*
 * Wraps a color string; getColorInt throws IllegalArgumentException when Android cannot parse it.
 */
package com.torverel.trumpet.model

@JvmInline
value class Color(val value: String) {
    fun getColorInt(): Int {
        return android.graphics.Color.parseColor(value)
    }
}
