/*
 * Defines eighteen action constants with no fields or methods, so users can tell them apart only
 * by identity, name or ordinal, and reordering them changes ordinals.
 */
package com.lansano.otpublishers.headless.cmp;

public enum CmpActionType {

    BANNER_ALLOW_ALL,

    BANNER_REJECT_ALL,

    BANNER_CLOSE,

    BANNER_CONTINUE_WITHOUT_ACCEPTING,

    PREFERENCE_CENTER_ALLOW_ALL,

    PREFERENCE_CENTER_REJECT_ALL,

    PREFERENCE_CENTER_CONFIRM,

    PREFERENCE_CENTER_CLOSE,

    VENDOR_LIST_ALLOW_ALL,

    VENDOR_LIST_REJECT_ALL,

    VENDOR_LIST_CONFIRM,

    SDK_LIST_ALLOW_ALL,

    SDK_LIST_REJECT_ALL,

    SDK_LIST_CONFIRM,

    GOOGLE_ADS_CONFIRM,

    GOOGLE_ADS_OPTOUT,

    SYNC_PROFILE,

    AGEGATE_RANGE
}
