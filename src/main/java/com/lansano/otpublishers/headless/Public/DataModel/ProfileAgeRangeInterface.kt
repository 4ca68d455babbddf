package com.lansano.otpublishers.headless.Public.DataModel

/**
 * Interface to provide the age range of a user profile to the OneTrust SDK.
 */
public interface ProfileAgeRangeInterface {

    /**
     * Requests the age range for a user profile.
     *
     * @param profileId The user profile ID. For example, host application user identifier, who owns the age range.
     * @param callback The callback to call when the age range is available.
     */
    public fun getProfileAgeRange(
        profileId: String,
        callback: ProfileAgeRangeCallback
    )
}
