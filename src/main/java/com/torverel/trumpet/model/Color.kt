/*
 * Wraps a color string; colorInt throws IllegalArgumentException when Android cannot parse it.
 */
package com.torverel.trumpet.model

@JvmInline
value class Color(val value: String) {
    val colorInt: Int
        get() = android.graphics.Color.parseColor(value)
}
