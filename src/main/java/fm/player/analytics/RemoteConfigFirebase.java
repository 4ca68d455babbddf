/*
 * Reads app settings from Firebase Remote Config, keeping a compiled-in default for every key.
 * setRemoteConfig is the entry point to call first: it applies fetch-interval settings, registers
 * the defaults map as strings, starts a fetch, and on success activates the values and posts a
 * RemoteConfigFirebaseFetched event on the EventBus so listeners can read the getters again. Every
 * getter and the setup method share one lazily obtained FirebaseRemoteConfig. When Firebase is not
 * initialized, getters fall back to the local default constants. fetchedExperimentsValues lists
 * the current effective value of each default key as text.
 */
package fm.player.analytics;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.greenrobot.event.EventBus;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the class holds no per-instance state; the only mutable state is the
 * cached sInstance.
 */
public class RemoteConfigFirebase {
    private static final String TAG = "RemoteConfigFirebase";

    /**
     * Public defaults: the matching getters return these when Firebase is unavailable, and the
     * static block also registers them as Remote Config defaults.
     */
    public static final String DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON = "star";
    public static final boolean DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE = true;

    /**
     * Boxed as Integer in the defaults map; setRemoteConfig registers it as the string "6", and
     * seriesGridStyle reads it back through getDouble.
     */
    private static final int DEFAULT_SERIES_GRID_STYLE = 6;
    /**
     * Registered as the string "4.5" (Float.toString), so getDouble returns 4.5 until a fetched
     * value replaces it.
     */
    private static final float DEFAULT_SERIES_GRID_SIZE_4_SCREEN_SIZE = 4.5f;
    private static final boolean DEFAULT_CONTINUOUS_PLAY_ENABLED = true;
    private static final boolean DEFAULT_ONBOARDING_SUBSCRIPTION_CHANNELS = true;
    private static final String DEFAULT_ONBOARDING_UPGRADE_PRICE_STYLE = "no_price";

    /**
     * Empty-string defaults are registered as "" and returned unchanged by the getters, both
     * before any fetch and when Firebase is not initialized.
     */
    private static final String DEFAULT_THEME_APP_COLOR = "";
    private static final String DEFAULT_THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR = "";
    private static final String DEFAULT_THEME_BOTTOM_NAVIGATION_COLOR_VARIANT = "";

    private static final String DEFAULT_ONBOARDING_LOCALITY_WEIGHT = "";

    private static final String DEFAULT_ONBOARDING_TOPICS_APP_COLOR_PICKER = "";
    private static final String DEFAULT_ONBOARDING_SERIES_SUGGESTION_DISPLAY = "";
    private static final String DEFAULT_ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE = "";
    private static final String DEFAULT_ONBOARDING_UPGRADE_CONFIRM_FREE_MODE = "";
    private static final String DEFAULT_ONBOARDING_CONTINUE_BTN_TEXT = "";
    private static final String DEFAULT_ONBOARDING_CONTINUE_BTN_STYLE = "";
    private static final String DEFAULT_ONBOARDING_SERIES_MORE_BTN_STYLE = "";
    private static final String DEFAULT_ONBOARDING_FAB_SIZE = "";
    private static final String DEFAULT_SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE = "";
    private static final String DEFAULT_SALES_SCREEN_FEATURES_LEARN_MORE_STYLE = "";
    private static final String DEFAULT_SALES_SCREEN_TOPMOST_PRO_FEATURE = "";
    private static final String DEFAULT_SALES_SCREEN_UPGRADE_BTN_COLOR = "";
    private static final String DEFAULT_SALES_SCREEN_UPGRADE_BTN_SHAPE = "";
    private static final String DEFAULT_SALES_PREMIUM_SETTINGS_PROMO_ACTION = "";
    private static final String DEFAULT_SALES_LEARN_MORE_INFO_STYLE = "";


    /**
     * Null until the first successful FirebaseRemoteConfig.getInstance(); after that, every getter
     * reuses it.
     */
    private static FirebaseRemoteConfig sInstance;
    /**
     * Maps each key to its default and serves two roles: the input to setDefaultsAsync and the key
     * list that fetchedExperimentsValues prints. A new setting needs an entry here as well as a
     * getter, or it gets no registered default and is never listed.
     */
    private static final Map<String, Object> sDefaultConfigMap;

    /**
     * Key strings must match the parameter names in the Remote Config template exactly; a mismatch
     * makes the getter see only the registered default.
     */
    private static final String SERIES_GRID_STYLE = "series_grid_style";
    private static final String SERIES_GRID_SIZE_4_SCREEN_SIZE = "series_grid_size_4_screen_size";
    private static final String CONTINUOUS_PLAY_ENABLED = "continuous_play_enabled";
    private static final String ONBOARDING_SUBSCRIPTION_CHANNELS = "onb_subscription_channels";
    private static final String ONBOARDING_UPGRADE_PRICE_STYLE= "onb_upgrade_price_style";
    /**
     * These keys are public so code outside this class can refer to the same parameter names.
     */
    public static final String THEME_APP_COLOR = "theme_app_color";
    public static final String THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR = "theme_body_text_1_and_play_btn_color";
    public static final String THEME_BOTTOM_NAVIGATION_COLOR_VARIANT = "theme_bottom_navigation_color_variant";
    private static final String ONBOARDING_LOCALITY_WEIGHT = "onb_locality_weight";
    private static final String ONBOARDING_TOPICS_APP_COLOR_PICKER = "onb_topics_app_color_picker";
    private static final String ONBOARDING_SERIES_SUGGESTION_DISPLAY = "onb_series_suggestion_display_style";
    private static final String ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE = "onb_series_touch_indicator_style";
    private static final String ONBOARDING_UPGRADE_CONFIRM_FREE_MODE = "onb_upgrade_confirm_free_mode";
    private static final String ONBOARDING_CONTINUE_BTN_TEXT = "onb_continue_btn_text";
    private static final String ONBOARDING_CONTINUE_BTN_STYLE = "onb_continue_btn_style";
    private static final String ONBOARDING_SERIES_MORE_BTN_STYLE = "onb_series_more_btn_style";
    private static final String ONBOARDING_FAB_SIZE = "onb_fab_size";
    private static final String SALES_SCREEN_UPGRADE_BTN_ICON = "sales_screen_upgrade_btn_icon";
    private static final String SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE = "sales_screen_upgrade_btn_icon_visible";
    public static final String SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE = "sales_screen_upgrade_btn_price_style";
    private static final String SALES_SCREEN_FEATURES_LEARN_MORE_STYLE = "sales_screen_features_learn_more_style";
    private static final String SALES_SCREEN_TOPMOST_PRO_FEATURE = "sales_screen_topmost_pro_feature";
    public static final String SALES_SCREEN_UPGRADE_BTN_COLOR = "sales_screen_upgrade_btn_color";
    public static final String SALES_SCREEN_UPGRADE_BTN_SHAPE = "sales_screen_upgrade_btn_shape";
    public static final String SALES_PREMIUM_SETTINGS_PROMO_ACTION = "sales_premium_settings_promo_action";
    public static final String SALES_LEARN_MORE_INFO_STYLE = "sales_learn_more_info_style";

    static {
        // Runs once when the class loads, so the map is filled before any method can read it.
        // Autoboxing stores Integer, Float, Boolean or String values, and these types choose the
        // branches in fetchedExperimentsValues and setRemoteConfig.
        sDefaultConfigMap = new HashMap<>();
        sDefaultConfigMap.put(SERIES_GRID_STYLE, DEFAULT_SERIES_GRID_STYLE);
        sDefaultConfigMap.put(SERIES_GRID_SIZE_4_SCREEN_SIZE, DEFAULT_SERIES_GRID_SIZE_4_SCREEN_SIZE);
        sDefaultConfigMap.put(CONTINUOUS_PLAY_ENABLED, DEFAULT_CONTINUOUS_PLAY_ENABLED);
        sDefaultConfigMap.put(ONBOARDING_SUBSCRIPTION_CHANNELS, DEFAULT_ONBOARDING_SUBSCRIPTION_CHANNELS);
        sDefaultConfigMap.put(ONBOARDING_UPGRADE_PRICE_STYLE, DEFAULT_ONBOARDING_UPGRADE_PRICE_STYLE);
        sDefaultConfigMap.put(ONBOARDING_LOCALITY_WEIGHT, DEFAULT_ONBOARDING_LOCALITY_WEIGHT);
        sDefaultConfigMap.put(ONBOARDING_TOPICS_APP_COLOR_PICKER, DEFAULT_ONBOARDING_TOPICS_APP_COLOR_PICKER);
        sDefaultConfigMap.put(ONBOARDING_SERIES_SUGGESTION_DISPLAY, DEFAULT_ONBOARDING_SERIES_SUGGESTION_DISPLAY);
        sDefaultConfigMap.put(ONBOARDING_UPGRADE_CONFIRM_FREE_MODE, DEFAULT_ONBOARDING_UPGRADE_CONFIRM_FREE_MODE);
        sDefaultConfigMap.put(ONBOARDING_CONTINUE_BTN_TEXT, DEFAULT_ONBOARDING_CONTINUE_BTN_TEXT);
        sDefaultConfigMap.put(ONBOARDING_CONTINUE_BTN_STYLE, DEFAULT_ONBOARDING_CONTINUE_BTN_STYLE);
        sDefaultConfigMap.put(ONBOARDING_SERIES_MORE_BTN_STYLE, DEFAULT_ONBOARDING_SERIES_MORE_BTN_STYLE);
        sDefaultConfigMap.put(ONBOARDING_FAB_SIZE, DEFAULT_ONBOARDING_FAB_SIZE);
        sDefaultConfigMap.put(ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE, DEFAULT_ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE);
        sDefaultConfigMap.put(SALES_SCREEN_UPGRADE_BTN_ICON, DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON);
        sDefaultConfigMap.put(SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE, DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE);
        sDefaultConfigMap.put(SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE, DEFAULT_SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE);
        sDefaultConfigMap.put(SALES_SCREEN_FEATURES_LEARN_MORE_STYLE, DEFAULT_SALES_SCREEN_FEATURES_LEARN_MORE_STYLE);
        sDefaultConfigMap.put(SALES_SCREEN_TOPMOST_PRO_FEATURE, DEFAULT_SALES_SCREEN_TOPMOST_PRO_FEATURE);
        sDefaultConfigMap.put(SALES_SCREEN_UPGRADE_BTN_COLOR, DEFAULT_SALES_SCREEN_UPGRADE_BTN_COLOR);
        sDefaultConfigMap.put(SALES_SCREEN_UPGRADE_BTN_SHAPE, DEFAULT_SALES_SCREEN_UPGRADE_BTN_SHAPE);
        sDefaultConfigMap.put(SALES_PREMIUM_SETTINGS_PROMO_ACTION, DEFAULT_SALES_PREMIUM_SETTINGS_PROMO_ACTION);
        sDefaultConfigMap.put(SALES_LEARN_MORE_INFO_STYLE, DEFAULT_SALES_LEARN_MORE_INFO_STYLE);
        sDefaultConfigMap.put(THEME_BOTTOM_NAVIGATION_COLOR_VARIANT, DEFAULT_THEME_BOTTOM_NAVIGATION_COLOR_VARIANT);
        sDefaultConfigMap.put(THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR, DEFAULT_THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR);
        sDefaultConfigMap.put(THEME_APP_COLOR, DEFAULT_THEME_APP_COLOR);
    }

    /**
     * Returns the shared static map itself, not a copy; callers only read it.
     */
    private static Map<String, Object> getDefaultConfigMap() {
        return sDefaultConfigMap;
    }

    /**
     * Obtains the Remote Config singleton lazily. FirebaseRemoteConfig.getInstance throws
     * IllegalStateException if no FirebaseApp exists yet, so the getters check this method's
     * result for null before using it.
     */
    private static FirebaseRemoteConfig getFirebaseRemoteConfigInstance() {
        if (sInstance == null) {
            try {
                sInstance = FirebaseRemoteConfig.getInstance();
            } catch (IllegalStateException e){
                // The failure is logged and null is returned without caching anything, so a later
                // call retries once Firebase has been initialized.
                Alog.e(TAG, "No FirebaseApp has been initialized yet", e, true);
                return null;
            }
        }
        return sInstance;

    }

    /**
     * The value is read as a double and cast to int, which truncates toward zero: a fetched 6.9
     * becomes 6, and the registered default "6" gives 6.0 and then 6.
     */
    public static int seriesGridStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return (int) getFirebaseRemoteConfigInstance().getDouble(SERIES_GRID_STYLE);
        }
        return DEFAULT_SERIES_GRID_STYLE;
    }

    /**
     * Narrowed from double to float; the default 4.5 converts exactly.
     */
    public static float seriesGridSize4ScreenSize() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return (float) getFirebaseRemoteConfigInstance().getDouble(SERIES_GRID_SIZE_4_SCREEN_SIZE);
        }
        return DEFAULT_SERIES_GRID_SIZE_4_SCREEN_SIZE;
    }

    /**
     * getBoolean parses the active or default string value; the registered default is "true".
     */
    public static boolean continuousPlayEnabled() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(CONTINUOUS_PLAY_ENABLED);
        }
        return DEFAULT_CONTINUOUS_PLAY_ENABLED;
    }

    /**
     * Same pattern as continuousPlayEnabled, with the default "true" registered under
     * onb_subscription_channels.
     */
    public static boolean onboardingSubscriptionChannels() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(ONBOARDING_SUBSCRIPTION_CHANNELS);
        }
        return DEFAULT_ONBOARDING_SUBSCRIPTION_CHANNELS;
    }

    /**
     * Returns the fetched string when one is active; otherwise the registered default "no_price",
     * or the same constant when Firebase is missing.
     */
    public static String onboardingUpgradePriceStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_UPGRADE_PRICE_STYLE);
        }
        return DEFAULT_ONBOARDING_UPGRADE_PRICE_STYLE;
    }

    /**
     * Returns an empty string unless a fetched value for theme_app_color is active.
     */
    public static String themeAppColor() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(THEME_APP_COLOR);
        }
        return DEFAULT_THEME_APP_COLOR;
    }

    /**
     * Like themeAppColor; an empty string comes back until a value for this key is fetched and
     * activated.
     */
    public static String themeBodyText1AndPlayBtnColor() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR);
        }
        return DEFAULT_THEME_BODY_TEXT_1_AND_PLAY_BTN_COLOR;
    }

    /**
     * Reads THEME_BOTTOM_NAVIGATION_COLOR_VARIANT as a plain string; the result is not validated
     * or converted here.
     */
    public static String themeBottomNavigationColorVariantClass() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(THEME_BOTTOM_NAVIGATION_COLOR_VARIANT);
        }
        return DEFAULT_THEME_BOTTOM_NAVIGATION_COLOR_VARIANT;
    }

    /**
     * Returns the value as a raw string; any parsing into a number or weight is left to the
     * caller.
     */
    public static String onboardingLocalityWeight() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_LOCALITY_WEIGHT);
        }
        return DEFAULT_ONBOARDING_LOCALITY_WEIGHT;
    }

    public static String onboardingSeriesMoreBtnStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_SERIES_MORE_BTN_STYLE);
        }
        return DEFAULT_ONBOARDING_SERIES_MORE_BTN_STYLE;
    }

    /**
     * String getter for ONBOARDING_SERIES_SUGGESTION_DISPLAY; its key string ends in "_style"
     * while the constant name does not.
     */
    public static String onboardingSeriesSuggestionDisplay() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_SERIES_SUGGESTION_DISPLAY);
        }
        return DEFAULT_ONBOARDING_SERIES_SUGGESTION_DISPLAY;
    }

    public static String onboardingUpgradeConfirmFreemode() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_UPGRADE_CONFIRM_FREE_MODE);
        }
        return DEFAULT_ONBOARDING_UPGRADE_CONFIRM_FREE_MODE;
    }

    public static String onboardingTopicsAppColorPicker() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_TOPICS_APP_COLOR_PICKER);
        }
        return DEFAULT_ONBOARDING_TOPICS_APP_COLOR_PICKER;
    }

    public static String onboardingSeriesTouchIndicatorStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE);
        }
        return DEFAULT_ONBOARDING_SERIES_TOUCH_INDICATOR_STYLE;
    }

    /**
     * The returned text comes straight from the remote parameter, without localisation or trimming
     * here.
     */
    public static String onboardingContinueButtonText() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_CONTINUE_BTN_TEXT);
        }
        return DEFAULT_ONBOARDING_CONTINUE_BTN_TEXT;
    }

    public static String onboardingContinueBtnStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_CONTINUE_BTN_STYLE);
        }
        return DEFAULT_ONBOARDING_CONTINUE_BTN_STYLE;
    }

    public static String onboardingFabSize() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(ONBOARDING_FAB_SIZE);
        }
        return DEFAULT_ONBOARDING_FAB_SIZE;
    }

    /**
     * String getters for the sales screen follow the same shape: a fetched value if active, else
     * the registered default, else the constant.
     */
    public static String salesScreenUpgradeBtnColor() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_UPGRADE_BTN_COLOR);
        }
        return DEFAULT_SALES_SCREEN_UPGRADE_BTN_COLOR;
    }

    public static String salesScreenUpgradeBtnShape() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_UPGRADE_BTN_SHAPE);
        }
        return DEFAULT_SALES_SCREEN_UPGRADE_BTN_SHAPE;
    }

    public static String salesLearnMoreInfoStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_LEARN_MORE_INFO_STYLE);
        }
        return DEFAULT_SALES_LEARN_MORE_INFO_STYLE;
    }

    public static String salesPremiumSettingsPromoAction() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_PREMIUM_SETTINGS_PROMO_ACTION);
        }
        return DEFAULT_SALES_PREMIUM_SETTINGS_PROMO_ACTION;
    }

    /**
     * One of the few string getters with a non-empty default: "star" before any fetch or without
     * Firebase.
     */
    public static String salesScreenUpgradeButtonIcon() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_UPGRADE_BTN_ICON);
        }
        return DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON;
    }

    /**
     * Returns true by default; getBoolean reads the "true" string that setRemoteConfig registered.
     */
    public static boolean salesScreenUpgradeButtonIconVisible() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getBoolean(SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE);
        }
        return DEFAULT_SALES_SCREEN_UPGRADE_BTN_ICON_VISIBLE;
    }

    public static String salesScreenUpgradeButtonPriceStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE);
        }
        return DEFAULT_SALES_SCREEN_UPGRADE_BTN_PRICE_STYLE;
    }

    public static String salesScreenFeaturesLearnMoreStyle() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_FEATURES_LEARN_MORE_STYLE);
        }
        return DEFAULT_SALES_SCREEN_FEATURES_LEARN_MORE_STYLE;
    }

    public static String salesScreenTopmostProFeature() {
        if (getFirebaseRemoteConfigInstance() != null) {
            return getFirebaseRemoteConfigInstance().getString(SALES_SCREEN_TOPMOST_PRO_FEATURE);
        }
        return DEFAULT_SALES_SCREEN_TOPMOST_PRO_FEATURE;
    }

    /**
     * Builds one line per default key in the form key: 'value', in HashMap iteration order, which
     * is unspecified. Without Firebase it returns an empty string.
     */
    public static String fetchedExperimentsValues() {
        StringBuilder stringBuilder = new StringBuilder("");
        if (getFirebaseRemoteConfigInstance() != null) {
            // Return currently used values.
            for (Map.Entry<String, Object> e : getDefaultConfigMap().entrySet()) {
                stringBuilder.append(e.getKey()).append(": '");
                if (getFirebaseRemoteConfigInstance() != null) {
                    // The type of the default value decides which typed getter reads the current
                    // value. For example, series_grid_style has an Integer default, so it prints
                    // through getDouble as series_grid_style: '6.0'.
                    if (e.getValue() instanceof String) {
                        stringBuilder.append(getFirebaseRemoteConfigInstance().getString(e.getKey()));
                    } else if (e.getValue() instanceof Boolean) {
                        stringBuilder.append(getFirebaseRemoteConfigInstance().getBoolean(e.getKey()));
                    } else if (e.getValue() instanceof Double || e.getValue() instanceof Float || e.getValue() instanceof Integer) {
                        stringBuilder.append(getFirebaseRemoteConfigInstance().getDouble(e.getKey()));
                    } else if (e.getValue() instanceof Long) {
                        stringBuilder.append(getFirebaseRemoteConfigInstance().getLong(e.getKey()));
                    } else {
                        // A leading "*" marks a value printed from the local map rather than read
                        // from Remote Config; the current defaults never reach this branch,
                        // because each is a String, Boolean, Integer or Float.
                        stringBuilder.append("*").append(e.getValue());
                    }
                } else {
                    stringBuilder.append("*").append(e.getValue());
                }
                stringBuilder.append("'\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Configures and triggers one fetch. It returns at once; the results arrive later through the
     * task listeners. If Firebase is not initialized, it logs and does nothing, and getters keep
     * returning local defaults.
     */
    public static void setRemoteConfig(Context context) {
        final FirebaseRemoteConfig finalConfig = getFirebaseRemoteConfigInstance();
        if (finalConfig == null) {
            Alog.addLogMessage("RemoteConfigFirebase", "setRemoteConfig: ERROR: firebaseRemoteConfigInstance is NULL");
            return;
        }

        // Developer mode sets the minimum fetch interval to 0, so every call can reach the server;
        // otherwise the interval is 3600 seconds.
        boolean firebaseRemoteDeveloperModeEnabled = ExperimentsHelper.isExperimentalFirebaseRemoteConfigDeveloperModeEnabled(context);

        // Apply config settings.
        // Developer mode allows a fetch at any time; otherwise fetched values are kept an hour.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(firebaseRemoteDeveloperModeEnabled ? 0 : 3600L)
                .build();

        // The settings are applied asynchronously, and the call does not wait for the returned
        // task to finish.
        finalConfig.setConfigSettingsAsync(configSettings);

        // Prepare experiment values.
        Map<String, Object> local = new HashMap<>();
        // Remote Config defaults are registered as strings so that getString, getBoolean,
        // getDouble and getLong can all parse them. For example, Integer 6 becomes "6", Float 4.5f
        // becomes "4.5", and Boolean true becomes "true".
        Map<String, Object> defaultMap = getDefaultConfigMap();
        // With an empty or null map, no defaults are added, and an empty map is still passed to
        // setDefaultsAsync.
        boolean isDefaultMapEmpty = (defaultMap == null || defaultMap.isEmpty());

        if (!isDefaultMapEmpty) {
            for (String key : defaultMap.keySet()) {
                Object value = defaultMap.get(key);
                if (value instanceof String) {
                    local.put(key, (String) value);
                } else if (value instanceof Long) {
                    local.put(key, ((Long) value).toString());
                } else if (value instanceof Integer) {
                    local.put(key, ((Integer) value).toString());
                } else if (value instanceof Double) {
                    local.put(key, ((Double) value).toString());
                } else if (value instanceof Float) {
                    local.put(key, ((Float) value).toString());
                } else if (value instanceof byte[]) {
                    // Byte arrays are passed through unconverted; no current default is a byte
                    // array.
                    local.put(key, (byte[]) value);
                } else if (value instanceof Boolean) {
                    local.put(key, ((Boolean) value).toString());
                } else {
                    // This rejects any other value type the moment setRemoteConfig runs. A default
                    // of another boxed type, such as Short, would make the method throw before
                    // anything is fetched.
                    throw new IllegalArgumentException("The type of a default value needs to beone of String, Long, Double, Boolean, or byte[].");
                }
            }
        }

        // Set defaults.
        finalConfig.setDefaultsAsync(local);

        // Fetch for values that were changed last time.
        long cacheExpiration = finalConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds();
        // The minimum fetch interval is read back from the instance's current info and used as the
        // cache expiration, so a fetch made inside that window may be answered from cached values.
        Task<Void> fetchTask = finalConfig.fetch(cacheExpiration);
        // On success, the fetched values are activated and then the event is posted. Activation
        // makes them visible to the getters, and the event tells subscribers to read the getters
        // again.
        fetchTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Until activation, getters keep returning the previously active values or the
                // defaults, even after a successful fetch.
                finalConfig.activate();
                // The event is posted on the default EventBus and carries no data; receivers read
                // the new values through the static getters.
                EventBus.getDefault().post(new Events.RemoteConfigFirebaseFetched());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Error fetching config: ").append(e.getMessage());
                Alog.e(TAG, stringBuilder.toString(), e, true);
            }
        });
    }

    private static void debugLogDeviceToken() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FIREBASE DEVICE TOKEN: ").append(FirebaseInstanceId.getInstance().getToken());
    }
}
