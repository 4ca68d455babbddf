/*
 * Wraps an image URL string, usually stored as the bare String.
 */
package com.torverel.trumpet.model

@JvmInline
value class Image(val url: String)
