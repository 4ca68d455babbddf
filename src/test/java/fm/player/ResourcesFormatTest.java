/*
 * Checks string and plural resources against the way the code fills them, and the app styles
 * against the colour attributes they must define, under Robolectric with a plain Application in
 * place of the app's own. One test formats each FORMAT row through Resources.getString with its
 * arguments. Another pulls the {keys} out of each PHRASE template with keys() and compares them
 * with the row's list. A third resolves a fixed set of theme attributes under four styles. Failure
 * messages carry the resource's entry name, so a broken row is named directly.
 */
package fm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The strings and plurals that code fills in: String.format arguments of the types the callers
 * pass, and Phrase templates whose {keys} are exactly those the callers put (Phrase throws on a
 * key the template lacks and on a template key left unset). Tables generated from the call sites.
 * Also: the app theme and its variants carry the colours that ActiveTheme reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesFormatTest {
    /**
     * Each row is a resource id followed by the arguments in the order a caller passes them, one
     * or two per row here. The boxed types matter: 30 and 7 go in as Integer and 12L and 3400L as
     * Long, because a %d conversion given a String throws IllegalFormatConversionException and a
     * missing argument throws MissingFormatArgumentException. Rows keyed by a bare number give the
     * id as a literal rather than an R constant, and the last of them passes two null arguments.
     */
    private static final Object[][] FORMAT = {
            {R.string.app_bundles_activation_error, "[token-clickable]support@appbundles.com[token-clickable]"},
            {R.string.ccl_casting_to_device, "Living room"},
            {R.string.confirm_email_code_sent, "a@example.com"},
            {R.string.confirm_email_resend_in, 30},
            {R.string.enjoying_app, "Sample\u00a0App"},
            {R.string.rate_dialog_message, "Sample App"},
            {R.string.network_details_plays, 12L, 3400L},
            {R.string.network_details_shows, 12L},
            {R.string.mm_email_collection_opt_in_targeting, "privacy policy", "terms of service"},
            {R.string.mm_marketing_promo_price_monthly, "$4.99"},
            {R.string.mm_marketing_promo_price_weekly, "$1.99"},
            {R.string.mm_marketing_promo_price_yearly, "$39.99"},
            {R.string.mm_marketing_promo_renews_at, "$39.99 / year"},
            {R.string.sub_badge_savings_percent, 20},
            {R.string.sub_cta, 7},
            {R.string.sub_cta_below_price_month_plan_type, "$4.99"},
            {R.string.sub_cta_below_price_month_plan_type_offer, "$4.99"},
            {R.string.sub_cta_below_price_year_plan_type, "$39.99"},
            {R.string.sub_cta_below_price_year_plan_type_offer, "$39.99"},
            {R.string.sub_cta_below_week_plan_type, "$1.99"},
            {R.string.sub_cta_below_week_plan_type_offer, "$1.99"},
            {R.string.sub_offer_description_month_plan_type_offer, "Premium", "$4.99 / month"},
            {R.string.sub_offer_description_week_plan_type_offer, "Premium", "$1.99 / week"},
            {R.string.sub_offer_description_year_plan_type_offer, "Premium", "$39.99 / year"},
            {R.string.sub_product_card_plan_price_month, "$4.99"},
            {R.string.sub_product_card_plan_price_week, "$1.99"},
            {R.string.sub_product_card_plan_price_year, "$39.99"},
            {2131953198, "$4.99"},
            {2131953196, "$39.99"},
            {2131953197, "$4.99"},
            {2131953202, 7},
            {2131953193, null, null},
    };

    /**
     * Each row is a string or plural id and the template keys the code puts, comma-separated with
     * no spaces, since split would keep a space as part of the key. The lists are compared as
     * sets, so their order does not matter, though they are kept alphabetical. Plural and plain
     * string rows are mixed and told apart at run time by resource type. For example,
     * stats_plays_description must hold exactly {episodes_count}, {plays_duration} and
     * {series_count}; a fourth key in the template, or one of the three missing, fails.
     */
    private static final Object[][] PHRASE = {
            {R.plurals.action_batch_delete_confirmation, "count"},
            {R.plurals.bookmarks_count, "count"},
            {R.plurals.bookmarks_summary, "bookmarks_count,episodes_summary"},
            {R.plurals.bookmarks_summary_episodes, "episodes_count"},
            {R.plurals.chapters_count, "count"},
            {R.plurals.context_share_multiple_episodes, "episode_title,episodes_count"},
            {R.plurals.download_info_downloaded_episodes_stats, "count"},
            {R.plurals.download_info_error, "count"},
            {R.plurals.downloads_notification_downloading_podcast_multiple, "count"},
            {R.plurals.downloads_played_episodes_not_displayed_info, "episode_count"},
            {R.plurals.downloads_tab_downloaded, "episode_count"},
            {R.plurals.downloads_tab_errors, "episode_count"},
            {R.plurals.downloads_tab_queued, "episode_count"},
            {R.plurals.duration_days, "value"},
            {R.plurals.duration_hours, "value"},
            {R.plurals.duration_minutes, "value"},
            {R.plurals.episode_in_playlists, "count"},
            {R.plurals.episode_menu_bookmarks_count, "count"},
            {R.plurals.import_opml_local_file_search_results, "count"},
            {R.plurals.mark_episodes_played_note, "episodes_count"},
            {R.plurals.power_downloading_wifi_option_whitelist_description_additional, "count"},
            {R.plurals.premium_stats_bookmarks_description, "bookmarks_count"},
            {R.plurals.premium_stats_bookmarks_share, "bookmarks_count"},
            {R.plurals.premium_stats_bookmarks_title, "bookmarks_count"},
            {R.plurals.premium_stats_compression_description, "compression_size,episodes_count"},
            {R.plurals.premium_stats_local_media_description, "media_count,playlists_count"},
            {R.plurals.premium_stats_local_media_description_playlists, "playlists_count"},
            {R.plurals.premium_stats_local_media_share, "media_count"},
            {R.plurals.premium_stats_local_media_title, "media_count"},
            {R.plurals.premium_stats_media_backup_description, "backup_size,episodes_count,playlists_count"},
            {R.plurals.premium_stats_media_backup_share, "backup_size,episodes_count"},
            {R.plurals.premium_stats_plays_description, "episodes_count,playlists_count"},
            {R.plurals.premium_stats_plays_share, "episodes_count"},
            {R.plurals.remove_from_playlist_confirmation, "count"},
            {R.plurals.search_tab_episodes, "count"},
            {R.plurals.search_tab_series, "count"},
            {R.plurals.search_tab_subscribed, "count"},
            {R.plurals.search_tab_topics, "count"},
            {R.plurals.series_followers_count, "count"},
            {R.plurals.setting_download_limits_series_summary, "series_count"},
            {R.plurals.setting_download_limits_summary, "episodes_count,series_download_limits_summary"},
            {R.plurals.setting_how_often_to_update_option_set_sync_times_description_additional, "count"},
            {R.plurals.setting_playback_mark_played_end_zone_duration_minutes, "value"},
            {R.plurals.setting_playback_mark_played_end_zone_duration_seconds, "value"},
            {R.plurals.settings_auto_delete_warning, "episodes_count"},
            {R.plurals.settings_notification_category_turn_all_off_confirmation, "category_name,series_count"},
            {R.plurals.settings_notification_category_turn_all_on_confirmation, "category_name,series_count"},
            {R.plurals.settings_notification_turn_all_off_confirmation, "notifications_count"},
            {R.plurals.settings_notification_turn_all_on_confirmation, "notifications_count"},
            {R.plurals.settings_play_pause_between_episodes_value, "number"},
            {R.plurals.settings_playback_jump_duration, "value"},
            {R.plurals.settings_playback_sleep_timer_how_long_to_extend_value, "extend_value"},
            {R.plurals.sleep_timer_extended_message, "extend_value"},
            {R.plurals.sleep_timer_shake_to_extend_by, "extend_value"},
            {R.plurals.space_saver_compress_existing_downloads_message, "count"},
            {R.plurals.stats_downloads_description, "downloads_size,episodes_count,series_count"},
            {R.plurals.stats_downloads_description_series, "series_count"},
            {R.plurals.stats_downloads_share, "episodes_count"},
            {R.plurals.stats_likes_description, "episodes_count,series_count"},
            {R.plurals.stats_likes_description_series, "series_count"},
            {R.plurals.stats_likes_share, "episodes_count"},
            {R.plurals.stats_likes_title, "likes_count"},
            {R.plurals.stats_local_media_description, "local_media_count,local_media_size"},
            {R.plurals.stats_local_media_share, "local_media_count"},
            {R.plurals.stats_local_media_title, "local_media_count"},
            {R.plurals.stats_plays_description, "episodes_count,plays_duration,series_count"},
            {R.plurals.stats_plays_description_series, "series_count"},
            {R.plurals.stats_subscriptions_description, "categories,subscriptions_count"},
            {R.plurals.stats_subscriptions_description_categories, "categories,other_categories_count"},
            {R.plurals.stats_subscriptions_description_short, "subscriptions_count"},
            {R.plurals.stats_subscriptions_share, "subscriptions_count"},
            {R.plurals.stats_subscriptions_title, "categories_count,subscriptions_count"},
            {R.plurals.stats_subscriptions_title_short, "subscriptions_count"},
            {R.plurals.subscribed_in_categories, "categories_count"},
            {R.plurals.time_ago_days, "time"},
            {R.plurals.time_ago_hours, "time"},
            {R.plurals.time_ago_minutes, "time"},
            {R.plurals.time_ago_weeks, "time"},
            {R.plurals.time_ago_years, "time"},
            {R.string.alert_un_star_confirmation, "channel_title"},
            {R.string.alert_un_subscribe_confirmation, "series_title"},
            {R.string.battery_saver_app_detected_info, "app_name"},
            {R.string.billing_cycle_dialog_title_v2, "premium_plan"},
            {R.string.billing_cycle_year_save, "save"},
            {R.string.billing_plan_upgrade_btn_billed_yearly_at, "price"},
            {R.string.billing_plan_upgrade_btn_description_price_v2, "price"},
            {R.string.billing_plan_upgrade_btn_subtitle_start_free_trial, "price"},
            {R.string.billing_plan_upgrade_btn_title_price, "price"},
            {R.string.billing_plan_upgrade_btn_title_upgrade_for, "price"},
            {R.string.billing_plan_upgrade_description_trial_v2, "trial_length_days"},
            {R.string.billing_price_per_month, "price"},
            {R.string.billing_price_per_year, "price"},
            {R.string.billing_price_per_year_with_introductory_price, "introductory_price,price"},
            {R.string.bookmarks_time_instructions, "finish_time,start_time"},
            {R.string.catalogue_empty_series_check_subchannels, "channel_name"},
            {R.string.catalogue_series_similar_to, "title"},
            {R.string.context_episode_subscribe_series, "series_title"},
            {R.string.dialog_translation_volunteer_description, "language_name"},
            {R.string.dialog_translation_volunteer_title, "heart_icon,language_name"},
            {R.string.dialog_whats_next_current_playlist, "playlist_name"},
            {R.string.dialog_whats_next_switch_to_playlist, "playlist_name"},
            {R.string.download_info_downloading, "episode_title"},
            {R.string.download_info_queued_downloading, "queued_episodes_count"},
            {R.string.downloads_custom_folder_current_setting, "path_value"},
            {R.string.downloads_space_saver_info_message, "compressed_size,compressed_size_percentage,size,space_saver_setting"},
            {R.string.episode_archived_description_short_v2, "archived_date"},
            {R.string.episode_detail_archived_description, "archived_date,time_ago"},
            {R.string.episode_detail_delete_dialog_download_date, "date"},
            {R.string.episode_detail_download_error_technical_info, "error_info"},
            {R.string.episode_detail_downloaded_status_dialog_compression_can_not_more, "date,size"},
            {R.string.episode_detail_downloaded_status_dialog_compression_pending, "date,size"},
            {R.string.episode_detail_downloaded_status_dialog_episode_info, "compressed_size,compressed_size_percentage,date,size"},
            {R.string.episode_detail_latest_played, "time_ago"},
            {R.string.episode_series_fragment_empty_title_v3, "category_name"},
            {R.string.error_min_password_length, "minimum_password_length"},
            {R.string.faq_help_prefiled, "topic,url"},
            {R.string.feature_promo_language_translation_title, "language"},
            {R.string.full_player_chapter_number_v2, "chapter_number,chapters_count"},
            {R.string.fullscreen_player_menu_playlist, "playlist"},
            {R.string.import_not_found, "count"},
            {R.string.import_opml_another_app, "app_name"},
            {R.string.import_opml_ready, "series_count"},
            {R.string.import_subscribed_success, "count"},
            {R.string.import_your_feeds_tab2_not_found_count, "feeds_count"},
            {R.string.import_your_feeds_tab_found, "series_count"},
            {R.string.increase_all_download_limits_by, "count"},
            {R.string.increase_all_download_limits_by_in_category_v2, "category_name,count"},
            {R.string.likes_public_notice, "name"},
            {R.string.loading_channel, "channel_title"},
            {R.string.mark_episodes_played_title, "channel_title"},
            {R.string.menu_edit_channel, "channel_title"},
            {R.string.menu_share_channel, "channel_title"},
            {R.string.menu_sort_order, "order_value"},
            {R.string.menu_sort_series, "order_value"},
            {R.string.power_downloading_wifi_list_setting_location_service_required_description, "wifi_list"},
            {R.string.power_downloading_wifi_option_black_list_description, "networks"},
            {R.string.power_downloading_wifi_option_blacklist, "networks"},
            {R.string.power_downloading_wifi_option_blacklist_description, "networks"},
            {R.string.power_downloading_wifi_option_blacklist_description_v2, "networks"},
            {R.string.power_downloading_wifi_option_white_list_description, "networks"},
            {R.string.power_downloading_wifi_option_whitelist, "networks"},
            {R.string.power_downloading_wifi_option_whitelist_description, "networks"},
            {R.string.power_downloading_wifi_option_whitelist_description_v2, "networks"},
            {R.string.power_downloading_wifi_permission_required_description, "wifi_list"},
            {R.string.premium_free_trial_period, "trial_length_days"},
            {R.string.premium_learn_about_plan, "plan_name"},
            {R.string.premium_plan_price_after_trial, "price"},
            {R.string.premium_plan_price_no_trial, "price"},
            {R.string.premium_stats_compression_share, "compression_size"},
            {R.string.premium_stats_compression_title, "compression_size"},
            {R.string.premium_stats_downloads_compression_description, "compressed_size,original_size"},
            {R.string.premium_stats_media_backup_title, "backup_size"},
            {R.string.premium_stats_plays_title, "episodes_count"},
            {R.string.premium_stats_settings_sync_description, "global_settings_count,series_settings_count"},
            {R.string.premium_stats_settings_sync_share, "settings_count"},
            {R.string.premium_stats_settings_sync_title, "settings_count"},
            {R.string.premium_trial_plan_setting, "plan_name"},
            {R.string.premium_upgrade_to_higher_plan_info, "current_plan,new_plan"},
            {R.string.promo_premium_plan_discount, "discount_value"},
            {R.string.report_problem_template_series, "numeric_url,report_body,series_id,series_title,share_url"},
            {R.string.sales_feature_learn_more_about_feature, "feature_name"},
            {R.string.sales_feature_learn_more_faq, "feature_name"},
            {R.string.search_for_tag, "search_term"},
            {R.string.search_results_title, "search_phrase"},
            {R.string.series_creator_info_show_more_shows_v2, "creator_name"},
            {R.string.series_detail_archived_replaced, "series_title"},
            {R.string.series_detail_archived_replaced_v2, "series_title"},
            {R.string.series_detail_download_settings_dialog_reset, "limit"},
            {R.string.series_detail_fetch_more_info, "time_ago"},
            {R.string.series_detail_settings_download_limit_value_global, "value"},
            {R.string.series_detail_settings_title, "series_title"},
            {R.string.series_sort_order, "sort_order"},
            {R.string.set_all_download_limits_to_zero_in_category, "category_name"},
            {R.string.setting_how_often_to_update_option_set_sync_times_description, "sync_times"},
            {R.string.settings_about_content, "current_year"},
            {R.string.settings_about_share_app_text, "play_store_link"},
            {R.string.settings_about_share_app_text_no_translation, "play_store_link"},
            {R.string.settings_about_translation_volunteer_title, "language_name"},
            {R.string.settings_about_version, "version_number"},
            {R.string.settings_account_export_subscriptions_description, "url"},
            {R.string.settings_account_subscriptions_public_description, "url"},
            {R.string.settings_account_subscriptions_public_off_desc, "url"},
            {R.string.settings_account_subscriptions_public_on_desc, "url"},
            {R.string.settings_account_username_dialog_instruction_1, "user_settings_url"},
            {R.string.settings_app_sync_last_time, "time_value"},
            {R.string.settings_app_update_last_time, "date"},
            {R.string.settings_display_change_language_default_v3, "language"},
            {R.string.settings_display_series_grid_item_style_desc, "list_of_features"},
            {R.string.settings_display_series_tiles_description, "count"},
            {R.string.settings_logged_in_as, "username"},
            {R.string.settings_series_episodes_sort_order_temporary_warning, "order_value"},
            {R.string.settings_sync_last_time, "time_value"},
            {R.string.share_episode_subject, "episode_title"},
            {R.string.share_episode_text, "episode_link,episode_title,series_title"},
            {R.string.share_podcast_text_v2, "podcast_link,podcast_title"},
            {R.string.stats_downloads_title, "downloads_size"},
            {R.string.stats_likes_promo, "web_link"},
            {R.string.stats_plays_premium_promo, "web_link"},
            {R.string.stats_plays_share, "plays_duration"},
            {R.string.stats_plays_title, "plays_duration"},
            {R.string.stats_subscriptions_promo, "web_link"},
            {R.string.stats_usage_since, "date"},
            {R.string.themes_switcher_active_theme_dark_title, "theme_name"},
            {R.string.themes_switcher_active_theme_light_title, "theme_name"},
            {R.string.themes_switcher_active_theme_title, "theme_name"},
            {R.string.themes_switcher_confirm_theme, "theme_name"},
            {R.string.themes_switcher_confirm_theme_dark, "theme_name"},
            {R.string.themes_switcher_confirm_theme_delete, "theme_name"},
            {R.string.themes_switcher_confirm_theme_light, "theme_name"},
            {R.string.time_ago_short_days, "time"},
            {R.string.time_ago_short_hours, "time"},
            {R.string.time_ago_short_minutes, "time"},
            {R.string.time_ago_short_weeks, "time"},
            {R.string.time_ago_short_years, "time"},
            {R.string.time_ago_single_char_days, "time"},
            {R.string.time_ago_single_char_hours, "time"},
            {R.string.time_ago_single_char_minutes, "time"},
            {R.string.time_ago_single_char_weeks, "time"},
            {R.string.time_ago_single_char_years, "time"},
            {R.string.time_and_interval_daily, "time"},
            {R.string.time_and_interval_every_few_days, "time"},
            {R.string.time_and_interval_every_few_hours, "time"},
            {R.string.time_and_interval_every_few_months, "time"},
            {R.string.time_and_interval_fortnightly, "time"},
            {R.string.time_and_interval_monthly, "time"},
            {R.string.time_and_interval_weekly, "time"},
            {R.string.translation_feedback_body, "language"},
            {R.string.updating_to_setting, "setting_value"},
            {R.string.upgrade_discount_save_percentage, "save"},
            {R.string.whats_new_version_title, "codename"},
    };

    /**
     * Taken from the Robolectric application; JUnit makes a new instance per test, so every row of
     * one test shares this Resources.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Each string is checked by actually formatting it, so a row that throws or formats to empty
     * text fails, and the test stops at the first failing row, leaving later rows unchecked.
     */
    @Test
    public void formatStringsTakeTheCallersArguments() {
        // The id is cast to Integer; the bare-number ids box to Integer as well, so every row
        // passes the cast.
        for (Object[] row : FORMAT) {
            // copyOfRange drops the id and keeps the arguments: {network_details_plays, 12L,
            // 3400L} gives [12L, 3400L], and {confirm_email_resend_in, 30} gives [30]. getString
            // with arguments formats through String.format, so a wrong type or missing argument
            // throws out of the loop and fails the test with that exception rather than the
            // assertion below.
            String text = res.getString((Integer) row[0], Arrays.copyOfRange(row, 1, row.length));
            // Only emptiness is asserted, not the text itself; the entry name as message names the
            // failing row even when its id is a bare number.
            assertFalse(res.getResourceEntryName((Integer) row[0]), text.isEmpty());
        }
    }

    /**
     * For plurals the keys are compared once per quantity checked, since each quantity has its own
     * text.
     */
    @Test
    public void phraseTemplatesHoldExactlyTheKeysTheCodePuts() {
        for (Object[] row : PHRASE) {
            int id = (Integer) row[0];
            // Splitting "date,size" gives {date, size}; as TreeSets both sides print sorted, so a
            // failure message lines the two lists up.
            TreeSet<String> expected = new TreeSet<>(Arrays.asList(((String) row[1]).split(",")));
            // getResourceTypeName gives "plurals" for R.plurals ids and "string" for R.string ids;
            // only plurals are read with a quantity.
            boolean plural = "plurals".equals(res.getResourceTypeName(id));
            // A plural's texts per quantity class can each hold their own keys; in English 1
            // selects the "one" text and 7 the "other" text, so both usual variants are checked. A
            // plain string is simply read twice with the same result.
            for (int quantity : new int[] {1, 7}) {
                String text = plural ? res.getQuantityString(id, quantity) : res.getString(id);
                // The message holds the entry name and the text read, so a failure shows the
                // template itself. A key used twice counts once, and a key extra or missing on
                // either side fails.
                assertEquals(res.getResourceEntryName(id) + ": " + text, expected, keys(text));
            }
        }
    }

    /**
     * A style without one of the attributes, in its own definition or through its parent, fails
     * with the style and attribute names.
     */
    @Test
    public void appThemeGivesTheColoursActiveThemeReads() {
        // These eight attributes are resolved under every style below; one added here is picked up
        // by the loop.
        int[] attrs = {R.attr.themedBackgroundColor, R.attr.themedBodyText1Color, R.attr.themedBodyText2Color,
                R.attr.themedBodyText3Color, R.attr.themedDividerColor, R.attr.themedPrimaryColor,
                R.attr.themedPrimaryDarkColor, R.attr.themedTintColorPrimary};
        // The base theme and three variants, each resolved on its own, so a variant whose parent
        // chain lacks an attribute fails too.
        for (int style : new int[] {R.style.Theme_PlayerFM, R.style.Theme_PlayerFM_Font_System,
                R.style.Theme_PlayerFM_TranslucentStatusTrue, R.style.Theme_PlayerFM_EpisodeDetailPopup}) {
            // ContextThemeWrapper applies the style to the application context;
            // obtainStyledAttributes resolves the attributes in array order, so index i of the
            // TypedArray matches attrs[i].
            TypedArray a = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style).obtainStyledAttributes(attrs);
            for (int i = 0; i < attrs.length; i++) {
                // hasValue only tells whether the theme defines the attribute; its value is not
                // checked, so any colour passes.
                assertTrue(res.getResourceEntryName(style) + " " + res.getResourceEntryName(attrs[i]), a.hasValue(i));
            }
            // Hands the TypedArray back once every attribute of this style is checked.
            a.recycle();
        }
    }

    /**
     * Collects the names inside braces: "{count} of {episodes_count}" gives {count,
     * episodes_count}. Only lowercase letters and underscores count, so "{0}" or "{Count}" are not
     * seen as keys; the pattern is compiled on each call.
     */
    private static TreeSet<String> keys(String text) {
        TreeSet<String> keys = new TreeSet<>();
        Matcher m = Pattern.compile("\\{([a-z_]+)\\}").matcher(text);
        // find moves past each match, so every key occurrence is seen and the set drops repeats.
        while (m.find()) {
            keys.add(m.group(1));
        }
        // Text with no keys gives an empty set, which never equals a row's list, since every row
        // names at least one key.
        return keys;
    }
}
