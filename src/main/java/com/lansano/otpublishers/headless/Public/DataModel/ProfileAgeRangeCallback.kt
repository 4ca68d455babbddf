package com.lansano.otpublishers.headless.Public.DataModel

/**
 * Callback to deliver a [ProfileAgeRange] result back to the SDK.
 */
public interface ProfileAgeRangeCallback {

    /**
     * Delivers the resolved [ProfileAgeRange] for the profile.
     *
     * @param ageRange The age range of the profile.
     */
    public fun completion(ageRange: ProfileAgeRange)
}
