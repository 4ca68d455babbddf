/*
 * Holds one styled text item: its string, colours and optional link, printed field by field.
 */
package io.torverel.marketing.promo.model

data class Text(val text: String?, val color: String?, val backgroundColor: String?, val url: String?) {
    override fun toString(): String {
        return "Text(text=$text, color=$color, backgroundColor=$backgroundColor, url=$url)"
    }
}
