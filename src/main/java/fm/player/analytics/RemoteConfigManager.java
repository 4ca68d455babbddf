/*
 * Wraps a remote config service so the rest of the app reads feature flags, ad settings and JSON
 * configuration through static getters. A static initializer registers a typed default for almost
 * every parameter. setFirebaseRemoteConfig turns those defaults into strings and installs them,
 * then fetches and activates server values, then notifies a listener, the event bus and the
 * subscription, ads and promo code on the main thread. Each getter reads the shared RemoteConfig
 * singleton and falls back to its compile-time default when no instance can be obtained; several
 * also fall back when the fetched value is empty or not positive. The two subscription configs are
 * parsed and cached by their JSON text, and the placements JSON is parsed per lookup.
 */
package fm.player.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.installations.InstallationTokenResult;
import com.torverel.billing.view.SubscriptionConfig;

import de.greenrobot.event.EventBus;

import fm.player.ads.AdsEngine;
import fm.player.analytics.experiments.Experiment;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.eventsbus.Events;
import fm.player.premium.promo.PremiumPromos;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.utils.Alog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SubscriptionConfigParser;

/**
 * Every member is static, so one RemoteConfig reference and one set of parsed-config caches serve
 * the whole process.
 */
public class RemoteConfigManager {

    /**
     * Tag passed to Alog for the initialization error messages below.
     */
    private static final String TAG = "RemoteConfig";

    // Firebase remote params names
    public static final String EPISODE_ITEM_DRAG_HANDLE_STYLE						= "episode_item_drag_handle_style";
    /**
     * This key and the one above are public, and neither has an entry in the defaults map. They
     * are read through getExperimentVariantDefaultEmpty, so an unset value comes from RemoteConfig
     * itself or from local experimental settings, not from this class.
     */
    public static final String SERIES_DETAIL_INFO_EXPANDO_BTN_STYLE					= "series_detail_info_expando_btn_style";
    private static final String KOTLIN_ENGINE_DISCOVER								= "kotlin_engine_discover";
    private static final String KOTLIN_ENGINE_SEARCH									= "kotlin_engine_search";

    /**
     * Parameter names as stored on the server. Each key registered in the static block is paired
     * with a DEFAULT_ constant whose Java type (String, boolean or long) decides how
     * fetchedFirebaseExperimentsValues reads it back.
     */
    private static final String AD_FREE_PLAN_SUBSCRIPTION_ID 						= "android_ad_free_plan_subscription_id";
    private static final String IS_AD_FREE_PLAN_AVAILABLE 							= "ad_free_plan_available";
    private static final String APP_REVIEW_CONFIG 									= "android_app_review_config";
    private static final String APP_OPEN_PREMIUM_PROMO_CONFIG 						= "android_app_open_premium_promo_config";
    private static final String EMAIL_COLLECTION_APP_SESSIONS_ENABLED 				= "android_session_email_enabled";
    private static final String EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY 			= "android_email_collection_app_sessions";
    private static final String EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD 		= "android_session_email_keyboard_open";
    private static final String EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG 		= "android_session_popup_ui";
    private static final String EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED 			= "android_sub_email_popup_enabled";
    private static final String EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD 		= "android_sub_email_keyboard_open";
    private static final String EMAIL_COLLECTION_ONBOARDING_ENABLED 				= "android_email_collection_onboarding_enabled";
    private static final String PREMIUM_PROMO_SUBSCRIPTIONS_SHOW 					= "premium_promo_subscriptions_show";
    private static final String PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO 	= "premium_promo_subscriptions_show_title_and_logo";
    private static final String PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON 		= "premium_promo_subscriptions_show_close_btn";
    private static final String SHOW_ADS 											= "android_show_ads";
    private static final String SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL 			= "android_show_banner_player_and_video_pre_roll";
    private static final String SPONSORED_CONTENT_TARGETED 							= "sc_targeted";
    private static final String AUTO_SHOW_FEATURED_PODCASTS 						= "show_featured_podcasts";
    private static final String AUTO_SHOW_FEATURED_EPISODES 						= "show_featured_episodes";
    private static final String AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS   = "android_show_subscriptions_episodes_recommendations";
    private static final String SHOW_APP_BUNDLES_BUTTON								= "android_appbundles_button";
    private static final String RESTRICT_FEED_UPLOAD 								= "android_restrict_feed_upload";
    /**
     * Read as JSON text by subscriptionConfigJson, then parsed into a SubscriptionConfig and
     * cached by subscriptionConfig.
     */
    private static final String SUBSCRIPTION_CONFIG 								= "android_subscription_config";
    private static final String SUBSCRIPTION_CONFIG_ONBOARDING 						= "android_subscription_config_onboarding";
    private static final String PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS  		= "android_play_sponsored_episode_onboarding_all_taps";
    private static final String ITC_CONFIG                                          = "itc_config";
    private static final String SUBSCRIPTIONS_ENGINE_CONFIG                         = "android_subscriptions_engine_configuration";
    /**
     * Holds one JSON object whose boolean fields switch individual placements; read one key at a
     * time by isTrumpetPlacementEnabled.
     */
    private static final String TRUMPET_PLACEMENTS_CONFIG                           = "android_trumpet_placements";
    /**
     * Long-valued; trumpetNativeAdsFrequency treats zero or negative fetched values as unset.
     */
    private static final String TRUMPET_NATIVE_ADS_FREQUENCY                        = "android_trumpet_native_ads_frequency";
    private static final String TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS          = "android_trumpet_native_ad_refresh_interval";

    // Firebase default values
    private static final String DEFAULT_AD_FREE_PLAN_SUBSCRIPTION_ID 				= "com.ad_free_yearly_19.99";
    /**
     * Returned by getExperimentVariantDefaultEmpty when no RemoteConfig instance exists, so those
     * callers get an empty string rather than null.
     */
    private static final String DEFAULT_EMPTY                                       = "";
    private static final boolean DEFAULT_IS_AD_FREE_PLAN_AVAILABLE 					= true;
    /**
     * Handed out only as text by appReviewConfiguration, whenever there is no instance or the
     * fetched string is empty; this class never parses it.
     */
    private static final String DEFAULT_APP_REVIEW_CONFIG 							= "{\n" +
																									  "  \"power_user_config\": {\n" +
																									  "    \"core_action_triggers\": [\n" +
																									  "      \"start_playback\"\n" +
																									  "    ],\n" +
																									  "    \"core_actions_counter\": 25,\n" +
																									  "    \"show_pre_prompt\": false,\n" +
																									  "    \"use_in_app_reviews_library\": true\n" +
																									  "  },\n" +
																									  "  \"casual_user_config\": {\n" +
																									  "    \"core_action_triggers\": [\n" +
																									  "      \"start_playback\"\n" +
																									  "    ],\n" +
																									  "    \"core_actions_counter\": 2,\n" +
																									  "    \"show_pre_prompt\": true,\n" +
																									  "    \"use_in_app_reviews_library\": false,\n" +
																									  "    \"pre_prompt_style\": \"1\",\n" +
																									  "    \"pre_prompt_sessions_cooldown\": 2,\n" +
																									  "    \"pre_prompt_core_actions_cooldown\": 2,\n" +
																									  "    \"pre_prompt_show_cap\": 2,\n" +
																									  "    \"pre_prompt_rate_cta\": \"rate\"\n" +
																									  "  }\n" +
																									  "}";
    /**
     * Returned by appOpenPremiumPromoConfiguration under the same empty-or-missing rule as the
     * review config.
     */
    private static final String DEFAULT_APP_OPEN_PREMIUM_PROMO_CONFIG 				= 	"{\n" +
																									    "  \"app_open_show_subscription_frequency\": 1,\n" +
																									    "  \"app_resume_show_subscription_frequency\": 2,\n" +
																									    "  \"display_cap\": 10\n" +
																									    "}";
    private static final boolean DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_ENABLED 		= true;
    /**
     * Also used when a fetched value is zero or negative, so the effective frequency is always at
     * least 1.
     */
    private static final long DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY 		= 15;
    private static final boolean DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD= false;
    private static final boolean DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG = false;
    private static final boolean DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED 	= true;
    private static final boolean DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD = false;
    private static final boolean DEFAULT_EMAIL_COLLECTION_ONBOARDING_ENABLED 		= false;
    private static final boolean DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW 			= false;
    private static final boolean DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO = true;
    private static final boolean DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON 	= true;
    /**
     * Both ad switches default to true, so ads stay enabled when no RemoteConfig instance is
     * available.
     */
    private static final boolean DEFAULT_SHOW_ADS 									= true;
    private static final boolean DEFAULT_SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL = true;
    private static final boolean DEFAULT_SPONSORED_CONTENT_TARGETED  				= true;
    private static final boolean DEFAULT_AUTO_SHOW_FEATURED_PODCASTS 				= true;
    private static final boolean DEFAULT_AUTO_SHOW_FEATURED_EPISODES 				= true;
    private static final boolean DEFAULT_AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS = true;
    private static final boolean DEFAULT_RESTRICT_FEED_UPLOAD 						= true;
    private static final boolean DEFAULT_SHOW_APP_BUNDLES_BUTTON 					= false;
    /**
     * The first and second product ids here also appear as literal fallbacks in the
     * subscriptionConfig*Product methods; changing them here alone leaves those fallbacks
     * unchanged.
     */
    private static final String DEFAULT_SUBSCRIPTION_CONFIG 		= 	"{\n" +
            "  \"firstProductId\": \"com.premium_yearly_39.99\",\n" +
            "  \"secondProductId\": \"com.premium_monthly_3.99\",\n" +
            "  \"showSecondButton\": true,\n" +
            "  \"closeButtonType\": \"top_button\",\n" +
            "  \"closeButtonSecondsToAppear\": 0,\n" +
            "  \"showPriceBelowCta\": true,\n" +
            "  \"priceBreakdown\": \"monthly\",\n" +
            "  \"showCrossedOutPrice\": true\n" +
            "}";
    private static final String DEFAULT_SUBSCRIPTION_CONFIG_PODCAST_PLAYER = "{\n" +
             "  \"firstProductId\": \"podcast_player_plus_annual\",\n" +
             "  \"secondProductId\": \"podcast_player_plus_monthly\",\n" +
             "  \"showSecondButton\": true,\n" +
            "  \"closeButtonType\": \"top_button\",\n" +
            "  \"closeButtonSecondsToAppear\": 0,\n" +
             "  \"showPriceBelowCta\": true,\n" +
             "  \"priceBreakdown\": \"monthly\",\n" +
             "  \"showCrossedOutPrice\": true\n" +
             "}";
    /**
     * Same content as the regular subscription config, but registered under its own key so the
     * onboarding config can be changed remotely without touching the regular one.
     */
    private static final String DEFAULT_SUBSCRIPTION_CONFIG_ONBOARDING 		= 	"{\n" +
            "  \"firstProductId\": \"com.premium_yearly_39.99\",\n" +
            "  \"secondProductId\": \"com.premium_monthly_3.99\",\n" +
            "  \"showSecondButton\": true,\n" +
            "  \"closeButtonType\": \"top_button\",\n" +
            "  \"closeButtonSecondsToAppear\": 0,\n" +
            "  \"showPriceBelowCta\": true,\n" +
            "  \"priceBreakdown\": \"monthly\",\n" +
            "  \"showCrossedOutPrice\": true\n" +
            "}";
	private static final String DEFAULT_SUBSCRIPTION_CONFIG_ONBOARDING_PODCAST_PLAYER = "{\n" +
			"  \"firstProductId\": \"podcast_player_plus_annual\",\n" +
			"  \"secondProductId\": \"podcast_player_plus_monthly\",\n" +
			"  \"showSecondButton\": true,\n" +
			"  \"closeButtonType\": \"top_button\",\n" +
			"  \"closeButtonSecondsToAppear\": 0,\n" +
			"  \"showPriceBelowCta\": true,\n" +
			"  \"priceBreakdown\": \"monthly\",\n" +
			"  \"showCrossedOutPrice\": true\n" +
			"}";
    private static final boolean DEFAULT_PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS    = true;
    /**
     * Each subscription group lists canceled product ids and the itc_products that go with them;
     * itcConfig returns this text whenever the fetched value is empty or no instance exists.
     */
    private static final String DEFAULT_ITC_CONFIG = "{\n" +
            "  \"enabled\": true,\n" +
            "  \"discount_cadence_days\": 0,\n" +
            "  \"subscription_groups\": [\n" +
            "  \t{\n" +
            "      \"name\": \"com.premium_yearly_39.99\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_39.99\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_39.99_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_yearly_39.99_discount\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_39.99_discount_3\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_39.99_discount_3_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"gold_plan_yearly_v3\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"gold_plan_yearly_v3\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"gold_plan_yearly_v3_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_yearly_39.99_promotion\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_39.99_promotion\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_39.99_promotion_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_yearly_39.99_discount_2\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_39.99_discount_2\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_39.99_discount_2_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_yearly_39.99_discount_1\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_39.99_discount_1\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_39.99_discount_1_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"pro_plan_monthly\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"pro_plan_monthly\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"pro_plan_monthly_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"pro_plan_yearly\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"pro_plan_yearly\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"pro_plan_yearly_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_weekly_0.99\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_weekly_0.99\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_weekly_0.99_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"com.premium_yearly_49.99\",\n" +
            "      \"canceled_products_ids\": [\n" +
            "        \"com.premium_yearly_49.99\"\n" +
            "      ],\n" +
            "      \"itc_products\": [\n" +
            "        {\n" +
            "          \"product_id\": \"com.premium_yearly_49.99_itc\"\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}";
    /**
     * Returned as text by subscriptionsEngineConfiguration; SubscriptionsEngineHelper is notified
     * after each successful fetch and activation so it can read the new value.
     */
    private static final String DEFAULT_SUBSCRIPTIONS_ENGINE_CONFIG = "{\n" +
            "  \"howOftenToShowUpgradeAtAppStartIfStandardIsActiveInDays\": 3,\n" +
            "  \"howOftenToShowUpgradeAtAppStartIfDiscountIsActiveInDays\": 3,\n" +
            "  \"howFarIntoHistoryToLookToDetectSessionsAndActionsInDays\": 365,\n" +
            "  \"minimumSessionsAndActionsCombinedToStartShowingDiscounts\": 74,\n" +
            "  \"showStandardBetweenDiscounts\": true,\n" +
            "  \"howManyTimesUserMustSeeStandardPriceToStartShowingDiscounts\": 5,\n" +
            "  \"minimumVisibilityOfStandardPlanInDays\": 1,\n" +
            "  \"howManyTimesUserMustSeeDiscountPriceToGoToNextPrice\": 5,\n" +
            "  \"minimumVisibilityOfDiscountPlanInDays\": 1\n" +
            "}";
    /**
     * Every placement is false by default, and isTrumpetPlacementEnabled also returns false for
     * any key missing from a fetched object, so a placement is shown only when explicitly set to
     * true.
     */
    private static final String DEFAULT_TRUMPET_PLACEMENTS_CONFIG = "{\n" +
            "  \"icon_home\": false,\n" +
            "  \"carousel_home\": false,\n" +
            "  \"settings_carousel\": false,\n" +
            "  \"search_history_carousel\": false,\n" +
            "  \"search_results_carousel_subscriber\": false,\n" +
            "  \"search_results_carousel_non_subscriber\": false\n" +
            "}";
    /**
     * Fallback frequency; a fetched value of 0 or less also yields 5.
     */
    private static final long DEFAULT_TRUMPET_NATIVE_ADS_FREQUENCY                  = 5L;
    /**
     * Fallback interval in seconds; a fetched value of 0 or less also yields 60.
     */
    private static final long DEFAULT_TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS    = 60L;

    /**
     * Set lazily by getFirebaseRemoteConfigInstance. It stays null while no FirebaseApp exists,
     * and each getter call then retries and logs again.
     */
    private static FirebaseRemoteConfig sInstance;
    /**
     * Filled only by the static initializer. Being a HashMap, its iteration order, and so the
     * order of lines in fetchedFirebaseExperimentsValues, is unspecified.
     */
    private static final Map<String, Object> sFirebaseDefaultConfigMap 				= new HashMap<>();
    /**
     * Insertion-ordered so callers of getExperimentalSettingsExperimentsMap see experiments in the
     * order they were added; this class only exposes it.
     */
    private static final LinkedHashMap<String, Experiment> sExperimentalSettingsExperimentsMap = new LinkedHashMap<>();

    /**
     * The JSON text last parsed successfully, paired with its parse result on the next line;
     * subscriptionConfig reuses the object while the current text equals this string.
     */
    private static String sSubscriptionConfigJson;
    private static SubscriptionConfig sSubscriptionConfigData;
    /**
     * Same cache pair as above, kept separately for the onboarding config so the two never
     * overwrite each other.
     */
    private static String sSubscriptionConfigJsonOnboarding;
    private static SubscriptionConfig sSubscriptionConfigDataOnboarding;

    /**
     * Invoked on the main thread after one setFirebaseRemoteConfig call has fetched and activated
     * successfully; it is not invoked when there is no instance or when the fetch fails.
     */
    public interface InitializationListener {
        void onInitialized();
    }

    static {
        // Default config map
        addFirebaseDefaultConfigValue(AD_FREE_PLAN_SUBSCRIPTION_ID, DEFAULT_AD_FREE_PLAN_SUBSCRIPTION_ID);
        // Defaults keep their Java types here. setFirebaseRemoteConfig converts them to strings,
        // while fetchedFirebaseExperimentsValues uses the types to choose a typed getter.
        addFirebaseDefaultConfigValue(IS_AD_FREE_PLAN_AVAILABLE, DEFAULT_IS_AD_FREE_PLAN_AVAILABLE);
        addFirebaseDefaultConfigValue(SUBSCRIPTIONS_ENGINE_CONFIG, DEFAULT_SUBSCRIPTIONS_ENGINE_CONFIG);
        addFirebaseDefaultConfigValue(TRUMPET_PLACEMENTS_CONFIG, DEFAULT_TRUMPET_PLACEMENTS_CONFIG);
        addFirebaseDefaultConfigValue(TRUMPET_NATIVE_ADS_FREQUENCY, DEFAULT_TRUMPET_NATIVE_ADS_FREQUENCY);
        addFirebaseDefaultConfigValue(TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS, DEFAULT_TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS);
        addFirebaseDefaultConfigValue(APP_REVIEW_CONFIG, DEFAULT_APP_REVIEW_CONFIG);
        addFirebaseDefaultConfigValue(APP_OPEN_PREMIUM_PROMO_CONFIG, DEFAULT_APP_OPEN_PREMIUM_PROMO_CONFIG);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_APP_SESSIONS_ENABLED, DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_ENABLED);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY, DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD, DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG, DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED, DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD, DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD);
        addFirebaseDefaultConfigValue(EMAIL_COLLECTION_ONBOARDING_ENABLED, DEFAULT_EMAIL_COLLECTION_ONBOARDING_ENABLED);
        addFirebaseDefaultConfigValue(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW, DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW);
        addFirebaseDefaultConfigValue(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO, DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO);
        addFirebaseDefaultConfigValue(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON, DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON);
        addFirebaseDefaultConfigValue(SHOW_ADS, DEFAULT_SHOW_ADS);
        addFirebaseDefaultConfigValue(SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL, DEFAULT_SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL);
        addFirebaseDefaultConfigValue(SPONSORED_CONTENT_TARGETED, DEFAULT_SPONSORED_CONTENT_TARGETED);
        addFirebaseDefaultConfigValue(AUTO_SHOW_FEATURED_PODCASTS, DEFAULT_AUTO_SHOW_FEATURED_PODCASTS);
        addFirebaseDefaultConfigValue(AUTO_SHOW_FEATURED_EPISODES, DEFAULT_AUTO_SHOW_FEATURED_EPISODES);
        addFirebaseDefaultConfigValue(AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS, DEFAULT_AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS);
        addFirebaseDefaultConfigValue(SHOW_APP_BUNDLES_BUTTON, DEFAULT_SHOW_APP_BUNDLES_BUTTON);
        addFirebaseDefaultConfigValue(RESTRICT_FEED_UPLOAD, DEFAULT_RESTRICT_FEED_UPLOAD);
        addFirebaseDefaultConfigValue(SUBSCRIPTION_CONFIG, DEFAULT_SUBSCRIPTION_CONFIG);
        addFirebaseDefaultConfigValue(SUBSCRIPTION_CONFIG_ONBOARDING, DEFAULT_SUBSCRIPTION_CONFIG_ONBOARDING);
        addFirebaseDefaultConfigValue(PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS, DEFAULT_PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS);
        addFirebaseDefaultConfigValue(ITC_CONFIG, DEFAULT_ITC_CONFIG);
    }

    /**
     * Returns the live static map rather than a copy, so changes made by a caller are seen by
     * every later caller.
     */
    public static LinkedHashMap<String, Experiment> getExperimentalSettingsExperimentsMap() {
        return sExperimentalSettingsExperimentsMap;
    }

    private static Map<String, Object> getFirebaseDefaultConfigMap() {
        return sFirebaseDefaultConfigMap;
    }

    /**
     * A second put with the same key replaces the earlier default.
     */
    private static void addFirebaseDefaultConfigValue(String key, Object defaultValue) {
        sFirebaseDefaultConfigMap.put(key, defaultValue);
    }

    /**
     * Caches the first instance RemoteConfig.getInstance returns. The IllegalStateException it
     * throws before FirebaseApp is set up is logged and turned into null, which makes every getter
     * return its compile-time default.
     */
    private static FirebaseRemoteConfig getFirebaseRemoteConfigInstance() {

        if (sInstance != null) {
            return sInstance;
        }

        try {
            sInstance = FirebaseRemoteConfig.getInstance();
            return sInstance;
        } catch (IllegalStateException e) {
            Alog.e(TAG, "No FirebaseApp has been initialized yet", e, true);
            return null;
        }
    }

    /**
     * Must run after FirebaseApp has been initialized; otherwise it only logs and returns, and the
     * listener is never called. context may be null, in which case the engine and promo updates
     * are skipped but the listener and event still fire.
     */
    public static void setFirebaseRemoteConfig(Context context, InitializationListener listener) {

        final FirebaseRemoteConfig firebaseRemoteConfig = getFirebaseRemoteConfigInstance();

        if (firebaseRemoteConfig == null) {
            // Early exit: no defaults are installed and no fetch starts, so a later call can try
            // again.
            Alog.addLogMessage(TAG, "setFirebaseRemoteConfig: ERROR: firebaseRemoteConfigInstance is NULL");
            return;
        }

        // Read before the fetch because it chooses the cache expiration below.
        boolean isDeveloper = ExperimentsHelper.isExperimentalFirebaseRemoteConfigDeveloperModeEnabled(context);

        // Process and add default config map
        Map<String, Object> firebaseDefaultConfigMap = getFirebaseDefaultConfigMap();
        // setDefaults takes strings, so each typed default is stringified: Boolean true becomes
        // "true" and Long 15 becomes "15". The byte[] branch decodes bytes with the platform
        // charset; the static block registers no byte arrays.
        Map<String, String> defaultConfigs = new HashMap<>();
        for (Map.Entry<String, Object> entry : firebaseDefaultConfigMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                defaultConfigs.put(entry.getKey(), new String((byte[]) value));
            } else {
                // A null default would throw here; the static block registers none.
                defaultConfigs.put(entry.getKey(), value.toString());
            }
        }
        // Installed before fetching, so getters have registered defaults even if the fetch later
        // fails.
        firebaseRemoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaultConfigs));

        // Maximum age in seconds of locally cached values before a fetch asks the server again;
        // 3600 is one hour.
        long cacheExpiration = 3600; // 1 hour in seconds.
        if (isDeveloper) {
          // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
          // server.
          cacheExpiration = 0L;
        }
        // Fetch, then the continuation step, then activate on success. If any step before
        // activation fails, only the failure listener runs, so no listener call, event or engine
        // update happens.
        firebaseRemoteConfig.fetch(cacheExpiration)
		        .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Activation makes the fetched values visible to the getters; listeners
                        // are told only after it succeeds, and a failed activation has no handler.
                        firebaseRemoteConfig.activate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // Posting to the main looper makes the listener, event bus
                                // subscribers and engine updates run on the UI thread, whatever
                                // thread the task callbacks used.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(() -> {

                                    if (listener != null) {
                                        listener.onInitialized();
                                    }
                                    // Posted whether or not a listener was passed, so any
                                    // subscriber can react to new values.
                                    EventBus.getDefault().post(new Events.RemoteConfigFirebaseFetched());

                                    // The application context is passed on, so the engines receive
                                    // a context that outlives any activity handed in here.
                                    if (context != null) {
                                        // Tell subscriptions engine and ads engine that data was fetched
                                        SubscriptionsEngineHelper.remoteConfigFetched(context.getApplicationContext());
                                        AdsEngine.validateAds(context.getApplicationContext());

                                        PremiumPromos.remoteConfigFetched();
                                    }
                                });
                            }
                        });
                    }
		        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.getMessage();
                    }
                });
    }


    /**
     * Requests the installation token of this device; the result is handled by
     * {@link #logDebugDeviceTokenResult(Task)}.
     */
    private static void debugLogDeviceToken() {
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(RemoteConfigManager::logDebugDeviceTokenResult);
    }

    /**
     * This will read debug device token result from firebase request
     *
     * @param task Firebase token request
     */
    private static void readDebugDeviceToken(Task task) {
        // getResult throws when the task failed or was cancelled; the empty catch keeps that
        // exception from leaving the completion callback.
        try {
            if (task.getResult() != null) {
                String token = ((InstallationTokenResult) task.getResult()).getToken();
            }
        } catch (Exception e) {
        }
    }

    /*
    * Completion callback of the debug device token request
    * */
    public static void logDebugDeviceTokenResult(Task task) {
        readDebugDeviceToken(task);
    }

    /*
     * Returns the current value of every default config key, one "key: 'value'" per line
     * */
    public static String fetchedFirebaseExperimentsValues() {

        // Stays empty when no RemoteConfig instance exists, because the loop runs only inside the
        // null check below. Each line has the form key: 'value', for example
        // show_featured_podcasts: 'true'.
        StringBuilder builder = new StringBuilder("");

        FirebaseRemoteConfig firebaseRemoteConfig = getFirebaseRemoteConfigInstance();

        if (firebaseRemoteConfig != null) {
            Map<String, Object> experimentsMap = getFirebaseDefaultConfigMap();
            for (Map.Entry<String, Object> entry : experimentsMap.entrySet()) {
                builder.append(entry.getKey());
                builder.append(": '");

                if (firebaseRemoteConfig != null) {

                    // The branch is chosen by the type of the registered default, not by the
                    // fetched value, so a String default is always read with getString.
                    if (entry.getValue() instanceof String) {
                        builder.append(firebaseRemoteConfig.getString(entry.getKey()));
                    } else if (entry.getValue() instanceof Boolean) {
                        builder.append(firebaseRemoteConfig.getBoolean(entry.getKey()));
                    } else if (entry.getValue() instanceof Double
                            || entry.getValue() instanceof Float
                            || entry.getValue() instanceof Integer) {
                        // Reads the active value first, then the default one; with neither,
                        // the key is logged as missing and printed as 0.0.
                        double doubleValue = firebaseRemoteConfig.getDouble(entry.getKey());
                        builder.append(doubleValue);
                    } else if (entry.getValue() instanceof Long) {
                        // Long defaults are read with getLong; with no fetched value,
                        // android_email_collection_app_sessions prints 15.
                        builder.append(firebaseRemoteConfig.getLong(entry.getKey()));
                    } else {
                        // unknown type
                        builder.append("*");
                        // The asterisk marks a value printed from the local default's toString
                        // instead of one read through RemoteConfig.
                        builder.append(entry.getValue());
                    }
                } else {
                    // remote config is null
                    // use default values
                    builder.append("*");
                    builder.append(entry.getValue());
                }
                // ends with single quote and new line
                builder.append("'\n");
            }
        }

        return builder.toString();
    }

    /**
     * Pattern shared by the boolean getters: getFirebaseRemoteConfigInstance is called twice, and
     * once it is cached both calls return the same object. Without an instance the compile-time
     * constant is returned, which equals the registered default.
     */
    public static boolean restrictFeedUpload() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(RESTRICT_FEED_UPLOAD);
        } else {
            return DEFAULT_RESTRICT_FEED_UPLOAD;
        }
    }

    /**
     * Falls back to true without an instance.
     */
    public static boolean isAutoShowFeaturedPodcasts() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(AUTO_SHOW_FEATURED_PODCASTS);
        } else {
            return DEFAULT_AUTO_SHOW_FEATURED_PODCASTS;
        }
    }

    public static boolean isAutoShowFeaturedEpisodes() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(AUTO_SHOW_FEATURED_EPISODES);
        } else {
            return DEFAULT_AUTO_SHOW_FEATURED_EPISODES;
        }
    }

    /**
     * Falls back to true without an instance.
     */
    public static boolean isAutoShowSubscriptionsEpisodesRecommendations() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS);
        } else {
            return DEFAULT_AUTO_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS;
        }
    }

    public static boolean isSponsoredContentTargeted() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(SPONSORED_CONTENT_TARGETED);
        } else {
            return DEFAULT_SPONSORED_CONTENT_TARGETED;
        }
    }

    /**
     * Returns true when no instance exists, so ads stay enabled until the remote value says
     * otherwise.
     */
    public static boolean canShowAds() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(SHOW_ADS);
        } else {
            return DEFAULT_SHOW_ADS;
        }
    }

    public static boolean canShowFullPlayerAdBannerAndVideoPreRollAd() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL);
        } else {
            return DEFAULT_SHOW_FULL_PLAYER_BANNER_AND_VIDEO_PRE_ROLL;
        }
    }

    /**
     * The only one of these boolean getters whose fallback is false.
     */
    public static boolean showAppBundlesButton() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(SHOW_APP_BUNDLES_BUTTON);
        } else {
            return DEFAULT_SHOW_APP_BUNDLES_BUTTON;
        }
    }

    /**
     * Falls back to false, unlike the title/logo and close-button flags below, which fall back to
     * true.
     */
    public static boolean showPremiumPromoSubscriptions() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW);
        } else {
            return DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW;
        }
    }

    public static boolean showPremiumPromoSubscriptionsLogoAndTitle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO);
        } else {
            return DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_TITLE_AND_LOGO;
        }
    }

    public static boolean showPremiumPromoSubscriptionsCloseButton() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON);
        } else {
            return DEFAULT_PREMIUM_PROMO_SUBSCRIPTIONS_SHOW_CLOSE_BUTTON;
        }
    }

    /**
     * An empty fetched string falls back to the JSON default; non-empty text is returned as is,
     * without checking that it is valid JSON.
     */
    public static String appReviewConfiguration() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String configJson = getFirebaseRemoteConfigInstance().getString(APP_REVIEW_CONFIG);

            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            } else {
                return DEFAULT_APP_REVIEW_CONFIG;
            }
        }
        return DEFAULT_APP_REVIEW_CONFIG;
    }

    /**
     * Same empty-string fallback as appReviewConfiguration, here to the three-field promo JSON.
     */
    public static String appOpenPremiumPromoConfiguration() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String configJson = getFirebaseRemoteConfigInstance().getString(APP_OPEN_PREMIUM_PROMO_CONFIG);

            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            } else {
                return DEFAULT_APP_OPEN_PREMIUM_PROMO_CONFIG;
            }
        }
        return DEFAULT_APP_OPEN_PREMIUM_PROMO_CONFIG;
    }

    public static boolean emailCollectionAppSessionsEnabled() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_APP_SESSIONS_ENABLED);
        } else {
            return DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_ENABLED;
        }
    }

    /**
     * Zero or negative fetched values fall back: a remote 0 returns 15, a remote 7 returns 7.
     */
    public static long emailCollectionAppSessionsFrequency() {
        if (getFirebaseRemoteConfigInstance() != null) {
            long config = getFirebaseRemoteConfigInstance().getLong(EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY);

            if (config > 0) {
                return config;
            } else {
                return DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY;
            }
        }
        return DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_FREQUENCY;
    }

    /**
     * Falls back to false without an instance.
     */
    public static boolean emailCollectionAppSessionsShowKeyboard() {

        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD);
        } else {
            return DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_KEYBOARD;
        }
    }

    public static boolean emailCollectionAppSessionsShowAsDialog() {

        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG);
        } else {
            return DEFAULT_EMAIL_COLLECTION_APP_SESSIONS_SHOW_AS_DIALOG;
        }
    }

    /**
     * Falls back to true without an instance.
     */
    public static boolean emailCollectionDiscountOfferEnabled() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED);
        } else {
            return DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_ENABLED;
        }
    }

    public static boolean emailCollectionDiscountOfferShowKeyboard() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD);
        } else {
            return DEFAULT_EMAIL_COLLECTION_DISCOUNT_OFFER_SHOW_KEYBOARD;
        }
    }

    /**
     * Falls back to false without an instance, so onboarding collection is off until enabled
     * remotely.
     */
    public static boolean emailCollectionOnboardingEnabled() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(EMAIL_COLLECTION_ONBOARDING_ENABLED);
        } else {
            return DEFAULT_EMAIL_COLLECTION_ONBOARDING_ENABLED;
        }
    }

    /**
     * An empty fetched id falls back to the compile-time plan id, so callers always get a
     * non-empty string.
     */
    public static String adFreePlanSubscriptionId() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String config = getFirebaseRemoteConfigInstance().getString(AD_FREE_PLAN_SUBSCRIPTION_ID);

            if (!TextUtils.isEmpty(config)) {
                return config;
            } else {
                return DEFAULT_AD_FREE_PLAN_SUBSCRIPTION_ID;
            }
        }
        return DEFAULT_AD_FREE_PLAN_SUBSCRIPTION_ID;
    }

    /**
     * Falls back to true without an instance.
     */
    public static boolean isAdFreePlanAvailable() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(IS_AD_FREE_PLAN_AVAILABLE);
        } else {
            return DEFAULT_IS_AD_FREE_PLAN_AVAILABLE;
        }
    }

    /**
     * Unlike the other JSON getters, an empty fetched string is returned as is; subscriptionConfig
     * then skips its cache and hands that text to the parser.
     */
    public static String subscriptionConfigJson() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SUBSCRIPTION_CONFIG);
        }
        return DEFAULT_SUBSCRIPTION_CONFIG;
    }

    /**
     * Same behaviour as subscriptionConfigJson, for the onboarding key.
     */
    public static String subscriptionConfigJsonOnboarding() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SUBSCRIPTION_CONFIG_ONBOARDING);
        }
        return DEFAULT_SUBSCRIPTION_CONFIG_ONBOARDING;
    }

    /**
     * A cache hit needs non-empty text equal to the last successfully parsed text and a non-null
     * stored result. On JSONException it returns null and leaves the cache as it was, so a later
     * call with the earlier text still hits. Example: text A is parsed and cached; text B arrives
     * and is parsed, replacing A; if B fails, A stays cached and null is returned.
     */
    public static SubscriptionConfig subscriptionConfig() {
        String configJson = subscriptionConfigJson();

        if (!TextUtils.isEmpty(configJson) && configJson.equals(sSubscriptionConfigJson) && sSubscriptionConfigData != null) {
            return sSubscriptionConfigData;
        }

        try {
            SubscriptionConfig subscriptionConfig = SubscriptionConfigParser.parse(configJson);
            sSubscriptionConfigJson = configJson;
            sSubscriptionConfigData = subscriptionConfig;
            return subscriptionConfig;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Same caching rules as subscriptionConfig, using the onboarding text and its own cache
     * fields.
     */
    public static SubscriptionConfig subscriptionConfigOnboarding() {
        String configJson = subscriptionConfigJsonOnboarding();

        if (!TextUtils.isEmpty(configJson) && configJson.equals(sSubscriptionConfigJsonOnboarding) && sSubscriptionConfigDataOnboarding != null) {
            return sSubscriptionConfigDataOnboarding;
        }

        try {
            SubscriptionConfig subscriptionConfig = SubscriptionConfigParser.parse(configJson);
            sSubscriptionConfigJsonOnboarding = configJson;
            sSubscriptionConfigDataOnboarding = subscriptionConfig;
            return subscriptionConfig;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * With checkForMissingDefaults false, the result can be null when the config fails to parse,
     * or empty; with it true, a null or empty id becomes the yearly id written on the next lines.
     */
    public static String subscriptionConfigFirstProduct(boolean checkForMissingDefaults) {
        SubscriptionConfig config = subscriptionConfig();

        String productId = null;
        if (config != null) {
            productId = config.primaryId;
        }

        if (checkForMissingDefaults && TextUtils.isEmpty(productId)) {
            productId = "com.premium_yearly_39.99";
        }

        return productId;
    }

    /**
     * With checkForMissingDefaults true, a null or empty id is replaced by the monthly id written
     * below; otherwise null passes through.
     */
    public static String subscriptionConfigSecondProduct(boolean checkForMissingDefaults) {
        SubscriptionConfig config = subscriptionConfig();

        String productId = null;
        if (config != null) {
            productId = config.secondaryId;
        }

        if (checkForMissingDefaults && TextUtils.isEmpty(productId)) {
            productId = "com.premium_monthly_3.99";
        }

        return productId;
    }

    /**
     * Same fallback rules as subscriptionConfigFirstProduct, reading the onboarding config.
     */
    public static String subscriptionConfigOnboardingFirstProduct(boolean checkForMissingDefaults) {
        SubscriptionConfig config = subscriptionConfigOnboarding();

        String productId = null;
        if (config != null) {
            productId = config.primaryId;
        }

        if (checkForMissingDefaults && TextUtils.isEmpty(productId)) {
            productId = "com.premium_yearly_39.99";
        }

        return productId;
    }

    /**
     * Same fallback rules as subscriptionConfigSecondProduct, reading the onboarding config.
     */
    public static String subscriptionConfigOnboardingSecondProduct(boolean checkForMissingDefaults) {
        SubscriptionConfig config = subscriptionConfigOnboarding();

        String productId = null;
        if (config != null) {
            productId = config.secondaryId;
        }

        if (checkForMissingDefaults && TextUtils.isEmpty(productId)) {
            productId = "com.premium_monthly_3.99";
        }

        return productId;
    }

    /**
     * Returns the ITC JSON as text, using the built-in groups when the fetched string is empty or
     * there is no instance.
     */
    public static String itcConfig() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String configJson = getFirebaseRemoteConfigInstance().getString(ITC_CONFIG);

            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            } else {
                return DEFAULT_ITC_CONFIG;
            }
        }
        return DEFAULT_ITC_CONFIG;
    }

    /**
     * Empty or missing values fall back to the built-in engine thresholds.
     */
    public static String subscriptionsEngineConfiguration() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String configJson = getFirebaseRemoteConfigInstance().getString(SUBSCRIPTIONS_ENGINE_CONFIG);

            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            } else {
                return DEFAULT_SUBSCRIPTIONS_ENGINE_CONFIG;
            }
        }
        return DEFAULT_SUBSCRIPTIONS_ENGINE_CONFIG;
    }

    /**
     * Private because callers only ever ask about a single placement through the methods below.
     */
    private static String trumpetPlacementsConfiguration() {
        if (getFirebaseRemoteConfigInstance() != null) {
            String configJson = getFirebaseRemoteConfigInstance().getString(TRUMPET_PLACEMENTS_CONFIG);

            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            } else {
                return DEFAULT_TRUMPET_PLACEMENTS_CONFIG;
            }
        }
        return DEFAULT_TRUMPET_PLACEMENTS_CONFIG;
    }

    /**
     * Parses the JSON afresh on every call. Unparsable text, a missing key and a value that cannot
     * be read as a boolean all print a stack trace and return false. Example: a remote value of
     * {"icon_home": true} makes the icon placement true, while carousel_home, being absent, gives
     * false.
     */
    private static boolean isTrumpetPlacementEnabled(String placementParamName) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(trumpetPlacementsConfiguration());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        try {
            return jsonObject.getBoolean(placementParamName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads the icon_home field of the placements JSON.
     */
    public static boolean showTrumpetIconOnDiscoverScreen() {
        return isTrumpetPlacementEnabled("icon_home");
    }

    public static boolean showTrumpetCarouselOnDiscoverScreen() {
        return isTrumpetPlacementEnabled("carousel_home");
    }

    public static boolean showTrumpetCarouselOnSettingsScreen() {
        return isTrumpetPlacementEnabled("settings_carousel");
    }

    public static boolean showTrumpetCarouselOnSearchHistoryScreen() {
        return isTrumpetPlacementEnabled("search_history_carousel");
    }

    /**
     * The subscriber and non-subscriber search placements are separate keys; the caller decides
     * which one applies.
     */
    public static boolean showTrumpetCarouselOnSearchResultsScreenPremiumUser() {
        return isTrumpetPlacementEnabled("search_results_carousel_subscriber");
    }

    public static boolean showTrumpetCarouselOnSearchResultsScreenFreeUser() {
        return isTrumpetPlacementEnabled("search_results_carousel_non_subscriber");
    }

    /**
     * A remote value of -3 or 0 returns 5; a remote value of 8 returns 8.
     */
    public static long trumpetNativeAdsFrequency() {
        if (getFirebaseRemoteConfigInstance() != null) {
            long config = getFirebaseRemoteConfigInstance().getLong(TRUMPET_NATIVE_ADS_FREQUENCY);

            if (config > 0) {
                return config;
            } else {
                return DEFAULT_TRUMPET_NATIVE_ADS_FREQUENCY;
            }
        }
        return DEFAULT_TRUMPET_NATIVE_ADS_FREQUENCY;
    }

    /**
     * A remote value of 0 returns 60 seconds; any positive value is used as is.
     */
    public static long trumpetNativeAdRefreshIntervalSeconds() {
        if (getFirebaseRemoteConfigInstance() != null) {
            long config = getFirebaseRemoteConfigInstance().getLong(TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS);

            if (config > 0) {
                return config;
            } else {
                return DEFAULT_TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS;
            }
        }
        return DEFAULT_TRUMPET_NATIVE_AD_REFRESH_INTERVAL_SECONDS;
    }

    /**
     * Falls back to true without an instance.
     */
    public static boolean playSponsoredEpisodeOnboardingAllTaps() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS);
        } else {
            return DEFAULT_PLAY_SPONSORED_EPISODE_ONBOARDING_ALL_TAPS;
        }
    }

    /**
     * Checked again on every call, so changing the experimental setting takes effect on the next
     * lookup without a refetch.
     */
    public static boolean useExperimentalSettingsExperimentVariant(Context context) {
        return ExperimentsHelper.isExperimentalSettingsExperimentsVariantsEnabled(context);
    }

    /**
     * Drag-handle variant id, or an empty string as described in getExperimentVariantDefaultEmpty.
     */
    public static String episodeItemDragHandleStyle(Context context) {
        return getExperimentVariantDefaultEmpty(context, EPISODE_ITEM_DRAG_HANDLE_STYLE);
    }

    public static String seriesDetailInfoExpandoBtnStyle(Context context) {
        return getExperimentVariantDefaultEmpty(context, SERIES_DETAIL_INFO_EXPANDO_BTN_STYLE);
    }

    public static String kotlinEngineDiscover(Context context) {
        return getExperimentVariantDefaultEmpty(context, KOTLIN_ENGINE_DISCOVER);
    }

    public static String kotlinEngineSearch(Context context) {
        return getExperimentVariantDefaultEmpty(context, KOTLIN_ENGINE_SEARCH);
    }

    /**
     * When local experimental variants are enabled they fully replace the remote value, so a
     * variant that is missing locally yields an empty string even if the server has a value.
     * Otherwise the remote string is returned, or DEFAULT_EMPTY without an instance.
     */
    private static String getExperimentVariantDefaultEmpty(Context context, String experimentId) {
        String experimentValue;

        if (useExperimentalSettingsExperimentVariant(context)) {
            experimentValue = getExperimentalSettingsExperimentVariant(context, experimentId);
        } else {
            if (getFirebaseRemoteConfigInstance() != null) {
                experimentValue = getFirebaseRemoteConfigInstance().getString(experimentId);
            } else {
                experimentValue = DEFAULT_EMPTY;
            }
        }
        return experimentValue;
    }

    /**
     * Returns an empty string if the helper returns null, an empty map or a map without the key; a
     * key that is present but mapped to null returns null.
     */
    private static String getExperimentalSettingsExperimentVariant(Context context, String experimentId) {
        HashMap<String, String> experimentsVariantsHashMap = ExperimentsHelper.getExperimentalSettingsExperimentsVariantsHashMap(context);
        String variantId = "";

        if (experimentsVariantsHashMap != null && !experimentsVariantsHashMap.isEmpty() && experimentsVariantsHashMap.containsKey(experimentId)) {
            variantId = experimentsVariantsHashMap.get(experimentId);
        }

        return variantId;
    }

}
