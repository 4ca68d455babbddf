/*
 * Two categories a piece of content can have: promotion or evergreen.
 */
package com.torverel.trumpet.model

import unnamed.xj5

enum class ContentType {
    @xj5("promotion") PROMOTION,
    @xj5("evergreen") EVERGREEN,
}
