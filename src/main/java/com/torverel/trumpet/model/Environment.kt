/*
 * Lists three environments, each paired with a lowercase string, and turns a string back into its
 * constant.
 */
package com.torverel.trumpet.model

enum class Environment(val value: String) {
    PRODUCTION("production"),
    STAGING("staging"),
    TEST("test");

    companion object {
        fun getByValue(value: String): Environment? {
            for (environment in values()) {
                if (environment.value == value) return environment
            }
            // Matching is exact and case-sensitive, so "Staging" or an unknown string returns
            // null.
            return null
        }
    }
}
