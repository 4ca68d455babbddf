package com.torverel.trumpet.model

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat

@JvmInline
value class Date(private val value: String) {

    // Parses the value as yyyy-MM-dd and returns epoch millis, or 0 when parsing fails.
    @SuppressLint("SimpleDateFormat")
    fun getDateLong(): Long {

        // A new formatter per call, since SimpleDateFormat is not thread-safe and sharing one
        // across threads could corrupt parses.
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        var dateLong = 0L
        try {
            // Leading text like "2024-03-05" parses to local midnight; trailing text after the
            // date is ignored.
            dateLong = simpleDateFormat.parse(value)?.time ?: return 0
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return dateLong
    }

    companion object {
        /** getDateLong for Java callers (PromosDataProvider), which hold the unboxed value. */
        @JvmStatic
        fun getDateLong(value: String): Long = Date(value).getDateLong()
    }
}
