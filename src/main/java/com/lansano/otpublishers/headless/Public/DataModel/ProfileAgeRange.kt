package com.lansano.otpublishers.headless.Public.DataModel

/**
 * Age range of a user profile, returned by [ProfileAgeRangeInterface].
 *
 * @property lowerBound Lower bound of the age range, or `null` if unknown.
 * @property upperBound Upper bound of the age range, or `null` if unknown.
 */
public data class ProfileAgeRange @JvmOverloads constructor(val lowerBound: Int? = null, val upperBound: Int? = null) {

    /**
     * A null bound skips its own checks, and ordering is checked only when both are set. Equal
     * bounds such as (18, 18) are accepted.
     */
    init {
        // Validate input
        if (upperBound != null && upperBound < 0) {
            throw IllegalArgumentException("upperBound must be non-negative")
        }

        if (lowerBound != null) {
            if (lowerBound < 0) {
                throw IllegalArgumentException("lowerBound must be non-negative")
            }

            if (upperBound != null && lowerBound > upperBound) {
                throw IllegalArgumentException("lowerBound must be <= upperBound")
            }
        }
    }
}
