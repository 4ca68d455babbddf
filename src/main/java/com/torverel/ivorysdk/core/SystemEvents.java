/*
 * Holds the string names of system events for the platform lifecycle, URL opening, device
 * orientation, message dialogs, ad mediator startup, and banner, interstitial and rewarded ads.
 * Every name follows one pattern: the prefix sys_, then lowercase category words joined by
 * underscores, then the action with its words joined by hyphens. For example,
 * sys_ads_banner_load-failed is category ads_banner plus action load-failed.
 */
package com.torverel.ivorysdk.core;

/**
 * The fields are static but not final, so they are not compile-time constants: they cannot serve
 * as switch case labels, and each use reads the field's value at run time.
 */
public class SystemEvents
{
    // Platform Events
    public static String PLATFORM_APPLICATION_StartedFromLaunch = "sys_platform_application_started-from-launch";
    public static String PLATFORM_APPLICATION_StartedFromBackground = "sys_platform_application_started-from-background";
    public static String PLATFORM_APPLICATION_WillStop = "sys_platform_application_will-stop";

    /**
     * Focus names come in pairs of a will- form and a past-tense form, as do the orientation names
     * below.
     */
    public static String PLATFORM_APPLICATION_WillGainFocus = "sys_platform_application_will-gain-focus";

    public static String PLATFORM_APPLICATION_GainedFocus = "sys_platform_application_gained-focus";

    public static String PLATFORM_APPLICATION_WillLoseFocus = "sys_platform_application_will-lose-focus";

    public static String PLATFORM_APPLICATION_LostFocus = "sys_platform_application_lost-focus";

    public static String PLATFORM_URL_Opened = "sys_platform_url_opened";
    /**
     * A failed action ends in -failed, as in open-failed here and in load-failed or
     * initialize-failed below.
     */
    public static String PLATFORM_URL_OpenFailed = "sys_platform_url_open-failed";

    public static String PLATFORM_DEVICE_OrientationWillChange = "sys_platform_device_orientation-will-change";
    public static String PLATFORM_DEVICE_OrientationChanged = "sys_platform_device_orientation-changed";


    public static String PLATFORM_MESSAGE_DIALOG_Shown = "sys_platform_message_dialog_shown";
    public static String PLATFORM_MESSAGE_DIALOG_Hidden = "sys_platform_message_dialog_hidden";

    // Ad Mediation Events
    public static String ADS_AD_MEDIATOR_SDK_Initialized = "sys_ads_ad_mediator_sdk_initialized";
    public static String ADS_AD_MEDIATOR_SDK_InitializeFailed = "sys_ads_ad_mediator_sdk_initialize-failed";


    /**********************/
    /**** BANNER */
    /**********************/
    public static String ADS_BANNER_Loaded = "sys_ads_banner_loaded";
    public static String ADS_BANNER_LoadFailed = "sys_ads_banner_load-failed";
    public static String ADS_BANNER_Shown = "sys_ads_banner_shown";
    public static String ADS_BANNER_Hidden = "sys_ads_banner_hidden";
    public static String ADS_BANNER_ModalShown = "sys_ads_banner_modal-shown";
    public static String ADS_BANNER_ModalHidden = "sys_ads_banner_modal-hidden";
    public static String ADS_BANNER_ModalClicked = "sys_ads_banner_modal-clicked";
    public static String ADS_BANNER_RemoveAds = "sys_ads_banner_remove-ads";

    public static String ADS_BANNER_HouseBanner = "sys_ads_banner_house-banner";
    /**********************/
    /**** END BANNER */
    /**********************/

    // Interstitial Events
    public static String ADS_INTERSTITIAL_Loaded = "sys_ads_interstitial_loaded";
    public static String ADS_INTERSTITIAL_LoadFailed = "sys_ads_interstitial_load-failed";
    public static String ADS_INTERSTITIAL_Shown = "sys_ads_interstitial_shown";
    public static String ADS_INTERSTITIAL_Clicked = "sys_ads_interstitial_clicked";
    public static String ADS_INTERSTITIAL_Hidden = "sys_ads_interstitial_hidden";

    // Rewarded Events
    public static String ADS_REWARDED_VIDEO_Loaded = "sys_ads_rewarded_video_loaded";
    /**
     * Here the category path is rewarded_video, so only the part after the last underscore is the
     * action.
     */
    public static String ADS_REWARDED_VIDEO_LoadFailed = "sys_ads_rewarded_video_load-failed";
    public static String ADS_REWARDED_VIDEO_Shown = "sys_ads_rewarded_video_shown";
    public static String ADS_REWARDED_VIDEO_Rewarded = "sys_ads_rewarded_video_rewarded";
    public static String ADS_REWARDED_VIDEO_Clicked = "sys_ads_rewarded_video_clicked";
    public static String ADS_REWARDED_VIDEO_Hidden = "sys_ads_rewarded_video_hidden";
    /**
     * NotRewarded is the hyphenated counterpart of Rewarded, giving each reward outcome its own
     * name.
     */
    public static String ADS_REWARDED_VIDEO_NotRewarded = "sys_ads_rewarded_video_not-rewarded";
}
