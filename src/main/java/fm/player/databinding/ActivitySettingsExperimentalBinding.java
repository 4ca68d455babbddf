/*
 * Inflates the experimental settings screen layout and collects its views into 128 typed public
 * final fields, so callers reach each view without doing their own lookups. Control flows from
 * either inflate overload into bind. bind looks up every view by its R.id, in a fixed order, under
 * the given root and hands the results to the private constructor. The first lookup that yields
 * null ends the lookups, and that view's resource name is reported through ActivityChecks.fail
 * instead of a binding being built. A binding holds no mutable state: it is a one-time snapshot of
 * view references under one root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.experimental.ExpandableSectionView;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.SwitchTintAccentColorBodyText1;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this type. Instances
 * come only from bind, because the constructor is private. Every field is final, so a binding
 * never changes which view it points at once it has been created.
 */
public final class ActivitySettingsExperimentalBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind passes the same cast root for this
   * field and for containerWrapper, so both hold one RelativeLayout object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.app_font. It is the first lookup in bind, so a layout missing this view has it
   * reported before any other id is checked.
   */
  @NonNull
  public final ButtonTintAccentColor appFont;

  /**
   * Bound to R.id.backup_text. It is one of seven TextViewBodyText1 fields, with currentWifiName,
   * fcmToken, filePath, firebaseExperimentsToken, membershipPhase and screenHeightDp.
   */
  @NonNull
  public final TextViewBodyText1 backupText;

  /**
   * Bound to R.id.browser_login. Like every button field here it is typed as
   * ButtonTintAccentColor, so callers get that subtype without casting.
   */
  @NonNull
  public final ButtonTintAccentColor browserLogin;

  /**
   * Bound to R.id.change_country. bind looks it up after browserLogin and before changeLocale,
   * following the alphabetical order of the ids.
   */
  @NonNull
  public final ButtonTintAccentColor changeCountry;

  /**
   * Bound to R.id.change_locale.
   */
  @NonNull
  public final ButtonTintAccentColor changeLocale;

  /**
   * Bound to R.id.clear_whatsnew_json. It is the last lookup before containerWrapper, which needs
   * no lookup at all.
   */
  @NonNull
  public final ButtonTintAccentColor clearWhatsnewJson;

  /**
   * Not found by id. bind assigns it the root itself, cast to RelativeLayout, so it always refers
   * to the same object as rootView and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerWrapper;

  /**
   * Bound to R.id.continuous_play_stream_warning. It is the first lookup after the root cast, so a
   * root of the wrong class fails before reaching it.
   */
  @NonNull
  public final ButtonTintAccentColor continuousPlayStreamWarning;

  /**
   * Bound to R.id.crash_app. Each field name is its id with the underscores removed and each
   * following word capitalised, e.g. crash_app becomes crashApp.
   */
  @NonNull
  public final ButtonTintAccentColor crashApp;

  /**
   * Bound to R.id.current_wifi_name, a TextViewBodyText1 rather than a button.
   */
  @NonNull
  public final TextViewBodyText1 currentWifiName;

  /**
   * Bound to R.id.delete_session.
   */
  @NonNull
  public final ButtonTintAccentColor deleteSession;

  /**
   * Bound to R.id.disable_shared_transitions. It is the first of seven CheckBoxTintAccentColor
   * fields, with displayImageSource, experimentalDisableGold, logResponseHeaders,
   * updateInterval3mins, useCandidate and useExperimantalHostname.
   */
  @NonNull
  public final CheckBoxTintAccentColor disableSharedTransitions;

  /**
   * Bound to R.id.display_image_source, a CheckBoxTintAccentColor.
   */
  @NonNull
  public final CheckBoxTintAccentColor displayImageSource;

  /**
   * Bound to R.id.experimental_disable_gold, a CheckBoxTintAccentColor.
   */
  @NonNull
  public final CheckBoxTintAccentColor experimentalDisableGold;

  /**
   * A plain LinearLayout bound to R.id.experimental_settings. Adding or removing its children
   * changes the shown layout but never the other fields, which keep their own final references.
   */
  @NonNull
  public final LinearLayout experimentalSettings;

  /**
   * Bound to R.id.export_db.
   */
  @NonNull
  public final ButtonTintAccentColor exportDb;

  /**
   * Bound to R.id.fcm_token, a TextViewBodyText1.
   */
  @NonNull
  public final TextViewBodyText1 fcmToken;

  /**
   * Bound to R.id.file_path, a TextViewBodyText1.
   */
  @NonNull
  public final TextViewBodyText1 filePath;

  /**
   * The first of eight SwitchTintAccentColorBodyText1 fields. Its id is this field name written in
   * snake case.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 firebaseExperimentsDevModeSwitch;

  /**
   * A TextViewBodyText1 found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewBodyText1 firebaseExperimentsToken;

  /**
   * A LinearLayout separate from firebaseExperimentsVariantsContainer. Each has its own id and its
   * own null check, so both must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout firebaseExperimentsVariants;

  /**
   * A LinearLayout looked up right after firebaseExperimentsVariants. This class treats the two as
   * independent references and does not rely on how they are nested.
   */
  @NonNull
  public final LinearLayout firebaseExperimentsVariantsContainer;

  /**
   * A button found by the snake-case form of this field's name. bind looks up the reset and
   * restart-app buttons one after the other.
   */
  @NonNull
  public final ButtonTintAccentColor firebaseExperimentsVariantsReset;

  /**
   * A button looked up right after the reset button above and before the bold title below.
   */
  @NonNull
  public final ButtonTintAccentColor firebaseExperimentsVariantsRestartApp;

  /**
   * The only TextViewBoldBodyText2 field. It is looked up after the two buttons declared just
   * above it.
   */
  @NonNull
  public final TextViewBoldBodyText2 firebaseExperimentsVariantsTitle;

  /**
   * Bound to R.id.force_exception.
   */
  @NonNull
  public final ButtonTintAccentColor forceException;

  /**
   * An EditTextTintAccentColor bound to R.id.hostname. It is one of five editable text fields,
   * with takeScreenshotsPassword, testQueriesCount, testWhatsnewInput and userAgent.
   */
  @NonNull
  public final EditTextTintAccentColor hostname;

  /**
   * The only field typed with the framework Spinner class rather than a themed view, bound to
   * R.id.hostnames_spinner.
   */
  @NonNull
  public final Spinner hostnamesSpinner;

  /**
   * A SwitchTintAccentColorBodyText1 found by the snake-case form of this field's name.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 latoUseLightFontSwitch;

  /**
   * Bound to R.id.log_response_headers, a CheckBoxTintAccentColor.
   */
  @NonNull
  public final CheckBoxTintAccentColor logResponseHeaders;

  /**
   * Bound to R.id.make_download_errors.
   */
  @NonNull
  public final ButtonTintAccentColor makeDownloadErrors;

  /**
   * Bound to R.id.membership_phase, a TextViewBodyText1.
   */
  @NonNull
  public final TextViewBodyText1 membershipPhase;

  /**
   * Bound to R.id.open_campaign_picker. It is the first of three open_* buttons, which are looked
   * up one after the other.
   */
  @NonNull
  public final ButtonTintAccentColor openCampaignPicker;

  /**
   * Bound to R.id.open_diagnostic_view.
   */
  @NonNull
  public final ButtonTintAccentColor openDiagnosticView;

  /**
   * Bound to R.id.open_downloads.
   */
  @NonNull
  public final ButtonTintAccentColor openDownloads;

  /**
   * Bound to R.id.play_audio_chime. In the numbered variants, a trailing _2 or _3 in the id
   * becomes a bare digit, so play_audio_chime_2 maps to playAudioChime2.
   */
  @NonNull
  public final ButtonTintAccentColor playAudioChime;

  /**
   * Bound to R.id.play_audio_chime_2. It is a separate view from playAudioChime and has its own
   * null check.
   */
  @NonNull
  public final ButtonTintAccentColor playAudioChime2;

  /**
   * Bound to R.id.play_audio_chime_3.
   */
  @NonNull
  public final ButtonTintAccentColor playAudioChime3;

  /**
   * Bound to R.id.reset_application.
   */
  @NonNull
  public final ButtonTintAccentColor resetApplication;

  /**
   * Bound to R.id.reset_sales_pages_download_time.
   */
  @NonNull
  public final ButtonTintAccentColor resetSalesPagesDownloadTime;

  /**
   * Bound to R.id.restore_history.
   */
  @NonNull
  public final ButtonTintAccentColor restoreHistory;

  /**
   * Bound to R.id.screen_height_dp, the last of the TextViewBodyText1 fields in lookup order.
   */
  @NonNull
  public final TextViewBodyText1 screenHeightDp;

  /**
   * An ExpandableSectionView bound to R.id.screenshots_section_container. It is the only field
   * whose type comes from the experimental settings UI package rather than the themed-views
   * package.
   */
  @NonNull
  public final ExpandableSectionView screenshotsSectionContainer;

  /**
   * The framework ScrollView bound to R.id.scroll_view. It is found by id like any other child,
   * unlike the RelativeLayout root, which is taken as given.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound to R.id.send_sync_logs.
   */
  @NonNull
  public final ButtonTintAccentColor sendSyncLogs;

  /**
   * Bound to R.id.share_db.
   */
  @NonNull
  public final ButtonTintAccentColor shareDb;

  /**
   * A SwitchTintAccentColorBodyText1 bound to R.id.show_analytics_switch.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 showAnalyticsSwitch;

  /**
   * A button found by the snake-case form of this field's name. It is the first of the show_*
   * buttons, which bind looks up in alphabetical order.
   */
  @NonNull
  public final ButtonTintAccentColor showAndroidAutoPromo;

  /**
   * Bound to R.id.show_currency_transactions.
   */
  @NonNull
  public final ButtonTintAccentColor showCurrencyTransactions;

  /**
   * Bound to R.id.show_email_recommendations_promo.
   */
  @NonNull
  public final ButtonTintAccentColor showEmailRecommendationsPromo;

  /**
   * Bound to R.id.show_feature_promo_dialog.
   */
  @NonNull
  public final ButtonTintAccentColor showFeaturePromoDialog;

  /**
   * Bound to R.id.show_feature_promo_dialog_positive_negative. This id is separate from
   * show_feature_promo_dialog, so both buttons must exist in the layout.
   */
  @NonNull
  public final ButtonTintAccentColor showFeaturePromoDialogPositiveNegative;

  /**
   * Bound to R.id.show_featured_podcasts_episodes.
   */
  @NonNull
  public final ButtonTintAccentColor showFeaturedPodcastsEpisodes;

  /**
   * Bound to R.id.show_featured_podcasts_series.
   */
  @NonNull
  public final ButtonTintAccentColor showFeaturedPodcastsSeries;

  /**
   * A button found by the snake-case form of this field's name.
   */
  @NonNull
  public final ButtonTintAccentColor showGoogleSignupFailedDialog;

  /**
   * Bound to R.id.show_language_translation_promo.
   */
  @NonNull
  public final ButtonTintAccentColor showLanguageTranslationPromo;

  /**
   * Bound to R.id.show_low_storage_warning_dialog.
   */
  @NonNull
  public final ButtonTintAccentColor showLowStorageWarningDialog;

  /**
   * Bound to R.id.show_new_whatsnew.
   */
  @NonNull
  public final ButtonTintAccentColor showNewWhatsnew;

  /**
   * A SwitchTintAccentColorBodyText1 bound to R.id.show_scores. Its type, not its name, is what
   * marks it as a switch.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 showScores;

  /**
   * Bound to R.id.show_series_episode_mode_tooltip.
   */
  @NonNull
  public final ButtonTintAccentColor showSeriesEpisodeModeTooltip;

  /**
   * Bound to R.id.show_signup_prompt.
   */
  @NonNull
  public final ButtonTintAccentColor showSignupPrompt;

  /**
   * Bound to R.id.show_subscriptions_episodes_recommendations.
   */
  @NonNull
  public final ButtonTintAccentColor showSubscriptionsEpisodesRecommendations;

  /**
   * Bound to R.id.show_subscriptions_episodes_recommendations_sample. It is separate from the
   * button declared above and is checked on its own.
   */
  @NonNull
  public final ButtonTintAccentColor showSubscriptionsEpisodesRecommendationsSample;

  /**
   * A button found by the snake-case form of this field's name.
   */
  @NonNull
  public final ButtonTintAccentColor showTwitterPromo;

  /**
   * Bound to R.id.show_wifi_list_permission_dialog.
   */
  @NonNull
  public final ButtonTintAccentColor showWifiListPermissionDialog;

  /**
   * A SwitchTintAccentColorBodyText1 found by the snake-case form of this field's name.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 showZenDenPlaylist;

  /**
   * A SwitchTintAccentColorBodyText1 looked up right after the switch above, under its own id.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 showZenDenPlaylistPromo;

  /**
   * A SwitchTintAccentColorBodyText1 bound to R.id.sponsored_content_use_test_environment.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 sponsoredContentUseTestEnvironment;

  /**
   * The only TextViewRegularBodyText1 field, bound to R.id.stats_view.
   */
  @NonNull
  public final TextViewRegularBodyText1 statsView;

  /**
   * The first of the TextViewTintAccentColor fields, all of whose ids start with support_. This
   * binding attaches no listeners to them, so any click handling is set up by whoever holds the
   * binding.
   */
  @NonNull
  public final TextViewTintAccentColor supportChangeAppFont;

  /**
   * Bound to R.id.support_clear_images.
   */
  @NonNull
  public final TextViewTintAccentColor supportClearImages;

  /**
   * Bound to R.id.support_debug_analytics.
   */
  @NonNull
  public final TextViewTintAccentColor supportDebugAnalytics;

  /**
   * Bound to R.id.support_detail_screens_toggle_swiping.
   */
  @NonNull
  public final TextViewTintAccentColor supportDetailScreensToggleSwiping;

  /**
   * Bound to R.id.support_disable_controls_direct_forward_back. It is a separate view from the
   * enable variant below.
   */
  @NonNull
  public final TextViewTintAccentColor supportDisableControlsDirectForwardBack;

  /**
   * Bound to R.id.support_discovery_show_scores.
   */
  @NonNull
  public final TextViewTintAccentColor supportDiscoveryShowScores;

  /**
   * Bound to R.id.support_enable_controls_direct_forward_back.
   */
  @NonNull
  public final TextViewTintAccentColor supportEnableControlsDirectForwardBack;

  /**
   * Bound to R.id.support_enable_custom_series_rank.
   */
  @NonNull
  public final TextViewTintAccentColor supportEnableCustomSeriesRank;

  /**
   * Bound to R.id.support_features_experiments_reset.
   */
  @NonNull
  public final TextViewTintAccentColor supportFeaturesExperimentsReset;

  /**
   * Bound to R.id.support_force_history_upload.
   */
  @NonNull
  public final TextViewTintAccentColor supportForceHistoryUpload;

  /**
   * Bound to R.id.support_force_sync_history.
   */
  @NonNull
  public final TextViewTintAccentColor supportForceSyncHistory;

  /**
   * Bound to R.id.support_force_sync_subscribed_series_tagging.
   */
  @NonNull
  public final TextViewTintAccentColor supportForceSyncSubscribedSeriesTagging;

  /**
   * Bound to R.id.support_full_player_toggle_thumbs_actions.
   */
  @NonNull
  public final TextViewTintAccentColor supportFullPlayerToggleThumbsActions;

  /**
   * Bound to R.id.support_import. The support_import_* ids that follow are separate views, each
   * checked on its own.
   */
  @NonNull
  public final TextViewTintAccentColor supportImport;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportFeedItunes;

  /**
   * Bound to R.id.support_import_feed_private.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportFeedPrivate;

  /**
   * Bound to R.id.support_import_feed_public.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportFeedPublic;

  /**
   * The first of six support_import_opml_another_app_* views, each with its own id and null check.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppCastbox;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name. Its id is longer
   * than the one above, so it is a separate view.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppCastboxPodcastPlayer;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppPocketCasts;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppPodcastAddict;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppPodcastRepublic;

  /**
   * A TextViewTintAccentColor found by the snake-case form of this field's name.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlAnotherAppRadioPublic;

  /**
   * Bound to R.id.support_import_opml_file, the last of the support_import_* views.
   */
  @NonNull
  public final TextViewTintAccentColor supportImportOpmlFile;

  /**
   * Bound to R.id.support_logs_notification.
   */
  @NonNull
  public final TextViewTintAccentColor supportLogsNotification;

  /**
   * Bound to R.id.support_migrate_downloads.
   */
  @NonNull
  public final TextViewTintAccentColor supportMigrateDownloads;

  /**
   * Bound to R.id.support_open_tour.
   */
  @NonNull
  public final TextViewTintAccentColor supportOpenTour;

  /**
   * Bound to R.id.support_reset_series_episodes_toggle_tooltip.
   */
  @NonNull
  public final TextViewTintAccentColor supportResetSeriesEpisodesToggleTooltip;

  /**
   * Bound to R.id.support_reset_theme.
   */
  @NonNull
  public final TextViewTintAccentColor supportResetTheme;

  /**
   * Bound to R.id.support_show_single_download_limit_option.
   */
  @NonNull
  public final TextViewTintAccentColor supportShowSingleDownloadLimitOption;

  /**
   * Bound to R.id.support_update_user_country.
   */
  @NonNull
  public final TextViewTintAccentColor supportUpdateUserCountry;

  /**
   * Bound to R.id.support_upgrade, the last TextViewTintAccentColor that bind looks up.
   */
  @NonNull
  public final TextViewTintAccentColor supportUpgrade;

  /**
   * The first of three take_*_screenshots buttons for different screen classes, looked up one
   * after the other.
   */
  @NonNull
  public final ButtonTintAccentColor takePlayStorePhoneScreenshots;

  /**
   * A button found by the snake-case form of this field's name.
   */
  @NonNull
  public final ButtonTintAccentColor takePlayStoreSevenInchScreenshots;

  /**
   * A button found by the snake-case form of this field's name.
   */
  @NonNull
  public final ButtonTintAccentColor takePlayStoreTenInchScreenshots;

  /**
   * An EditTextTintAccentColor bound to R.id.take_screenshots_password. The binding holds only the
   * reference and never reads or clears the view's text.
   */
  @NonNull
  public final EditTextTintAccentColor takeScreenshotsPassword;

  /**
   * Bound to R.id.take_screenshots_password_copy_from_clipboard. bind looks it up right after the
   * text field it is named after.
   */
  @NonNull
  public final ButtonTintAccentColor takeScreenshotsPasswordCopyFromClipboard;

  /**
   * Bound to R.id.take_subscription_screenshots.
   */
  @NonNull
  public final ButtonTintAccentColor takeSubscriptionScreenshots;

  /**
   * Bound to R.id.test_activity.
   */
  @NonNull
  public final ButtonTintAccentColor testActivity;

  /**
   * Bound to R.id.test_exception. It is a separate id from force_exception, so both buttons must
   * exist.
   */
  @NonNull
  public final ButtonTintAccentColor testException;

  /**
   * A SwitchTintAccentColorBodyText1 found by the snake-case form of this field's name. It is the
   * last switch in lookup order.
   */
  @NonNull
  public final SwitchTintAccentColorBodyText1 testInternalFirebaseExperimentsVariantsToggle;

  /**
   * Bound to R.id.test_notifications.
   */
  @NonNull
  public final ButtonTintAccentColor testNotifications;

  /**
   * Bound to R.id.test_queries.
   */
  @NonNull
  public final ButtonTintAccentColor testQueries;

  /**
   * An EditTextTintAccentColor bound to R.id.test_queries_count. The binding stores only the view,
   * so turning its text into a number is left to the caller.
   */
  @NonNull
  public final EditTextTintAccentColor testQueriesCount;

  /**
   * Bound to R.id.test_whatsnew.
   */
  @NonNull
  public final ButtonTintAccentColor testWhatsnew;

  /**
   * An EditTextTintAccentColor bound to R.id.test_whatsnew_input. Its name pairs it with the
   * testWhatsnew button looked up just before it.
   */
  @NonNull
  public final EditTextTintAccentColor testWhatsnewInput;

  /**
   * Bound to R.id.trigger_onboarding.
   */
  @NonNull
  public final ButtonTintAccentColor triggerOnboarding;

  /**
   * A CheckBoxTintAccentColor bound to R.id.update_interval_3mins. The field name drops the
   * underscore that the id has before the digit.
   */
  @NonNull
  public final CheckBoxTintAccentColor updateInterval3mins;

  /**
   * The first of five upgrade_promo_* buttons, looked up in this alphabetical order: bookmarks,
   * personal_search, playlists, premium, space_saver.
   */
  @NonNull
  public final ButtonTintAccentColor upgradePromoBookmarks;

  /**
   * Bound to R.id.upgrade_promo_personal_search.
   */
  @NonNull
  public final ButtonTintAccentColor upgradePromoPersonalSearch;

  /**
   * Bound to R.id.upgrade_promo_playlists.
   */
  @NonNull
  public final ButtonTintAccentColor upgradePromoPlaylists;

  /**
   * Bound to R.id.upgrade_promo_premium.
   */
  @NonNull
  public final ButtonTintAccentColor upgradePromoPremium;

  /**
   * Bound to R.id.upgrade_promo_space_saver.
   */
  @NonNull
  public final ButtonTintAccentColor upgradePromoSpaceSaver;

  /**
   * A CheckBoxTintAccentColor bound to R.id.use_candidate.
   */
  @NonNull
  public final CheckBoxTintAccentColor useCandidate;

  /**
   * A CheckBoxTintAccentColor bound to R.id.use_experimantal_hostname. The field name follows the
   * id's spelling exactly, so renaming one side alone breaks the R.id reference in bind.
   */
  @NonNull
  public final CheckBoxTintAccentColor useExperimantalHostname;

  /**
   * An EditTextTintAccentColor bound to R.id.user_agent, the last editable text field in lookup
   * order.
   */
  @NonNull
  public final EditTextTintAccentColor userAgent;

  /**
   * Bound to R.id.whats_new_app_update. It is the first of the three whats_new_* buttons, which
   * are the final lookups in bind.
   */
  @NonNull
  public final ButtonTintAccentColor whatsNewAppUpdate;

  /**
   * Bound to R.id.whats_new_rate.
   */
  @NonNull
  public final ButtonTintAccentColor whatsNewRate;

  /**
   * Bound to R.id.whats_new_social_follow. bind calls the constructor only after this last lookup
   * succeeds.
   */
  @NonNull
  public final ButtonTintAccentColor whatsNewSocialFollow;

  /**
   * Only bind calls this constructor, passing views it has already checked for null. The
   * parameters follow the same order as the field declarations and bind's argument list. A new
   * view must go in the same position in all three, because many parameters share a type and a
   * misplaced argument would still compile.
   */
  private ActivitySettingsExperimentalBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTintAccentColor appFont, @NonNull TextViewBodyText1 backupText,
      @NonNull ButtonTintAccentColor browserLogin, @NonNull ButtonTintAccentColor changeCountry,
      @NonNull ButtonTintAccentColor changeLocale, @NonNull ButtonTintAccentColor clearWhatsnewJson,
      @NonNull RelativeLayout containerWrapper,
      @NonNull ButtonTintAccentColor continuousPlayStreamWarning,
      @NonNull ButtonTintAccentColor crashApp, @NonNull TextViewBodyText1 currentWifiName,
      @NonNull ButtonTintAccentColor deleteSession,
      @NonNull CheckBoxTintAccentColor disableSharedTransitions,
      @NonNull CheckBoxTintAccentColor displayImageSource,
      @NonNull CheckBoxTintAccentColor experimentalDisableGold,
      @NonNull LinearLayout experimentalSettings, @NonNull ButtonTintAccentColor exportDb,
      @NonNull TextViewBodyText1 fcmToken, @NonNull TextViewBodyText1 filePath,
      @NonNull SwitchTintAccentColorBodyText1 firebaseExperimentsDevModeSwitch,
      @NonNull TextViewBodyText1 firebaseExperimentsToken,
      @NonNull LinearLayout firebaseExperimentsVariants,
      @NonNull LinearLayout firebaseExperimentsVariantsContainer,
      @NonNull ButtonTintAccentColor firebaseExperimentsVariantsReset,
      @NonNull ButtonTintAccentColor firebaseExperimentsVariantsRestartApp,
      @NonNull TextViewBoldBodyText2 firebaseExperimentsVariantsTitle,
      @NonNull ButtonTintAccentColor forceException, @NonNull EditTextTintAccentColor hostname,
      @NonNull Spinner hostnamesSpinner,
      @NonNull SwitchTintAccentColorBodyText1 latoUseLightFontSwitch,
      @NonNull CheckBoxTintAccentColor logResponseHeaders,
      @NonNull ButtonTintAccentColor makeDownloadErrors, @NonNull TextViewBodyText1 membershipPhase,
      @NonNull ButtonTintAccentColor openCampaignPicker,
      @NonNull ButtonTintAccentColor openDiagnosticView, @NonNull ButtonTintAccentColor openDownloads,
      @NonNull ButtonTintAccentColor playAudioChime, @NonNull ButtonTintAccentColor playAudioChime2,
      @NonNull ButtonTintAccentColor playAudioChime3,
      @NonNull ButtonTintAccentColor resetApplication,
      @NonNull ButtonTintAccentColor resetSalesPagesDownloadTime,
      @NonNull ButtonTintAccentColor restoreHistory, @NonNull TextViewBodyText1 screenHeightDp,
      @NonNull ExpandableSectionView screenshotsSectionContainer, @NonNull ScrollView scrollView,
      @NonNull ButtonTintAccentColor sendSyncLogs, @NonNull ButtonTintAccentColor shareDb,
      @NonNull SwitchTintAccentColorBodyText1 showAnalyticsSwitch,
      @NonNull ButtonTintAccentColor showAndroidAutoPromo,
      @NonNull ButtonTintAccentColor showCurrencyTransactions,
      @NonNull ButtonTintAccentColor showEmailRecommendationsPromo,
      @NonNull ButtonTintAccentColor showFeaturePromoDialog,
      @NonNull ButtonTintAccentColor showFeaturePromoDialogPositiveNegative,
      @NonNull ButtonTintAccentColor showFeaturedPodcastsEpisodes,
      @NonNull ButtonTintAccentColor showFeaturedPodcastsSeries,
      @NonNull ButtonTintAccentColor showGoogleSignupFailedDialog,
      @NonNull ButtonTintAccentColor showLanguageTranslationPromo,
      @NonNull ButtonTintAccentColor showLowStorageWarningDialog,
      @NonNull ButtonTintAccentColor showNewWhatsnew,
      @NonNull SwitchTintAccentColorBodyText1 showScores,
      @NonNull ButtonTintAccentColor showSeriesEpisodeModeTooltip,
      @NonNull ButtonTintAccentColor showSignupPrompt,
      @NonNull ButtonTintAccentColor showSubscriptionsEpisodesRecommendations,
      @NonNull ButtonTintAccentColor showSubscriptionsEpisodesRecommendationsSample,
      @NonNull ButtonTintAccentColor showTwitterPromo,
      @NonNull ButtonTintAccentColor showWifiListPermissionDialog,
      @NonNull SwitchTintAccentColorBodyText1 showZenDenPlaylist,
      @NonNull SwitchTintAccentColorBodyText1 showZenDenPlaylistPromo,
      @NonNull SwitchTintAccentColorBodyText1 sponsoredContentUseTestEnvironment,
      @NonNull TextViewRegularBodyText1 statsView,
      @NonNull TextViewTintAccentColor supportChangeAppFont,
      @NonNull TextViewTintAccentColor supportClearImages,
      @NonNull TextViewTintAccentColor supportDebugAnalytics,
      @NonNull TextViewTintAccentColor supportDetailScreensToggleSwiping,
      @NonNull TextViewTintAccentColor supportDisableControlsDirectForwardBack,
      @NonNull TextViewTintAccentColor supportDiscoveryShowScores,
      @NonNull TextViewTintAccentColor supportEnableControlsDirectForwardBack,
      @NonNull TextViewTintAccentColor supportEnableCustomSeriesRank,
      @NonNull TextViewTintAccentColor supportFeaturesExperimentsReset,
      @NonNull TextViewTintAccentColor supportForceHistoryUpload,
      @NonNull TextViewTintAccentColor supportForceSyncHistory,
      @NonNull TextViewTintAccentColor supportForceSyncSubscribedSeriesTagging,
      @NonNull TextViewTintAccentColor supportFullPlayerToggleThumbsActions,
      @NonNull TextViewTintAccentColor supportImport,
      @NonNull TextViewTintAccentColor supportImportFeedItunes,
      @NonNull TextViewTintAccentColor supportImportFeedPrivate,
      @NonNull TextViewTintAccentColor supportImportFeedPublic,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppCastbox,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppCastboxPodcastPlayer,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppPocketCasts,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppPodcastAddict,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppPodcastRepublic,
      @NonNull TextViewTintAccentColor supportImportOpmlAnotherAppRadioPublic,
      @NonNull TextViewTintAccentColor supportImportOpmlFile,
      @NonNull TextViewTintAccentColor supportLogsNotification,
      @NonNull TextViewTintAccentColor supportMigrateDownloads,
      @NonNull TextViewTintAccentColor supportOpenTour,
      @NonNull TextViewTintAccentColor supportResetSeriesEpisodesToggleTooltip,
      @NonNull TextViewTintAccentColor supportResetTheme,
      @NonNull TextViewTintAccentColor supportShowSingleDownloadLimitOption,
      @NonNull TextViewTintAccentColor supportUpdateUserCountry,
      @NonNull TextViewTintAccentColor supportUpgrade,
      @NonNull ButtonTintAccentColor takePlayStorePhoneScreenshots,
      @NonNull ButtonTintAccentColor takePlayStoreSevenInchScreenshots,
      @NonNull ButtonTintAccentColor takePlayStoreTenInchScreenshots,
      @NonNull EditTextTintAccentColor takeScreenshotsPassword,
      @NonNull ButtonTintAccentColor takeScreenshotsPasswordCopyFromClipboard,
      @NonNull ButtonTintAccentColor takeSubscriptionScreenshots,
      @NonNull ButtonTintAccentColor testActivity, @NonNull ButtonTintAccentColor testException,
      @NonNull SwitchTintAccentColorBodyText1 testInternalFirebaseExperimentsVariantsToggle,
      @NonNull ButtonTintAccentColor testNotifications,
      @NonNull ButtonTintAccentColor testQueries,
      @NonNull EditTextTintAccentColor testQueriesCount,
      @NonNull ButtonTintAccentColor testWhatsnew,
      @NonNull EditTextTintAccentColor testWhatsnewInput,
      @NonNull ButtonTintAccentColor triggerOnboarding,
      @NonNull CheckBoxTintAccentColor updateInterval3mins,
      @NonNull ButtonTintAccentColor upgradePromoBookmarks,
      @NonNull ButtonTintAccentColor upgradePromoPersonalSearch,
      @NonNull ButtonTintAccentColor upgradePromoPlaylists,
      @NonNull ButtonTintAccentColor upgradePromoPremium,
      @NonNull ButtonTintAccentColor upgradePromoSpaceSaver,
      @NonNull CheckBoxTintAccentColor useCandidate,
      @NonNull CheckBoxTintAccentColor useExperimantalHostname,
      @NonNull EditTextTintAccentColor userAgent,
      @NonNull ButtonTintAccentColor whatsNewAppUpdate, @NonNull ButtonTintAccentColor whatsNewRate,
      @NonNull ButtonTintAccentColor whatsNewSocialFollow) {
    // rootView and containerWrapper receive the same object from bind, so the binding holds the
    // root under two names.
    this.rootView = rootView;
    this.appFont = appFont;
    this.backupText = backupText;
    this.browserLogin = browserLogin;
    this.changeCountry = changeCountry;
    this.changeLocale = changeLocale;
    this.clearWhatsnewJson = clearWhatsnewJson;
    // The same RelativeLayout as rootView, since bind passes the cast root for this parameter.
    this.containerWrapper = containerWrapper;
    this.continuousPlayStreamWarning = continuousPlayStreamWarning;
    this.crashApp = crashApp;
    this.currentWifiName = currentWifiName;
    this.deleteSession = deleteSession;
    this.disableSharedTransitions = disableSharedTransitions;
    this.displayImageSource = displayImageSource;
    this.experimentalDisableGold = experimentalDisableGold;
    this.experimentalSettings = experimentalSettings;
    this.exportDb = exportDb;
    this.fcmToken = fcmToken;
    this.filePath = filePath;
    this.firebaseExperimentsDevModeSwitch = firebaseExperimentsDevModeSwitch;
    this.firebaseExperimentsToken = firebaseExperimentsToken;
    this.firebaseExperimentsVariants = firebaseExperimentsVariants;
    this.firebaseExperimentsVariantsContainer = firebaseExperimentsVariantsContainer;
    this.firebaseExperimentsVariantsReset = firebaseExperimentsVariantsReset;
    this.firebaseExperimentsVariantsRestartApp = firebaseExperimentsVariantsRestartApp;
    this.firebaseExperimentsVariantsTitle = firebaseExperimentsVariantsTitle;
    this.forceException = forceException;
    this.hostname = hostname;
    this.hostnamesSpinner = hostnamesSpinner;
    this.latoUseLightFontSwitch = latoUseLightFontSwitch;
    this.logResponseHeaders = logResponseHeaders;
    this.makeDownloadErrors = makeDownloadErrors;
    this.membershipPhase = membershipPhase;
    this.openCampaignPicker = openCampaignPicker;
    this.openDiagnosticView = openDiagnosticView;
    this.openDownloads = openDownloads;
    this.playAudioChime = playAudioChime;
    this.playAudioChime2 = playAudioChime2;
    this.playAudioChime3 = playAudioChime3;
    this.resetApplication = resetApplication;
    this.resetSalesPagesDownloadTime = resetSalesPagesDownloadTime;
    this.restoreHistory = restoreHistory;
    this.screenHeightDp = screenHeightDp;
    this.screenshotsSectionContainer = screenshotsSectionContainer;
    this.scrollView = scrollView;
    this.sendSyncLogs = sendSyncLogs;
    this.shareDb = shareDb;
    this.showAnalyticsSwitch = showAnalyticsSwitch;
    this.showAndroidAutoPromo = showAndroidAutoPromo;
    this.showCurrencyTransactions = showCurrencyTransactions;
    this.showEmailRecommendationsPromo = showEmailRecommendationsPromo;
    this.showFeaturePromoDialog = showFeaturePromoDialog;
    this.showFeaturePromoDialogPositiveNegative = showFeaturePromoDialogPositiveNegative;
    this.showFeaturedPodcastsEpisodes = showFeaturedPodcastsEpisodes;
    this.showFeaturedPodcastsSeries = showFeaturedPodcastsSeries;
    this.showGoogleSignupFailedDialog = showGoogleSignupFailedDialog;
    this.showLanguageTranslationPromo = showLanguageTranslationPromo;
    this.showLowStorageWarningDialog = showLowStorageWarningDialog;
    this.showNewWhatsnew = showNewWhatsnew;
    this.showScores = showScores;
    this.showSeriesEpisodeModeTooltip = showSeriesEpisodeModeTooltip;
    this.showSignupPrompt = showSignupPrompt;
    this.showSubscriptionsEpisodesRecommendations = showSubscriptionsEpisodesRecommendations;
    this.showSubscriptionsEpisodesRecommendationsSample = showSubscriptionsEpisodesRecommendationsSample;
    this.showTwitterPromo = showTwitterPromo;
    this.showWifiListPermissionDialog = showWifiListPermissionDialog;
    this.showZenDenPlaylist = showZenDenPlaylist;
    this.showZenDenPlaylistPromo = showZenDenPlaylistPromo;
    this.sponsoredContentUseTestEnvironment = sponsoredContentUseTestEnvironment;
    this.statsView = statsView;
    this.supportChangeAppFont = supportChangeAppFont;
    this.supportClearImages = supportClearImages;
    this.supportDebugAnalytics = supportDebugAnalytics;
    this.supportDetailScreensToggleSwiping = supportDetailScreensToggleSwiping;
    this.supportDisableControlsDirectForwardBack = supportDisableControlsDirectForwardBack;
    this.supportDiscoveryShowScores = supportDiscoveryShowScores;
    this.supportEnableControlsDirectForwardBack = supportEnableControlsDirectForwardBack;
    this.supportEnableCustomSeriesRank = supportEnableCustomSeriesRank;
    this.supportFeaturesExperimentsReset = supportFeaturesExperimentsReset;
    this.supportForceHistoryUpload = supportForceHistoryUpload;
    this.supportForceSyncHistory = supportForceSyncHistory;
    this.supportForceSyncSubscribedSeriesTagging = supportForceSyncSubscribedSeriesTagging;
    this.supportFullPlayerToggleThumbsActions = supportFullPlayerToggleThumbsActions;
    this.supportImport = supportImport;
    this.supportImportFeedItunes = supportImportFeedItunes;
    this.supportImportFeedPrivate = supportImportFeedPrivate;
    this.supportImportFeedPublic = supportImportFeedPublic;
    this.supportImportOpmlAnotherAppCastbox = supportImportOpmlAnotherAppCastbox;
    this.supportImportOpmlAnotherAppCastboxPodcastPlayer = supportImportOpmlAnotherAppCastboxPodcastPlayer;
    this.supportImportOpmlAnotherAppPocketCasts = supportImportOpmlAnotherAppPocketCasts;
    this.supportImportOpmlAnotherAppPodcastAddict = supportImportOpmlAnotherAppPodcastAddict;
    this.supportImportOpmlAnotherAppPodcastRepublic = supportImportOpmlAnotherAppPodcastRepublic;
    this.supportImportOpmlAnotherAppRadioPublic = supportImportOpmlAnotherAppRadioPublic;
    this.supportImportOpmlFile = supportImportOpmlFile;
    this.supportLogsNotification = supportLogsNotification;
    this.supportMigrateDownloads = supportMigrateDownloads;
    this.supportOpenTour = supportOpenTour;
    this.supportResetSeriesEpisodesToggleTooltip = supportResetSeriesEpisodesToggleTooltip;
    this.supportResetTheme = supportResetTheme;
    this.supportShowSingleDownloadLimitOption = supportShowSingleDownloadLimitOption;
    this.supportUpdateUserCountry = supportUpdateUserCountry;
    this.supportUpgrade = supportUpgrade;
    this.takePlayStorePhoneScreenshots = takePlayStorePhoneScreenshots;
    this.takePlayStoreSevenInchScreenshots = takePlayStoreSevenInchScreenshots;
    this.takePlayStoreTenInchScreenshots = takePlayStoreTenInchScreenshots;
    this.takeScreenshotsPassword = takeScreenshotsPassword;
    this.takeScreenshotsPasswordCopyFromClipboard = takeScreenshotsPasswordCopyFromClipboard;
    this.takeSubscriptionScreenshots = takeSubscriptionScreenshots;
    this.testActivity = testActivity;
    this.testException = testException;
    this.testInternalFirebaseExperimentsVariantsToggle = testInternalFirebaseExperimentsVariantsToggle;
    this.testNotifications = testNotifications;
    this.testQueries = testQueries;
    this.testQueriesCount = testQueriesCount;
    this.testWhatsnew = testWhatsnew;
    this.testWhatsnewInput = testWhatsnewInput;
    this.triggerOnboarding = triggerOnboarding;
    this.updateInterval3mins = updateInterval3mins;
    this.upgradePromoBookmarks = upgradePromoBookmarks;
    this.upgradePromoPersonalSearch = upgradePromoPersonalSearch;
    this.upgradePromoPlaylists = upgradePromoPlaylists;
    this.upgradePromoPremium = upgradePromoPremium;
    this.upgradePromoSpaceSaver = upgradePromoSpaceSaver;
    this.useCandidate = useCandidate;
    this.useExperimantalHostname = useExperimantalHostname;
    this.userAgent = userAgent;
    this.whatsNewAppUpdate = whatsNewAppUpdate;
    this.whatsNewRate = whatsNewRate;
    // Nothing is validated here. Every reference is stored exactly as given, and the @NonNull
    // guarantee rests on bind's null checks.
    this.whatsNewSocialFollow = whatsNewSocialFollow;
  }

  /**
   * Satisfies ViewBinding with a narrower RelativeLayout return type, which Java allows for an
   * override. It returns the view bind was given, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for use when there is no parent: the layout is inflated with no parent layout
   * parameters and left detached.
   */
  @NonNull
  public static ActivitySettingsExperimentalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false keeps the three-argument overload away from its parent.addView
    // branch, which a null parent could not handle.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_settings_experimental and binds it. parent may be null only when
   * attachToParent is false, because attaching calls addView on parent.
   */
  @NonNull
  public static ActivitySettingsExperimentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. When a parent is given, LayoutInflater still uses it to generate layout parameters
    // for the root without attaching it.
    View root = inflater.inflate(R.layout.activity_settings_experimental, parent, false);
    // Attaching is done by hand after inflating, so the view added to parent is the same root that
    // gets bound. With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after attaching, so if a view is missing the failure is reported only after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from a root that is already inflated, such as one made from
   * activity_settings_experimental elsewhere. rootView must be a RelativeLayout and must contain
   * every id below. Otherwise the method stops at the first missing id and reports it. It neither
   * creates nor modifies any view.
   */
  @NonNull
  public static ActivitySettingsExperimentalBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found. It
    // is declared outside the labelled block so the failure code after the block can still read
    // it.
    int id;
    // The labelled block gives every missing view one exit: break missingId jumps past the
    // constructor call to the error path. The block can never finish normally, because it ends in
    // a return.
    missingId: {
      // Each step sets id before its lookup so the failure path reports that exact id. For
      // example, if app_font is missing, id still equals R.id.app_font when the block is left.
      id = R.id.app_font;
      ButtonTintAccentColor appFont = ViewBindings.findChildViewById(rootView, id);
      // A null result is treated as the view being absent under rootView. All later lookups are
      // skipped, so only the first missing id is ever reported.
      if (appFont == null) {
        break missingId;
      }

      id = R.id.backup_text;
      TextViewBodyText1 backupText = ViewBindings.findChildViewById(rootView, id);
      if (backupText == null) {
        break missingId;
      }

      id = R.id.browser_login;
      ButtonTintAccentColor browserLogin = ViewBindings.findChildViewById(rootView, id);
      if (browserLogin == null) {
        break missingId;
      }

      id = R.id.change_country;
      ButtonTintAccentColor changeCountry = ViewBindings.findChildViewById(rootView, id);
      if (changeCountry == null) {
        break missingId;
      }

      id = R.id.change_locale;
      ButtonTintAccentColor changeLocale = ViewBindings.findChildViewById(rootView, id);
      if (changeLocale == null) {
        break missingId;
      }

      id = R.id.clear_whatsnew_json;
      ButtonTintAccentColor clearWhatsnewJson = ViewBindings.findChildViewById(rootView, id);
      if (clearWhatsnewJson == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so no null check is needed. If rootView
      // is not a RelativeLayout, this cast throws ClassCastException before the remaining lookups
      // run, instead of taking the missing-id path.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.continuous_play_stream_warning;
      ButtonTintAccentColor continuousPlayStreamWarning = ViewBindings.findChildViewById(rootView, id);
      if (continuousPlayStreamWarning == null) {
        break missingId;
      }

      id = R.id.crash_app;
      ButtonTintAccentColor crashApp = ViewBindings.findChildViewById(rootView, id);
      if (crashApp == null) {
        break missingId;
      }

      id = R.id.current_wifi_name;
      TextViewBodyText1 currentWifiName = ViewBindings.findChildViewById(rootView, id);
      if (currentWifiName == null) {
        break missingId;
      }

      id = R.id.delete_session;
      ButtonTintAccentColor deleteSession = ViewBindings.findChildViewById(rootView, id);
      if (deleteSession == null) {
        break missingId;
      }

      id = R.id.disable_shared_transitions;
      CheckBoxTintAccentColor disableSharedTransitions = ViewBindings.findChildViewById(rootView, id);
      if (disableSharedTransitions == null) {
        break missingId;
      }

      id = R.id.display_image_source;
      CheckBoxTintAccentColor displayImageSource = ViewBindings.findChildViewById(rootView, id);
      if (displayImageSource == null) {
        break missingId;
      }

      id = R.id.experimental_disable_gold;
      CheckBoxTintAccentColor experimentalDisableGold = ViewBindings.findChildViewById(rootView, id);
      if (experimentalDisableGold == null) {
        break missingId;
      }

      id = R.id.experimental_settings;
      LinearLayout experimentalSettings = ViewBindings.findChildViewById(rootView, id);
      if (experimentalSettings == null) {
        break missingId;
      }

      id = R.id.export_db;
      ButtonTintAccentColor exportDb = ViewBindings.findChildViewById(rootView, id);
      if (exportDb == null) {
        break missingId;
      }

      id = R.id.fcm_token;
      TextViewBodyText1 fcmToken = ViewBindings.findChildViewById(rootView, id);
      if (fcmToken == null) {
        break missingId;
      }

      id = R.id.file_path;
      TextViewBodyText1 filePath = ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_dev_mode_switch;
      SwitchTintAccentColorBodyText1 firebaseExperimentsDevModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsDevModeSwitch == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_token;
      TextViewBodyText1 firebaseExperimentsToken = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsToken == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_variants;
      LinearLayout firebaseExperimentsVariants = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsVariants == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_variants_container;
      LinearLayout firebaseExperimentsVariantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsVariantsContainer == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_variants_reset;
      ButtonTintAccentColor firebaseExperimentsVariantsReset = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsVariantsReset == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_variants_restart_app;
      ButtonTintAccentColor firebaseExperimentsVariantsRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsVariantsRestartApp == null) {
        break missingId;
      }

      id = R.id.firebase_experiments_variants_title;
      TextViewBoldBodyText2 firebaseExperimentsVariantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (firebaseExperimentsVariantsTitle == null) {
        break missingId;
      }

      id = R.id.force_exception;
      ButtonTintAccentColor forceException = ViewBindings.findChildViewById(rootView, id);
      if (forceException == null) {
        break missingId;
      }

      id = R.id.hostname;
      EditTextTintAccentColor hostname = ViewBindings.findChildViewById(rootView, id);
      if (hostname == null) {
        break missingId;
      }

      // The framework Spinner is looked up the same way as the themed views; only the declared
      // type differs.
      id = R.id.hostnames_spinner;
      Spinner hostnamesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (hostnamesSpinner == null) {
        break missingId;
      }

      id = R.id.lato_use_light_font_switch;
      SwitchTintAccentColorBodyText1 latoUseLightFontSwitch = ViewBindings.findChildViewById(rootView, id);
      if (latoUseLightFontSwitch == null) {
        break missingId;
      }

      id = R.id.log_response_headers;
      CheckBoxTintAccentColor logResponseHeaders = ViewBindings.findChildViewById(rootView, id);
      if (logResponseHeaders == null) {
        break missingId;
      }

      id = R.id.make_download_errors;
      ButtonTintAccentColor makeDownloadErrors = ViewBindings.findChildViewById(rootView, id);
      if (makeDownloadErrors == null) {
        break missingId;
      }

      id = R.id.membership_phase;
      TextViewBodyText1 membershipPhase = ViewBindings.findChildViewById(rootView, id);
      if (membershipPhase == null) {
        break missingId;
      }

      id = R.id.open_campaign_picker;
      ButtonTintAccentColor openCampaignPicker = ViewBindings.findChildViewById(rootView, id);
      if (openCampaignPicker == null) {
        break missingId;
      }

      id = R.id.open_diagnostic_view;
      ButtonTintAccentColor openDiagnosticView = ViewBindings.findChildViewById(rootView, id);
      if (openDiagnosticView == null) {
        break missingId;
      }

      id = R.id.open_downloads;
      ButtonTintAccentColor openDownloads = ViewBindings.findChildViewById(rootView, id);
      if (openDownloads == null) {
        break missingId;
      }

      id = R.id.play_audio_chime;
      ButtonTintAccentColor playAudioChime = ViewBindings.findChildViewById(rootView, id);
      if (playAudioChime == null) {
        break missingId;
      }

      id = R.id.play_audio_chime_2;
      ButtonTintAccentColor playAudioChime2 = ViewBindings.findChildViewById(rootView, id);
      if (playAudioChime2 == null) {
        break missingId;
      }

      id = R.id.play_audio_chime_3;
      ButtonTintAccentColor playAudioChime3 = ViewBindings.findChildViewById(rootView, id);
      if (playAudioChime3 == null) {
        break missingId;
      }

      id = R.id.reset_application;
      ButtonTintAccentColor resetApplication = ViewBindings.findChildViewById(rootView, id);
      if (resetApplication == null) {
        break missingId;
      }

      id = R.id.reset_sales_pages_download_time;
      ButtonTintAccentColor resetSalesPagesDownloadTime = ViewBindings.findChildViewById(rootView, id);
      if (resetSalesPagesDownloadTime == null) {
        break missingId;
      }

      id = R.id.restore_history;
      ButtonTintAccentColor restoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (restoreHistory == null) {
        break missingId;
      }

      id = R.id.screen_height_dp;
      TextViewBodyText1 screenHeightDp = ViewBindings.findChildViewById(rootView, id);
      if (screenHeightDp == null) {
        break missingId;
      }

      id = R.id.screenshots_section_container;
      ExpandableSectionView screenshotsSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenshotsSectionContainer == null) {
        break missingId;
      }

      // Found by id like any other view, so it may sit anywhere under the root; this class does
      // not depend on where it is in the tree.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_sync_logs;
      ButtonTintAccentColor sendSyncLogs = ViewBindings.findChildViewById(rootView, id);
      if (sendSyncLogs == null) {
        break missingId;
      }

      id = R.id.share_db;
      ButtonTintAccentColor shareDb = ViewBindings.findChildViewById(rootView, id);
      if (shareDb == null) {
        break missingId;
      }

      id = R.id.show_analytics_switch;
      SwitchTintAccentColorBodyText1 showAnalyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showAnalyticsSwitch == null) {
        break missingId;
      }

      id = R.id.show_android_auto_promo;
      ButtonTintAccentColor showAndroidAutoPromo = ViewBindings.findChildViewById(rootView, id);
      if (showAndroidAutoPromo == null) {
        break missingId;
      }

      id = R.id.show_currency_transactions;
      ButtonTintAccentColor showCurrencyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (showCurrencyTransactions == null) {
        break missingId;
      }

      id = R.id.show_email_recommendations_promo;
      ButtonTintAccentColor showEmailRecommendationsPromo = ViewBindings.findChildViewById(rootView, id);
      if (showEmailRecommendationsPromo == null) {
        break missingId;
      }

      id = R.id.show_feature_promo_dialog;
      ButtonTintAccentColor showFeaturePromoDialog = ViewBindings.findChildViewById(rootView, id);
      if (showFeaturePromoDialog == null) {
        break missingId;
      }

      id = R.id.show_feature_promo_dialog_positive_negative;
      ButtonTintAccentColor showFeaturePromoDialogPositiveNegative = ViewBindings.findChildViewById(rootView, id);
      if (showFeaturePromoDialogPositiveNegative == null) {
        break missingId;
      }

      id = R.id.show_featured_podcasts_episodes;
      ButtonTintAccentColor showFeaturedPodcastsEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (showFeaturedPodcastsEpisodes == null) {
        break missingId;
      }

      id = R.id.show_featured_podcasts_series;
      ButtonTintAccentColor showFeaturedPodcastsSeries = ViewBindings.findChildViewById(rootView, id);
      if (showFeaturedPodcastsSeries == null) {
        break missingId;
      }

      id = R.id.show_google_signup_failed_dialog;
      ButtonTintAccentColor showGoogleSignupFailedDialog = ViewBindings.findChildViewById(rootView, id);
      if (showGoogleSignupFailedDialog == null) {
        break missingId;
      }

      id = R.id.show_language_translation_promo;
      ButtonTintAccentColor showLanguageTranslationPromo = ViewBindings.findChildViewById(rootView, id);
      if (showLanguageTranslationPromo == null) {
        break missingId;
      }

      id = R.id.show_low_storage_warning_dialog;
      ButtonTintAccentColor showLowStorageWarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (showLowStorageWarningDialog == null) {
        break missingId;
      }

      id = R.id.show_new_whatsnew;
      ButtonTintAccentColor showNewWhatsnew = ViewBindings.findChildViewById(rootView, id);
      if (showNewWhatsnew == null) {
        break missingId;
      }

      id = R.id.show_scores;
      SwitchTintAccentColorBodyText1 showScores = ViewBindings.findChildViewById(rootView, id);
      if (showScores == null) {
        break missingId;
      }

      id = R.id.show_series_episode_mode_tooltip;
      ButtonTintAccentColor showSeriesEpisodeModeTooltip = ViewBindings.findChildViewById(rootView, id);
      if (showSeriesEpisodeModeTooltip == null) {
        break missingId;
      }

      id = R.id.show_signup_prompt;
      ButtonTintAccentColor showSignupPrompt = ViewBindings.findChildViewById(rootView, id);
      if (showSignupPrompt == null) {
        break missingId;
      }

      id = R.id.show_subscriptions_episodes_recommendations;
      ButtonTintAccentColor showSubscriptionsEpisodesRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (showSubscriptionsEpisodesRecommendations == null) {
        break missingId;
      }

      id = R.id.show_subscriptions_episodes_recommendations_sample;
      ButtonTintAccentColor showSubscriptionsEpisodesRecommendationsSample = ViewBindings.findChildViewById(rootView, id);
      if (showSubscriptionsEpisodesRecommendationsSample == null) {
        break missingId;
      }

      id = R.id.show_twitter_promo;
      ButtonTintAccentColor showTwitterPromo = ViewBindings.findChildViewById(rootView, id);
      if (showTwitterPromo == null) {
        break missingId;
      }

      id = R.id.show_wifi_list_permission_dialog;
      ButtonTintAccentColor showWifiListPermissionDialog = ViewBindings.findChildViewById(rootView, id);
      if (showWifiListPermissionDialog == null) {
        break missingId;
      }

      id = R.id.show_zen_den_playlist;
      SwitchTintAccentColorBodyText1 showZenDenPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (showZenDenPlaylist == null) {
        break missingId;
      }

      id = R.id.show_zen_den_playlist_promo;
      SwitchTintAccentColorBodyText1 showZenDenPlaylistPromo = ViewBindings.findChildViewById(rootView, id);
      if (showZenDenPlaylistPromo == null) {
        break missingId;
      }

      id = R.id.sponsored_content_use_test_environment;
      SwitchTintAccentColorBodyText1 sponsoredContentUseTestEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentUseTestEnvironment == null) {
        break missingId;
      }

      id = R.id.stats_view;
      TextViewRegularBodyText1 statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      id = R.id.support_change_app_font;
      TextViewTintAccentColor supportChangeAppFont = ViewBindings.findChildViewById(rootView, id);
      if (supportChangeAppFont == null) {
        break missingId;
      }

      id = R.id.support_clear_images;
      TextViewTintAccentColor supportClearImages = ViewBindings.findChildViewById(rootView, id);
      if (supportClearImages == null) {
        break missingId;
      }

      id = R.id.support_debug_analytics;
      TextViewTintAccentColor supportDebugAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (supportDebugAnalytics == null) {
        break missingId;
      }

      id = R.id.support_detail_screens_toggle_swiping;
      TextViewTintAccentColor supportDetailScreensToggleSwiping = ViewBindings.findChildViewById(rootView, id);
      if (supportDetailScreensToggleSwiping == null) {
        break missingId;
      }

      id = R.id.support_disable_controls_direct_forward_back;
      TextViewTintAccentColor supportDisableControlsDirectForwardBack = ViewBindings.findChildViewById(rootView, id);
      if (supportDisableControlsDirectForwardBack == null) {
        break missingId;
      }

      id = R.id.support_discovery_show_scores;
      TextViewTintAccentColor supportDiscoveryShowScores = ViewBindings.findChildViewById(rootView, id);
      if (supportDiscoveryShowScores == null) {
        break missingId;
      }

      id = R.id.support_enable_controls_direct_forward_back;
      TextViewTintAccentColor supportEnableControlsDirectForwardBack = ViewBindings.findChildViewById(rootView, id);
      if (supportEnableControlsDirectForwardBack == null) {
        break missingId;
      }

      id = R.id.support_enable_custom_series_rank;
      TextViewTintAccentColor supportEnableCustomSeriesRank = ViewBindings.findChildViewById(rootView, id);
      if (supportEnableCustomSeriesRank == null) {
        break missingId;
      }

      id = R.id.support_features_experiments_reset;
      TextViewTintAccentColor supportFeaturesExperimentsReset = ViewBindings.findChildViewById(rootView, id);
      if (supportFeaturesExperimentsReset == null) {
        break missingId;
      }

      id = R.id.support_force_history_upload;
      TextViewTintAccentColor supportForceHistoryUpload = ViewBindings.findChildViewById(rootView, id);
      if (supportForceHistoryUpload == null) {
        break missingId;
      }

      id = R.id.support_force_sync_history;
      TextViewTintAccentColor supportForceSyncHistory = ViewBindings.findChildViewById(rootView, id);
      if (supportForceSyncHistory == null) {
        break missingId;
      }

      id = R.id.support_force_sync_subscribed_series_tagging;
      TextViewTintAccentColor supportForceSyncSubscribedSeriesTagging = ViewBindings.findChildViewById(rootView, id);
      if (supportForceSyncSubscribedSeriesTagging == null) {
        break missingId;
      }

      id = R.id.support_full_player_toggle_thumbs_actions;
      TextViewTintAccentColor supportFullPlayerToggleThumbsActions = ViewBindings.findChildViewById(rootView, id);
      if (supportFullPlayerToggleThumbsActions == null) {
        break missingId;
      }

      id = R.id.support_import;
      TextViewTintAccentColor supportImport = ViewBindings.findChildViewById(rootView, id);
      if (supportImport == null) {
        break missingId;
      }

      id = R.id.support_import_feed_itunes;
      TextViewTintAccentColor supportImportFeedItunes = ViewBindings.findChildViewById(rootView, id);
      if (supportImportFeedItunes == null) {
        break missingId;
      }

      id = R.id.support_import_feed_private;
      TextViewTintAccentColor supportImportFeedPrivate = ViewBindings.findChildViewById(rootView, id);
      if (supportImportFeedPrivate == null) {
        break missingId;
      }

      id = R.id.support_import_feed_public;
      TextViewTintAccentColor supportImportFeedPublic = ViewBindings.findChildViewById(rootView, id);
      if (supportImportFeedPublic == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_castbox;
      TextViewTintAccentColor supportImportOpmlAnotherAppCastbox = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppCastbox == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_castbox_podcast_player;
      TextViewTintAccentColor supportImportOpmlAnotherAppCastboxPodcastPlayer = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppCastboxPodcastPlayer == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_pocket_casts;
      TextViewTintAccentColor supportImportOpmlAnotherAppPocketCasts = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppPocketCasts == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_podcast_addict;
      TextViewTintAccentColor supportImportOpmlAnotherAppPodcastAddict = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppPodcastAddict == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_podcast_republic;
      TextViewTintAccentColor supportImportOpmlAnotherAppPodcastRepublic = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppPodcastRepublic == null) {
        break missingId;
      }

      id = R.id.support_import_opml_another_app_radio_public;
      TextViewTintAccentColor supportImportOpmlAnotherAppRadioPublic = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlAnotherAppRadioPublic == null) {
        break missingId;
      }

      id = R.id.support_import_opml_file;
      TextViewTintAccentColor supportImportOpmlFile = ViewBindings.findChildViewById(rootView, id);
      if (supportImportOpmlFile == null) {
        break missingId;
      }

      id = R.id.support_logs_notification;
      TextViewTintAccentColor supportLogsNotification = ViewBindings.findChildViewById(rootView, id);
      if (supportLogsNotification == null) {
        break missingId;
      }

      id = R.id.support_migrate_downloads;
      TextViewTintAccentColor supportMigrateDownloads = ViewBindings.findChildViewById(rootView, id);
      if (supportMigrateDownloads == null) {
        break missingId;
      }

      id = R.id.support_open_tour;
      TextViewTintAccentColor supportOpenTour = ViewBindings.findChildViewById(rootView, id);
      if (supportOpenTour == null) {
        break missingId;
      }

      id = R.id.support_reset_series_episodes_toggle_tooltip;
      TextViewTintAccentColor supportResetSeriesEpisodesToggleTooltip = ViewBindings.findChildViewById(rootView, id);
      if (supportResetSeriesEpisodesToggleTooltip == null) {
        break missingId;
      }

      id = R.id.support_reset_theme;
      TextViewTintAccentColor supportResetTheme = ViewBindings.findChildViewById(rootView, id);
      if (supportResetTheme == null) {
        break missingId;
      }

      id = R.id.support_show_single_download_limit_option;
      TextViewTintAccentColor supportShowSingleDownloadLimitOption = ViewBindings.findChildViewById(rootView, id);
      if (supportShowSingleDownloadLimitOption == null) {
        break missingId;
      }

      id = R.id.support_update_user_country;
      TextViewTintAccentColor supportUpdateUserCountry = ViewBindings.findChildViewById(rootView, id);
      if (supportUpdateUserCountry == null) {
        break missingId;
      }

      id = R.id.support_upgrade;
      TextViewTintAccentColor supportUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (supportUpgrade == null) {
        break missingId;
      }

      id = R.id.take_play_store_phone_screenshots;
      ButtonTintAccentColor takePlayStorePhoneScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (takePlayStorePhoneScreenshots == null) {
        break missingId;
      }

      id = R.id.take_play_store_seven_inch_screenshots;
      ButtonTintAccentColor takePlayStoreSevenInchScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (takePlayStoreSevenInchScreenshots == null) {
        break missingId;
      }

      id = R.id.take_play_store_ten_inch_screenshots;
      ButtonTintAccentColor takePlayStoreTenInchScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (takePlayStoreTenInchScreenshots == null) {
        break missingId;
      }

      id = R.id.take_screenshots_password;
      EditTextTintAccentColor takeScreenshotsPassword = ViewBindings.findChildViewById(rootView, id);
      if (takeScreenshotsPassword == null) {
        break missingId;
      }

      id = R.id.take_screenshots_password_copy_from_clipboard;
      ButtonTintAccentColor takeScreenshotsPasswordCopyFromClipboard = ViewBindings.findChildViewById(rootView, id);
      if (takeScreenshotsPasswordCopyFromClipboard == null) {
        break missingId;
      }

      id = R.id.take_subscription_screenshots;
      ButtonTintAccentColor takeSubscriptionScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (takeSubscriptionScreenshots == null) {
        break missingId;
      }

      id = R.id.test_activity;
      ButtonTintAccentColor testActivity = ViewBindings.findChildViewById(rootView, id);
      if (testActivity == null) {
        break missingId;
      }

      id = R.id.test_exception;
      ButtonTintAccentColor testException = ViewBindings.findChildViewById(rootView, id);
      if (testException == null) {
        break missingId;
      }

      id = R.id.test_internal_firebase_experiments_variants_toggle;
      SwitchTintAccentColorBodyText1 testInternalFirebaseExperimentsVariantsToggle = ViewBindings.findChildViewById(rootView, id);
      if (testInternalFirebaseExperimentsVariantsToggle == null) {
        break missingId;
      }

      id = R.id.test_notifications;
      ButtonTintAccentColor testNotifications = ViewBindings.findChildViewById(rootView, id);
      if (testNotifications == null) {
        break missingId;
      }

      id = R.id.test_queries;
      ButtonTintAccentColor testQueries = ViewBindings.findChildViewById(rootView, id);
      if (testQueries == null) {
        break missingId;
      }

      id = R.id.test_queries_count;
      EditTextTintAccentColor testQueriesCount = ViewBindings.findChildViewById(rootView, id);
      if (testQueriesCount == null) {
        break missingId;
      }

      id = R.id.test_whatsnew;
      ButtonTintAccentColor testWhatsnew = ViewBindings.findChildViewById(rootView, id);
      if (testWhatsnew == null) {
        break missingId;
      }

      id = R.id.test_whatsnew_input;
      EditTextTintAccentColor testWhatsnewInput = ViewBindings.findChildViewById(rootView, id);
      if (testWhatsnewInput == null) {
        break missingId;
      }

      id = R.id.trigger_onboarding;
      ButtonTintAccentColor triggerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (triggerOnboarding == null) {
        break missingId;
      }

      // The id keeps the underscore before the digit, while the local and field names drop it.
      id = R.id.update_interval_3mins;
      CheckBoxTintAccentColor updateInterval3mins = ViewBindings.findChildViewById(rootView, id);
      if (updateInterval3mins == null) {
        break missingId;
      }

      id = R.id.upgrade_promo_bookmarks;
      ButtonTintAccentColor upgradePromoBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (upgradePromoBookmarks == null) {
        break missingId;
      }

      id = R.id.upgrade_promo_personal_search;
      ButtonTintAccentColor upgradePromoPersonalSearch = ViewBindings.findChildViewById(rootView, id);
      if (upgradePromoPersonalSearch == null) {
        break missingId;
      }

      id = R.id.upgrade_promo_playlists;
      ButtonTintAccentColor upgradePromoPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (upgradePromoPlaylists == null) {
        break missingId;
      }

      id = R.id.upgrade_promo_premium;
      ButtonTintAccentColor upgradePromoPremium = ViewBindings.findChildViewById(rootView, id);
      if (upgradePromoPremium == null) {
        break missingId;
      }

      id = R.id.upgrade_promo_space_saver;
      ButtonTintAccentColor upgradePromoSpaceSaver = ViewBindings.findChildViewById(rootView, id);
      if (upgradePromoSpaceSaver == null) {
        break missingId;
      }

      id = R.id.use_candidate;
      CheckBoxTintAccentColor useCandidate = ViewBindings.findChildViewById(rootView, id);
      if (useCandidate == null) {
        break missingId;
      }

      id = R.id.use_experimantal_hostname;
      CheckBoxTintAccentColor useExperimantalHostname = ViewBindings.findChildViewById(rootView, id);
      if (useExperimantalHostname == null) {
        break missingId;
      }

      id = R.id.user_agent;
      EditTextTintAccentColor userAgent = ViewBindings.findChildViewById(rootView, id);
      if (userAgent == null) {
        break missingId;
      }

      id = R.id.whats_new_app_update;
      ButtonTintAccentColor whatsNewAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewAppUpdate == null) {
        break missingId;
      }

      id = R.id.whats_new_rate;
      ButtonTintAccentColor whatsNewRate = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewRate == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 127 looked-up views were
      // non-null.
      id = R.id.whats_new_social_follow;
      ButtonTintAccentColor whatsNewSocialFollow = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewSocialFollow == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's parameter order. rootView and
      // containerWrapper carry the same RelativeLayout, and rootView is cast again here because
      // the parameter is declared as View.
      return new ActivitySettingsExperimentalBinding((RelativeLayout) rootView, appFont, backupText,
          browserLogin, changeCountry, changeLocale, clearWhatsnewJson, containerWrapper,
          continuousPlayStreamWarning, crashApp, currentWifiName, deleteSession,
          disableSharedTransitions, displayImageSource, experimentalDisableGold, experimentalSettings,
          exportDb, fcmToken, filePath, firebaseExperimentsDevModeSwitch, firebaseExperimentsToken,
          firebaseExperimentsVariants, firebaseExperimentsVariantsContainer,
          firebaseExperimentsVariantsReset, firebaseExperimentsVariantsRestartApp,
          firebaseExperimentsVariantsTitle, forceException, hostname, hostnamesSpinner,
          latoUseLightFontSwitch, logResponseHeaders, makeDownloadErrors, membershipPhase,
          openCampaignPicker, openDiagnosticView, openDownloads, playAudioChime, playAudioChime2,
          playAudioChime3, resetApplication, resetSalesPagesDownloadTime, restoreHistory,
          screenHeightDp, screenshotsSectionContainer, scrollView, sendSyncLogs, shareDb,
          showAnalyticsSwitch, showAndroidAutoPromo, showCurrencyTransactions,
          showEmailRecommendationsPromo, showFeaturePromoDialog,
          showFeaturePromoDialogPositiveNegative, showFeaturedPodcastsEpisodes,
          showFeaturedPodcastsSeries, showGoogleSignupFailedDialog, showLanguageTranslationPromo,
          showLowStorageWarningDialog, showNewWhatsnew, showScores, showSeriesEpisodeModeTooltip,
          showSignupPrompt, showSubscriptionsEpisodesRecommendations,
          showSubscriptionsEpisodesRecommendationsSample, showTwitterPromo,
          showWifiListPermissionDialog, showZenDenPlaylist, showZenDenPlaylistPromo,
          sponsoredContentUseTestEnvironment, statsView, supportChangeAppFont, supportClearImages,
          supportDebugAnalytics, supportDetailScreensToggleSwiping,
          supportDisableControlsDirectForwardBack, supportDiscoveryShowScores,
          supportEnableControlsDirectForwardBack, supportEnableCustomSeriesRank,
          supportFeaturesExperimentsReset, supportForceHistoryUpload, supportForceSyncHistory,
          supportForceSyncSubscribedSeriesTagging, supportFullPlayerToggleThumbsActions,
          supportImport, supportImportFeedItunes, supportImportFeedPrivate, supportImportFeedPublic,
          supportImportOpmlAnotherAppCastbox, supportImportOpmlAnotherAppCastboxPodcastPlayer,
          supportImportOpmlAnotherAppPocketCasts, supportImportOpmlAnotherAppPodcastAddict,
          supportImportOpmlAnotherAppPodcastRepublic, supportImportOpmlAnotherAppRadioPublic,
          supportImportOpmlFile, supportLogsNotification, supportMigrateDownloads, supportOpenTour,
          supportResetSeriesEpisodesToggleTooltip, supportResetTheme,
          supportShowSingleDownloadLimitOption, supportUpdateUserCountry, supportUpgrade,
          takePlayStorePhoneScreenshots, takePlayStoreSevenInchScreenshots,
          takePlayStoreTenInchScreenshots, takeScreenshotsPassword,
          takeScreenshotsPasswordCopyFromClipboard, takeSubscriptionScreenshots, testActivity,
          testException, testInternalFirebaseExperimentsVariantsToggle, testNotifications, testQueries,
          testQueriesCount, testWhatsnew, testWhatsnewInput, triggerOnboarding, updateInterval3mins,
          upgradePromoBookmarks, upgradePromoPersonalSearch, upgradePromoPlaylists,
          upgradePromoPremium, upgradePromoSpaceSaver, useCandidate, useExperimantalHostname,
          userAgent, whatsNewAppUpdate, whatsNewRate, whatsNewSocialFollow);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its full
    // resource name, which ends in id/app_font when app_font was the missing view, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. After that view is added to the layout, a second
    // run may surface the next missing id, because the later lookups never ran.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns normally. The compiler needs a return statement
    // here either way, since it cannot tell whether a method call ends the path.
    return null;
  }
}
