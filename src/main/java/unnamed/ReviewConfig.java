/*
 * The app review configuration from remote config (android_app_review_config). The parsed value
 * holds one configuration for power users and one for casual users; forUser picks the one for
 * the user's count of core actions: power users from the power threshold on, casual users from
 * the casual threshold on, and none below it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ReviewConfig {
    public final List<String> triggerActions = new ArrayList<>();
    /** Core actions from which this configuration applies. */
    public long coreActionsCounter;
    public boolean prePromptEnabled;
    public boolean inAppReviewEnabled;
    public String prePromptStyle;
    public int minSessionsBetweenPrePrompts;
    public int minCoreActionsBetweenPrePrompts;
    public int maxPrePromptCount;
    public String prePromptRateCta;
    /** Whether a user who tapped rate is asked again, after daysBeforeAskingAgain days. */
    public boolean askAgainAfterRating;
    public long daysBeforeAskingAgain;

    private ReviewConfig powerUserConfig;
    private ReviewConfig casualUserConfig;

    /** Malformed JSON is an IllegalArgumentException. */
    public static ReviewConfig parse(String json) {
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Malformed app review configuration", e);
        }
        ReviewConfig config = new ReviewConfig();
        config.powerUserConfig = parseUser(root.optJSONObject("power_user_config"));
        config.casualUserConfig = parseUser(root.optJSONObject("casual_user_config"));
        return config;
    }

    private static ReviewConfig parseUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReviewConfig config = new ReviewConfig();
        JSONArray triggers = json.optJSONArray("core_action_triggers");
        if (triggers != null) {
            for (int i = 0; i < triggers.length(); i++) {
                config.triggerActions.add(triggers.optString(i));
            }
        }
        config.coreActionsCounter = json.optLong("core_actions_counter");
        config.prePromptEnabled = json.optBoolean("show_pre_prompt");
        config.inAppReviewEnabled = json.optBoolean("use_in_app_reviews_library");
        config.prePromptStyle = json.optString("pre_prompt_style", null);
        config.minSessionsBetweenPrePrompts = json.optInt("pre_prompt_sessions_cooldown");
        config.minCoreActionsBetweenPrePrompts = json.optInt("pre_prompt_core_actions_cooldown");
        config.maxPrePromptCount = json.optInt("pre_prompt_show_cap");
        config.prePromptRateCta = json.optString("pre_prompt_rate_cta", null);
        config.askAgainAfterRating = json.optBoolean("ask_again_after_rating");
        config.daysBeforeAskingAgain = json.optLong("days_before_asking_again");
        return config;
    }

    /** The configuration for the user's core actions count, or null when none applies yet. */
    public ReviewConfig forUser(Context context) {
        long coreActions = context.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("coreActionsCount", 0L);
        if (powerUserConfig != null && coreActions >= powerUserConfig.coreActionsCounter) {
            return powerUserConfig;
        }
        if (casualUserConfig != null && coreActions >= casualUserConfig.coreActionsCounter) {
            return casualUserConfig;
        }
        return null;
    }
}
