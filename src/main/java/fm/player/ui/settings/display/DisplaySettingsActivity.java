/*
 * Shows and edits the display preferences. Each row's description is rebuilt from the shared
 * Settings singleton, and tapping a row either flips a switch in place or opens a dialog or
 * another activity that edits the value. onCreate binds the rows and runs afterViews once for
 * premium gating and the play-icon description; every onResume then calls loadSettings to redraw
 * all rows from stored values, and onPause posts a DisplaySettingsChanged event. Switch handlers
 * flip the row, write the new state to Settings, save it, post an event and mostly upload the
 * value through SettingsSyncHelper under a fixed key. Picking a language stores a custom locale
 * and applies it through LingverHelper, then restarts the task and ends the process, reopening
 * this screen with the previous locale string so the new instance can show
 * LanguageChangedDialogFragment.
 */
package fm.player.ui.settings.display;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.common.Languages;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.ActivitySettingsDisplayBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.PlayerDisplayTimeDialogFragment;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.playback.FullScreenPlayerLockOptionsDialogFragment;
import fm.player.ui.settings.playback.OpenFullScreenPlayerDialogFragment;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.ThemesSwitcherActivity;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import unnamed.LingverHelper;
import unnamed.MiscUtils;

public class DisplaySettingsActivity extends SettingsBaseActivity {

    private static final String TAG = "DisplaySettingsActivity";
    /**
     * Intent extra holding the locale string that was active before a language switch. When it is
     * present at launch, afterViews shows LanguageChangedDialogFragment once.
     */
    private static final String EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG = "EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG";

    /**
     * Row views copied out of the view binding in bindViews. They stay null until onCreate has
     * bound them, so afterViews, loadSettings and every click handler must run only after that.
     */
    SettingsItemViewExpando mThemeRow;
    SettingsItemViewExpando mFontRow;
    SettingsItemViewExpando mHomeScreenAppIcon;
    SettingsItemViewExpando mChangeLanguageRow;
    SettingsItemViewSwitch mShowLockScreenArtRow;
    SettingsItemViewSwitch mPlayBtnIndicateDownloadStateRow;
    SettingsItemViewSwitch mShowDownloadedOnlyEpisodesOn3g4gRow;
    SettingsItemViewSwitch mOpenAppInSeriesGridMode;
    SettingsItemViewExpando mOpenFullScreenPlayerRow;
    SettingsItemViewExpando mFullScreenPlayerLockOptions;
    SettingsItemViewExpando mPlayerVisualSizeRow;
    SettingsItemViewExpando mSwipeActionLeftRow;
    SettingsItemViewExpando mSwipeActionRightRow;
    SettingsItemViewExpando mSeriesTilesStyleRow;
    SettingsItemViewExpando mSeriesGridStyleRow;
    SettingsItemViewSwitch mShowSeriesSettingsDialogContainer;
    SettingsItemViewSwitch mShowZenDenPlaylistRow;
    SettingsItemViewExpando mFullPlayerTopControlsRow;
    SettingsItemViewExpando mPlayerDisplayTimeRow;

    /**
     * Copies each row into its field and attaches a click handler wrapped by
     * DebouncingOnClickListener.wrap. The switch rows change state only through these handlers,
     * which call setChecked with the inverse of isChecked.
     */
    private void bindViews(ActivitySettingsDisplayBinding binding) {
        mThemeRow = binding.themeRow;
        mFontRow = binding.fontRow;
        mChangeLanguageRow = binding.changeLanguageRow;
        mHomeScreenAppIcon = binding.homeScreenAppIcon;
        mShowLockScreenArtRow = binding.showLockscreenArtRow;
        mShowZenDenPlaylistRow = binding.showZenDenPlaylistRow;
        mOpenFullScreenPlayerRow = binding.openFullscreenPlayerRow;
        mFullScreenPlayerLockOptions = binding.fullscreenPlayerLockOptionsRow;
        mFullPlayerTopControlsRow = binding.fullPlayerTopControlsRow;
        mPlayerDisplayTimeRow = binding.playerDisplayTimeRow;
        mPlayerVisualSizeRow = binding.playerVisualSizeRow;
        mShowDownloadedOnlyEpisodesOn3g4gRow = binding.showDownloadedOnlyEpisodesOn3g4gRow;
        mPlayBtnIndicateDownloadStateRow = binding.playBtnIndicateDownloadStateRow;
        mSwipeActionLeftRow = binding.swipeActionLeftRow;
        mSwipeActionRightRow = binding.swipeActionRightRow;
        mOpenAppInSeriesGridMode = binding.openAppInSeriesGridModeRow;
        mSeriesTilesStyleRow = binding.seriesTilesStyleRow;
        mSeriesGridStyleRow = binding.seriesGridItemStyleRow;
        mShowSeriesSettingsDialogContainer = binding.showSeriesSettingsAfterSubscribingRow;

        binding.themeRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openTheme()));

        binding.seriesTilesStyleRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openSeriesTilesStyle()));

        binding.seriesGridItemStyleRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openSeriesGridItemStyle()));

        binding.showSeriesSettingsAfterSubscribingRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> setShowSeriesSettingsDialogAfterSubscribing()));

        binding.showLockscreenArtRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showLockscreenArtClicked()));

        binding.fontRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> fontRowClicked()));

        binding.fullPlayerTopControlsRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> fullPlayerTopControlsRowClicked()));

        binding.playerDisplayTimeRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> playerDisplayTimeClicked()));

        binding.showDownloadedOnlyEpisodesOn3g4gRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showDownloadedOnlyOn3g4gClicked()));

        binding.playBtnIndicateDownloadStateRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> playBtnIndicateDownloadStateClicked()));

        // Both swipe rows open the same dialog class; their handlers differ only in the boolean
        // passed to newInstance, which selects left or right.
        binding.swipeActionLeftRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> swipeActionLeftDialog()));

        binding.swipeActionRightRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> swipeActionRightDialog()));

        binding.openFullscreenPlayerRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openFullscreenPlayerDialog()));

        binding.fullscreenPlayerLockOptionsRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openFullScreenPlayerLockOptionsDialog()));

        binding.openAppInSeriesGridModeRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openAppInSeriesGridModeRowClicked()));

        binding.playerVisualSizeRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> openPlayerVisualsSizeDialog()));

        binding.changeLanguageRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> changeLanguage()));

        binding.homeScreenAppIcon.setOnClickListener(DebouncingOnClickListener.wrap(view -> homeScreenAppIconClicked()));

        binding.showZenDenPlaylistRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showZenDenPlaylistClicked()));
    }

    /**
     * Reports this screen's TAG as the banner log tag asked for by SettingsBaseActivity.
     */
    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * Plain launch intent with no extras. The language-change restart builds its own intent in
     * restartAppOnLanguageChange instead.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, DisplaySettingsActivity.class);
    }

    /**
     * Same intent as the one-argument form, plus a boolean extra under
     * EXTRAS_UP_ACTION_RETURN_TO_CREATOR carrying showUpActionAsClose.
     */
    public static Intent newInstance(Context context, boolean showUpActionAsClose) {
        Intent i = new Intent(context, DisplaySettingsActivity.class);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", showUpActionAsClose);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_display);
        // Binding must follow setContentView because it wraps the already inflated content root.
        // afterViews needs the bound fields, and it runs before the first onResume calls
        // loadSettings.
        bindViews(ActivitySettingsDisplayBinding.bind(getContentRoot()));
        afterViews();
    }

    /**
     * One-time setup for each activity instance. It sets the title, turns premium rows into
     * upgrade prompts or hides them, builds the play-button description with inline icons, and
     * shows the post-restart language dialog when asked. Stored values are not read here;
     * loadSettings reads them on each resume.
     */
    private void afterViews() {
        mActionBar.setTitle(R.string.settings_display);

        // Without the themes feature, the app icon row becomes an upgrade prompt when promos are
        // enabled; otherwise it is removed with GONE. With the feature, loadSettings fills its
        // description instead.
        if (!PremiumFeatures.themes(getApplicationContext())) {
            if (mShowSettingsUpgradePromo) {
                mHomeScreenAppIcon.setDescription(R.string.settings_home_screen_app_icon_description);
                mHomeScreenAppIcon.showUpgrade(v -> upgradeHomeScreenAppIcon());
            } else {
                mHomeScreenAppIcon.setVisibility(View.GONE);
            }
        }

        // Both icons are tinted with the body text colour and scaled to a square the size of the
        // super-micro text dimension in pixels, so they fit inside the description line.
        // createScaledBitmap with filter false scales without bilinear filtering.
        int playIconColor = ActiveTheme.getBodyText2Color(DisplaySettingsActivity.this);
        int playIconSize = getResources().getDimensionPixelSize(R.dimen.text_size_super_micro);
        Bitmap solidPlayIcon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(DisplaySettingsActivity.this, R.drawable.ic_play_icon, playIconColor));
        solidPlayIcon = Bitmap.createScaledBitmap(solidPlayIcon, playIconSize, playIconSize, false);

        Bitmap emptyPlayIcon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(DisplaySettingsActivity.this, R.drawable.ic_play_icon_outline, playIconColor));
        emptyPlayIcon = Bitmap.createScaledBitmap(emptyPlayIcon, playIconSize, playIconSize, false);

        // The placeholders become token-wrapped words such as
        // [token-icon-play]play[token-icon-play], so setSpanBetweenTokens can later swap each
        // token pair for an image. toString() is safe here because no spans exist yet at this
        // point.
        CharSequence desc = StringUtils.replaceFixedSpacePlaceholder(getString(R.string.settings_display_play_btn_indicate_download_state_description));
        desc = desc.toString().replace("{solid-play-icon}", "[token-icon-play]" + "play" + "[token-icon-play]");
        desc = desc.toString().replace("{empty-play-icon}", "[token-icon-play-stroke]" + "play-stroke" + "[token-icon-play-stroke]");

        CharSequence descriptionWithSyncIcon;
        // The optional sync-icon decoration is applied to the plain token text first. The two
        // image spans are set last, on whatever text that step returned.
        if (PremiumFeatures.settings(this)) {
            descriptionWithSyncIcon = SettingsUiHelper.getDescriptionWithSyncIcon(this, desc, mPlayBtnIndicateDownloadStateRow.getDescriptionTextView());
        } else {
            descriptionWithSyncIcon = desc;
        }
        // Each call replaces the text between one pair of tokens with a CenteredImageSpan of the
        // matching bitmap: the solid icon for play and the outline icon for play-stroke.
        desc = StringUtils.setSpanBetweenTokens(descriptionWithSyncIcon, "[token-icon-play]", new CenteredImageSpan(this, solidPlayIcon, 0));
        desc = StringUtils.setSpanBetweenTokens(desc, "[token-icon-play-stroke]", new CenteredImageSpan(this, emptyPlayIcon, 0));
        // The SPANNABLE buffer type is needed so the TextView shows the image spans rather than
        // only their text.
        mPlayBtnIndicateDownloadStateRow.setDescription(desc, TextView.BufferType.SPANNABLE);

        // The extra is present only on the instance started by restartAppOnLanguageChange. A
        // recreated activity gets the same Intent back, so the extra is removed after the dialog
        // is shown to stop it reappearing, for example on rotation.
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG) != null) {
            LanguageChangedDialogFragment languageChangedDialogFragment = LanguageChangedDialogFragment.newInstance(getIntent().getStringExtra(EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG));
            DialogFragmentUtils.showDialog(languageChangedDialogFragment, "LanguageChangedDialogFragment", this);
            getIntent().removeExtra(EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG);
        }

        // These two switch rows keep the description set in the layout, and loadSettings never
        // resets it. They are therefore wrapped with the sync icon once here rather than on every
        // resume.
        if (PremiumFeatures.settings(this)) {
            mShowLockScreenArtRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mShowLockScreenArtRow.getDescription(), mShowLockScreenArtRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mShowSeriesSettingsDialogContainer.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mShowSeriesSettingsDialogContainer.getDescription(), mShowSeriesSettingsDialogContainer.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
        }

        // Zen Den row: premium users get the premium description, free users see an upgrade prompt
        // when promos are on, and otherwise the row is hidden. Its checked state is set in
        // loadSettings.
        if (PremiumFeatures.zenDen(getApplicationContext())) {
            mShowZenDenPlaylistRow.setDescription(R.string.zen_den_setting_description_premium);
        } else {
            if (mShowSettingsUpgradePromo) {
                mShowZenDenPlaylistRow.setDescription(R.string.zen_den_setting_description_free);
                mShowZenDenPlaylistRow.showUpgrade(v -> upgradeZenDenPlaylist());
            } else {
                mShowZenDenPlaylistRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        // Posts DisplaySettingsChanged before the base pause, so listeners hear about it whenever
        // the screen is left. The switch handlers have already saved their own values by then.
        saveSettings();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading after super.onResume makes every row reflect values changed elsewhere, for
        // example in ThemesSwitcherActivity, once the user comes back.
        loadSettings();
    }

    /**
     * Writes nothing to Settings. It only posts DisplaySettingsChanged on the default EventBus,
     * both from onPause and before each dialog or activity is opened.
     */
    private void saveSettings() {
        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
    }

    @Override
    public void loadSettings() {
        Settings s = Settings.getInstance(this);
        mShowLockScreenArtRow.setChecked(s.display().isShowLockcreenArt());
        mShowDownloadedOnlyEpisodesOn3g4gRow.setChecked(s.isShowDownloadedOnlyWhileOn3G4G());

        // The app icon name is shown only with the themes feature, since afterViews already hid or
        // converted the row otherwise. A key missing from this switch gives an empty description.
        if (PremiumFeatures.themes(getApplicationContext())) {
            String appIcon = "";

            switch (s.display().getAppIcon()) {
                case "classic": {
                    appIcon = getString(R.string.app_icon_classic);
                    break;
                }
                case "blue_steel": {
                    appIcon = getString(R.string.app_icon_blue_steel);
                    break;
                }
                case "dark_purple_rain": {
                    appIcon = getString(R.string.app_icon_dark_purple_rain);
                    break;
                }
                case "electric_blue": {
                    appIcon = getString(R.string.app_icon_electric_blue);
                    break;
                }
                case "dark_mode_dude": {
                    appIcon = getString(R.string.app_icon_dark_mode_dude);
                    break;
                }
                case "gazy_dazy": {
                    appIcon = getString(R.string.app_icon_gazy_dazy);
                    break;
                }
                case "lemon_squeezy": {
                    appIcon = getString(R.string.app_icon_lemon_squeezy);
                    break;
                }
                case "neon_nights": {
                    appIcon = getString(R.string.app_icon_neon_nights);
                    break;
                }
                case "red_head_rules": {
                    appIcon = getString(R.string.app_icon_red_head_rules);
                    break;
                }
                default: {
                    appIcon = "";
                    break;
                }
            }

            mHomeScreenAppIcon.setDescription(appIcon);
        }

        // Swipe codes: 1 shows the mark-played label, 2 the play-later label, and 0 or any other
        // value the None label. The right-side switch below uses the same mapping.
        String left = "";
        switch (s.getSwipeActionLeft()) {
            case DisplaySettings.SWIPE_ACTION_MARK_PLAYED: {
                left = getString(R.string.display_settings_mark_played);
                break;
            }
            case DisplaySettings.SWIPE_ACTION_PLAY_LATER: {
                left = getString(R.string.display_settings_play_later);
                break;
            }
            case DisplaySettings.SWIPE_ACTION_NONE:
            default: {
                left = getString(R.string.option_none);
                break;
            }
        }
        mSwipeActionLeftRow.setDescription(left);

        String right = "";
        switch (s.getSwipeActionRight()) {
            case DisplaySettings.SWIPE_ACTION_MARK_PLAYED: {
                right = getString(R.string.display_settings_mark_played);
                break;
            }
            case DisplaySettings.SWIPE_ACTION_PLAY_LATER: {
                right = getString(R.string.display_settings_play_later);
                break;
            }
            case DisplaySettings.SWIPE_ACTION_NONE:
            default: {
                right = getString(R.string.option_none);
                break;
            }
        }
        mSwipeActionRightRow.setDescription(right);

        mThemeRow.setDescription(ActiveTheme.getLocalisedName(this));
        mOpenAppInSeriesGridMode.setChecked(s.display().isSubscriptionsOpenAppInSeriesGridMode());

        // 0: regular, 1: small, 2: tiny
        int seriesTilesStyle = s.display().getSeriesTilesStyle();
        // Stays null for a style outside 0 to 2, which leaves the row with a null description. For
        // style 1 the text is the Small label, a dash, then the tiles phrase with count set to the
        // integer resource series_columns_small.
        String seriesTilesStyleDescription = null;
        if (seriesTilesStyle == DisplaySettings.SERIES_TILES_REGULAR) {
            seriesTilesStyleDescription = getString(R.string.settings_display_series_tiles_regular) + " - " + Phrase.from(DisplaySettingsActivity.this, R.string.settings_display_series_tiles_description).put("count", getResources().getInteger(R.integer.series_columns_regular)).format();
        } else if (seriesTilesStyle == DisplaySettings.SERIES_TILES_SMALL) {
            seriesTilesStyleDescription = getString(R.string.settings_display_series_tiles_small) + " - " + Phrase.from(DisplaySettingsActivity.this, R.string.settings_display_series_tiles_description).put("count", getResources().getInteger(R.integer.series_columns_small)).format();
        } else if (seriesTilesStyle == DisplaySettings.SERIES_TILES_TINY) {
            seriesTilesStyleDescription = getString(R.string.settings_display_series_tiles_tiny) + " - " + Phrase.from(DisplaySettingsActivity.this, R.string.settings_display_series_tiles_description).put("count", getResources().getInteger(R.integer.series_columns_tiny)).format();
        }
        mSeriesTilesStyleRow.setDescription(seriesTilesStyleDescription);

        mShowSeriesSettingsDialogContainer.setChecked(s.isShowSeriesSettingsDialog());

        // Collects the enabled grid-item features in a fixed order. The margin entry works the
        // other way round: it is listed when hasSeriesGridItemStyleNoMargin() is false.
        ArrayList<String> styleList = new ArrayList<String>();
        if (!s.display().hasSeriesGridItemStyleNoMargin()) {
            styleList.add(getString(R.string.settings_display_series_grid_item_style_desc_margin));
        }

        if (s.display().hasSeriesGridItemStyleEpisodesCount()) {
            styleList.add(getResources().getString(R.string.settings_display_series_grid_item_style_desc_episodes_count));
        }
        if (s.display().hasSeriesGridItemStyleMenu()) {
            styleList.add(getResources().getString(R.string.settings_display_series_grid_item_style_desc_menu));
        }
        if (s.display().hasSeriesGridItemStyleTime()) {
            styleList.add(getResources().getString(R.string.settings_display_series_grid_item_style_desc_time));
        }
        if (s.display().hasSeriesGridItemStyleTitle()) {
            styleList.add(getResources().getString(R.string.settings_display_series_grid_item_style_desc_title));
        }
        String seriesGridStyleDescription;
        // No features gives the None string. Otherwise the names are comma-joined and placed in
        // the list_of_features slot, so margin plus title become one phrase naming both.
        if (styleList.isEmpty()) {
            seriesGridStyleDescription = getString(R.string.settings_display_series_grid_item_style_none);
        } else {
            String styleListString = StringUtils.arrayToCommaSeparetedString(styleList);
            styleListString = Phrase.from(DisplaySettingsActivity.this, R.string.settings_display_series_grid_item_style_desc).put("list_of_features", styleListString).format().toString();
            seriesGridStyleDescription = styleListString;
        }
        mSeriesGridStyleRow.setDescription(seriesGridStyleDescription);

        // Open full-screen player: 0 shows Never, 2 shows Always, and 1 or any unknown code shows
        // Video only.
        switch (s.display().getOpenFullscreenPlayer()) {
            case DisplaySettings.OPEN_FULLSCREEN_NEVER:
                mOpenFullScreenPlayerRow.setDescription(getString(R.string.option_never));
                break;
            case DisplaySettings.OPEN_FULLSCREEN_ALWAYS:
                mOpenFullScreenPlayerRow.setDescription(getString(R.string.option_always));
                break;
            case DisplaySettings.OPEN_FULLSCREEN_VIDEO:
            default:
                mOpenFullScreenPlayerRow.setDescription(getString(R.string.option_video_only));
                break;
        }

        // Lock option: 1 shows the playing label, 0 the os label, and 2 or any unknown code the
        // always label.
        switch (s.display().getFullScreenPlayerLockOption()) {
            case DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING:
                mFullScreenPlayerLockOptions.setDescription(getString(R.string.settings_fullscreen_lock_option_playing));
                break;
            case DisplaySettings.FullScreenPlayerLockOptions.FOLLOW_OS_RULES:
                mFullScreenPlayerLockOptions.setDescription(getString(R.string.settings_fullscreen_lock_option_os));
                break;
            case DisplaySettings.FullScreenPlayerLockOptions.KEEP_ALWAYS:
            default:
                mFullScreenPlayerLockOptions.setDescription(getString(R.string.settings_fullscreen_lock_option_always));
                break;
        }

        // Display time: 1 shows remaining, 2 shows remaining adjusted, and 0 or anything else
        // shows the default label.
        switch (s.display().getPlayerDisplayTime()) {
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING:
                mPlayerDisplayTimeRow.setDescription(getString(R.string.setting_player_display_time_option_remaining));
                break;
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED:
                mPlayerDisplayTimeRow.setDescription(getString(R.string.setting_player_display_time_option_remaining_adjusted));
                break;
            case DisplaySettings.PlayerDisplayTimeOptions.DEFAULT:
            default:
                mPlayerDisplayTimeRow.setDescription(getString(R.string.setting_player_display_time_option_default));
                break;
        }

        // Same large-or-default mapping as onEventMainThread, which refreshes only this row.
        boolean isPlayerVisualsSizeLarge = s.display().isPlayerVisualSizeLarge();
        if (isPlayerVisualsSizeLarge) {
            mPlayerVisualSizeRow.setDescription(R.string.setting_player_visuals_size_large);
        } else {
            mPlayerVisualSizeRow.setDescription(R.string.setting_player_visuals_size_default);
        }

        // Top controls are listed in a fixed order. The bookmark entry needs both the bookmarks
        // premium feature and the stored flag, so it is left out for free users even when the flag
        // is set; an empty list shows the None string.
        ArrayList<String> topControlsList = new ArrayList<String>();
        if (s.display().isFullScreenControlsSpeedPlayer()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_speed_player));
        }
        if (PremiumFeatures.bookmarks(this) && s.display().isFullScreenControlsBookmark()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_bookmark));
        }
        if (s.display().isFullScreenControlsPlaylist()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_playlist));
        }
        if (s.display().isFullScreenControlsLike()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_like));
        }
        if (s.display().isFullScreenControlsMarkPlayed()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_mark_played));
        }
        if (s.display().isFullScreenControlsSleepTimer()) {
            topControlsList.add(getString(R.string.setting_full_player_top_controls_sleep_timer));
        }

        String topControlsText;
        if (topControlsList.isEmpty()) {
            topControlsText = getString(R.string.setting_full_player_top_controls_none);
        } else {
            topControlsText = StringUtils.arrayToCommaSeparetedString(topControlsList);
        }

        mFullPlayerTopControlsRow.setDescription(topControlsText);

        // The language row text depends on the custom locale. The same helper is also called from
        // the device branch of changeLanguage(String).
        updateChangeLocaleText();

        String font = "";
        // Font codes: 0 shows the lato label, 1 the system label, 2 the roboto label; any other
        // code clears the description.
        switch (Settings.getInstance(this).display().getFont()) {
            case DisplaySettings.Font.FONT_LATO: {
                font = getString(R.string.app_font_variant_lato);
                break;
            }
            case DisplaySettings.Font.FONT_SYSTEM: {
                font = getString(R.string.app_font_variant_system);
                break;
            }
            case DisplaySettings.Font.FONT_ROBOTO: {
                font = getString(R.string.app_font_variant_roboto);
                break;
            }
            default: {
                font = "";
                break;
            }
        }
        mFontRow.setDescription(font);

        mPlayBtnIndicateDownloadStateRow.setChecked(Settings.getInstance(this).display().isPlayBtnIndicateDownloadState());

        // When the settings feature is on, wraps the descriptions just set with the sync icon.
        // Each call reads the row's current description, so this block must stay after all the
        // plain setDescription calls above.
        if (PremiumFeatures.settings(this)) {
            mOpenFullScreenPlayerRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mOpenFullScreenPlayerRow.getDescription(), mOpenFullScreenPlayerRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mFullScreenPlayerLockOptions.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mFullScreenPlayerLockOptions.getDescription(), mFullScreenPlayerLockOptions.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mFullPlayerTopControlsRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mFullPlayerTopControlsRow.getDescription(), mFullPlayerTopControlsRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mPlayerDisplayTimeRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mPlayerDisplayTimeRow.getDescription(), mPlayerDisplayTimeRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mSwipeActionLeftRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSwipeActionLeftRow.getDescription(), mSwipeActionLeftRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mSwipeActionRightRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSwipeActionRightRow.getDescription(), mSwipeActionRightRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mSeriesTilesStyleRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSeriesTilesStyleRow.getDescription(), mSeriesTilesStyleRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mSeriesGridStyleRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSeriesGridStyleRow.getDescription(), mSeriesGridStyleRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mFontRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mFontRow.getDescription(), mFontRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
        }

        mShowZenDenPlaylistRow.setChecked(s.display().isShowZenDenPlaylist());
    }

    /**
     * Switch handler order: flip the row, store what the row now shows, save, post
     * DisplaySettingsChanged, and upload the boolean under KEY_SHOW_LOCKSCREEN_ART. Reading
     * isChecked() after the flip keeps the stored, synced and displayed values equal.
     */
    public void showLockscreenArtClicked() {
        mShowLockScreenArtRow.setChecked(!mShowLockScreenArtRow.isChecked());
        Settings.getInstance(this).display().setShowLockcreenArt(mShowLockScreenArtRow.isChecked());
        Settings.getInstance(this).save();
        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_SHOW_LOCKSCREEN_ART", new Setting("KEY_SHOW_LOCKSCREEN_ART", Boolean.valueOf(mShowLockScreenArtRow.isChecked())));
    }

    /**
     * Same flip, save, notify and upload order for the play-button download indicator, synced
     * under KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE.
     */
    public void playBtnIndicateDownloadStateClicked() {
        mPlayBtnIndicateDownloadStateRow.setChecked(!mPlayBtnIndicateDownloadStateRow.isChecked());
        Settings.getInstance(this).display().setPlayBtnIndicateDownloadState(mPlayBtnIndicateDownloadStateRow.isChecked());
        Settings.getInstance(this).save();
        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
        SettingsSyncHelper.getInstance(this)
                .uploadSetting("KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE", new Setting("KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE", Boolean.valueOf(mPlayBtnIndicateDownloadStateRow.isChecked())));
    }

    /**
     * Writes the top-level Settings flag rather than a display() value, and syncs it under
     * KEY_SHOW_SERIES_SETTINGS_DIALOG_V2.
     */
    public void setShowSeriesSettingsDialogAfterSubscribing() {
        mShowSeriesSettingsDialogContainer.setChecked(!mShowSeriesSettingsDialogContainer.isChecked());
        Settings.getInstance(this).setShowSeriesSettingsDialog(mShowSeriesSettingsDialogContainer.isChecked());
        Settings.getInstance(this).save();
        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
        SettingsSyncHelper.getInstance(this)
                .uploadSetting("KEY_SHOW_SERIES_SETTINGS_DIALOG_V2", new Setting("KEY_SHOW_SERIES_SETTINGS_DIALOG_V2", Boolean.valueOf(mShowSeriesSettingsDialogContainer.isChecked())));
    }

    /**
     * Dialog openers post DisplaySettingsChanged first, then show the dialog using its class name
     * as the fragment tag. The value picked in the dialog is not read here.
     */
    public void openSeriesGridItemStyle() {
        saveSettings();
        SeriesGridItemStyleDialogFragment dialog = SeriesGridItemStyleDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "SeriesGridItemStyleDialogFragment");
    }

    public void openSeriesTilesStyle() {
        saveSettings();
        SeriesTilesStyleDialogFragment dialog = SeriesTilesStyleDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "SeriesTilesStyleDialogFragment");
    }

    public void openFullscreenPlayerDialog() {
        saveSettings();
        OpenFullScreenPlayerDialogFragment dialog = OpenFullScreenPlayerDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "OpenFullScreenPlayerDialogFragment");
    }

    public void openFullScreenPlayerLockOptionsDialog() {
        saveSettings();
        FullScreenPlayerLockOptionsDialogFragment dialog = FullScreenPlayerLockOptionsDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "FullScreenPlayerLockOptionsDialogFragment");
    }

    /**
     * Unlike the other switches, this one only saves: it posts no event and uploads nothing.
     */
    public void openAppInSeriesGridModeRowClicked() {
        boolean state = !mOpenAppInSeriesGridMode.isChecked();
        mOpenAppInSeriesGridMode.setChecked(state);
        Settings.getInstance(this).display().setSubscriptionsOpenAppInSeriesGridMode(mOpenAppInSeriesGridMode.isChecked());
        Settings.getInstance(this).save();
    }

    /**
     * Same save-then-show order; the dialog instance comes from the Kotlin companion factory.
     */
    public void openPlayerVisualsSizeDialog() {
        saveSettings();
        PlayerVisualsSizeDialog dialog = PlayerVisualsSizeDialog.Companion.newInstance();
        dialog.show(getSupportFragmentManager(), "PlayerVisualsSizeDialog");
    }

    /**
     * Builds the language menu in display order: the default language first, then the user's
     * stored language, then the fixed list, and the device option last. LinkedHashMap keeps
     * insertion order, and addMenuItemIfNotIncluded skips ids already present, so the first two
     * entries are not repeated further down.
     */
    public void changeLanguage() {
        LinkedHashMap<Integer, CharSequence> languages = new LinkedHashMap<>();

        String userLanguage = Settings.getInstance(this).getUserLanguage();

        Locale systemDefaultLocale = LocaleHelper.getDefaultSystemLocale();

        // The system language replaces the en_US fallback only when LanguagesHelper supports it;
        // otherwise the first entry is en_US.
        boolean isDefaultLanguageOverriddenBySystemLanguage = LanguagesHelper.isLanguageSupported(systemDefaultLocale.getLanguage().toLowerCase());

        String defaultLanguage = "en";
        String defaultLanguageId = "en_US";
        String defaultLanguageDialect;

        if (isDefaultLanguageOverriddenBySystemLanguage) {
            defaultLanguage = systemDefaultLocale.getLanguage().toLowerCase();
            defaultLanguageDialect = LanguagesHelper.getLanguageDialect(defaultLanguage);
            // Chinese on a device set to Taiwan uses the TW dialect
            if ("zh".equals(defaultLanguage)) {
                if ("TW".equalsIgnoreCase(systemDefaultLocale.getCountry())) {
                    defaultLanguageDialect = "TW";
                }
            }

            // Example: a system locale zh with country TW gives defaultLanguage zh, dialect TW and
            // id zh_TW. A supported language with no dialect uses the bare code as its id.
            if (TextUtils.isEmpty(defaultLanguageDialect)) {
                defaultLanguageId = defaultLanguage;
            } else {
                defaultLanguageId = defaultLanguage + "_" + defaultLanguageDialect;
            }

        }

        // The id string names both an id resource and a locale_ string resource. getIdentifier
        // returns 0 when no id resource has that name.
        int languageId = getResources().getIdentifier(defaultLanguageId, "id", getContext().getPackageName());
        languages.put(languageId, StringUtils.getResourcesStringByName(getContext(), "locale_" + defaultLanguageId));

        // also add the user's selected language
        if (userLanguage != null && !defaultLanguage.equals(userLanguage)) {
            //check if this language is even supported
            if (LanguagesHelper.isLanguageSupported(userLanguage)) {
                // Only reached when the stored language differs from the default's bare code. For
                // example, a stored en with an unsupported system language adds nothing here, and
                // a stored zh on a device set to country TW becomes zh_TW.
                String userLanguageDialect = LanguagesHelper.getLanguageDialect(userLanguage);
                // Chinese on a device set to Taiwan uses the TW dialect
                if ("zh".equals(userLanguage)) {
                    if ("TW".equalsIgnoreCase(systemDefaultLocale.getCountry())) {
                        userLanguageDialect = "TW";
                    }
                }

                if (!TextUtils.isEmpty(userLanguageDialect)) {
                    userLanguage = userLanguage + "_" + userLanguageDialect;
                }
                // userLanguage now holds the full id, the language plus an underscore and dialect
                // when one exists, and it is used for both lookups.
                languageId = getResources().getIdentifier(userLanguage, "id", getContext().getPackageName());
                languages.put(languageId, StringUtils.getResourcesStringByName(getContext(), "locale_" + userLanguage));
            }
        }

        // Fixed list of offered languages. An entry whose id already heads the map keeps its
        // earlier position and label.
        addMenuItemIfNotIncluded(languages, R.id.ar, getString(R.string.locale_ar));
        addMenuItemIfNotIncluded(languages, R.id.de_DE, getString(R.string.locale_de_DE));
        addMenuItemIfNotIncluded(languages, R.id.el_GR, getString(R.string.locale_el_GR));
        addMenuItemIfNotIncluded(languages, R.id.en_US, getString(R.string.locale_en_US));
        addMenuItemIfNotIncluded(languages, R.id.es_419, getString(R.string.locale_es_419));
        addMenuItemIfNotIncluded(languages, R.id.fa, getString(R.string.locale_fa));
        addMenuItemIfNotIncluded(languages, R.id.fr_FR, getString(R.string.locale_fr_FR));
        addMenuItemIfNotIncluded(languages, R.id.hu_HU, getString(R.string.locale_hu_HU));
        addMenuItemIfNotIncluded(languages, R.id.id, getString(R.string.locale_id));
        addMenuItemIfNotIncluded(languages, R.id.it_IT, getString(R.string.locale_it_IT));
        addMenuItemIfNotIncluded(languages, R.id.ja_JP, getString(R.string.locale_ja_JP));
        addMenuItemIfNotIncluded(languages, R.id.ko_KR, getString(R.string.locale_ko_KR));
        addMenuItemIfNotIncluded(languages, R.id.ms, getString(R.string.locale_ms));
        addMenuItemIfNotIncluded(languages, R.id.nl_NL, getString(R.string.locale_nl_NL));
        addMenuItemIfNotIncluded(languages, R.id.pl_PL, getString(R.string.locale_pl_PL));
        addMenuItemIfNotIncluded(languages, R.id.pt_BR, getString(R.string.locale_pt_BR));
        addMenuItemIfNotIncluded(languages, R.id.ro, getString(R.string.locale_ro));
        addMenuItemIfNotIncluded(languages, R.id.ru_RU, getString(R.string.locale_ru_RU));
        addMenuItemIfNotIncluded(languages, R.id.sv_SE, getString(R.string.locale_sv_SE));
        addMenuItemIfNotIncluded(languages, R.id.th, getString(R.string.locale_th));
        addMenuItemIfNotIncluded(languages, R.id.tr_TR, getString(R.string.locale_tr_TR));
        addMenuItemIfNotIncluded(languages, R.id.uk, getString(R.string.locale_uk));
        addMenuItemIfNotIncluded(languages, R.id.vi, getString(R.string.locale_vi));
        addMenuItemIfNotIncluded(languages, R.id.zh_CN, getString(R.string.locale_zh_CN));
        addMenuItemIfNotIncluded(languages, R.id.zh_TW, getString(R.string.locale_zh_TW));
        addMenuItemIfNotIncluded(languages, R.id.fi_FI, getString(R.string.locale_fi_FI));
        addMenuItemIfNotIncluded(languages, R.id.no, getString(R.string.locale_no));
        addMenuItemIfNotIncluded(languages, R.id.hi_IN, getString(R.string.locale_hi_IN));
        addMenuItemIfNotIncluded(languages, R.id.he, getString(R.string.locale_he));
        addMenuItemIfNotIncluded(languages, R.id.da_DK, getString(R.string.locale_da_DK));

        // The device option is added last and labelled with the current system language name.
        addMenuItemIfNotIncluded(languages, R.id.device, getDefaultLanguageString());


        // Maps the chosen id back to its locale code, and any id not matched stays device. The
        // code is passed to changeLanguage(String), which restarts the app when LingverHelper is
        // available.
        final MaterialDialog languagesMenu = DialogFragmentUtils.getMenuDialogFragment(this, getString(R.string.settings_display_change_language), null, languages, new DialogFragmentUtils.MenuDialogClickListener() {
            @Override
            public boolean onMenuItemSelected(int menuItemId) {
                String lang = "device";
                if (menuItemId == R.id.ar) {
                    lang = "ar";
                } else if (menuItemId == R.id.de_DE) {
                    lang = "de_DE";
                } else if (menuItemId == R.id.el_GR) {
                    lang = "el_GR";
                } else if (menuItemId == R.id.en_US) {
                    lang = "en_US";
                } else if (menuItemId == R.id.es_419) {
                    lang = "es_419";
                } else if (menuItemId == R.id.fa) {
                    lang = "fa";
                } else if (menuItemId == R.id.fr_FR) {
                    lang = "fr_FR";
                } else if (menuItemId == R.id.hu_HU) {
                    lang = "hu_HU";
                } else if (menuItemId == R.id.id) {
                    lang = "id";
                } else if (menuItemId == R.id.it_IT) {
                    lang = "it_IT";
                } else if (menuItemId == R.id.ja_JP) {
                    lang = "ja_JP";
                } else if (menuItemId == R.id.ko_KR) {
                    lang = "ko_KR";
                } else if (menuItemId == R.id.ms) {
                    lang = "ms";
                } else if (menuItemId == R.id.nl_NL) {
                    lang = "nl_NL";
                } else if (menuItemId == R.id.pl_PL) {
                    lang = "pl_PL";
                } else if (menuItemId == R.id.pt_BR) {
                    lang = "pt_BR";
                } else if (menuItemId == R.id.ro) {
                    lang = "ro";
                } else if (menuItemId == R.id.ru_RU) {
                    lang = "ru_RU";
                } else if (menuItemId == R.id.sv_SE) {
                    lang = "sv_SE";
                } else if (menuItemId == R.id.th) {
                    lang = "th";
                } else if (menuItemId == R.id.tr_TR) {
                    lang = "tr_TR";
                } else if (menuItemId == R.id.uk) {
                    lang = "uk";
                } else if (menuItemId == R.id.vi) {
                    lang = "vi";
                } else if (menuItemId == R.id.zh_CN) {
                    lang = "zh_CN";
                } else if (menuItemId == R.id.zh_TW) {
                    lang = "zh_TW";
                } else if (menuItemId == R.id.fi_FI) {
                    lang = "fi_FI";
                } else if (menuItemId == R.id.no) {
                    lang = "no";
                } else if (menuItemId == R.id.hi_IN) {
                    lang = "hi_IN";
                } else if (menuItemId == R.id.he) {
                    lang = "he";
                } else if (menuItemId == R.id.da_DK) {
                    lang = "da_DK";
                } else if (menuItemId == R.id.device) {
                    lang = "device";
                }
                changeLanguage(lang);
                return false;
            }
        }, true);

        languagesMenu.show();
    }

    /**
     * Fills the language slot of the default-language phrase with the name that Languages gives
     * for the system locale's lower-cased language code.
     */
    private String getDefaultLanguageString() {
        String defaultLanguageName = Languages.getLanguageName(this, (LocaleHelper.getDefaultSystemLocale().getLanguage().toLowerCase()));
        return Phrase.from(getResources().getString(R.string.settings_display_change_language_default_v3)).put("language", defaultLanguageName).format().toString();
    }

    /**
     * Adds the entry only when the id is absent, so an existing label and its position are kept.
     */
    private void addMenuItemIfNotIncluded(LinkedHashMap<Integer, CharSequence> languages, int languageId, CharSequence lang) {
        if (!languages.containsKey(languageId)) {
            languages.put(languageId, lang);
        }
    }

    /**
     * Applies a menu code: device clears the custom locale and uses the system locale, while any
     * other code becomes a Locale that is stored as the custom locale. The old default locale
     * string is captured first because it is logged and carried to the restarted screen.
     */
    private void changeLanguage(String lang) {

        String previousLanguageCode = Locale.getDefault().toString();
        Locale nextValue;
        String previousLanguage;

        if ("device".equalsIgnoreCase(lang)) {
            PrefUtils.setCustomLocale(getApplicationContext(), null);
            nextValue = LocaleHelper.getDefaultSystemLocale();
            // Logged as default instead of a locale string.
            previousLanguage = "default";

            // Refreshes the row at once, since the custom locale has just been cleared and the row
            // will now show the default-language phrase.
            updateChangeLocaleText();
        } else {
            // Codes are split on the underscore: pt_BR gives Locale(pt, BR) and es_419 gives
            // Locale(es, 419), and toString() returns the same strings for storage. A code without
            // an underscore, such as fa, gives Locale(fa). Only the language part, for example pt,
            // goes to updateUserLanguageSetting.
            String[] parts = lang.split("_");
            String language = lang;
            String dialect = "";
            if (parts.length > 1) {
                language = parts[0];
                dialect = parts[1];

                nextValue = new Locale(language, dialect);
            } else {
                nextValue = new Locale(lang);
            }
            PrefUtils.setCustomLocale(getApplicationContext(), nextValue.toString());
            previousLanguage = nextValue.toString();

            SettingsHelper.updateUserLanguageSetting(getApplicationContext(), language);
        }

        // Logs the old locale string together with the value chosen above.
        FA.changeLanguage(getContext(), previousLanguageCode, previousLanguage);

        // The JVM default changes before LingverHelper applies the locale, so any
        // Locale.getDefault() read from here on already sees the new value.
        Locale.setDefault(nextValue);
        LingverHelper localeManager = LingverHelper.instance;
        if (localeManager != null) {
            Context applicationContext = getApplicationContext();
            // stop following the system locale, then apply the chosen one
            MiscUtils.putBooleanPref(localeManager.store.prefs, "follow_system_locale_key", false);
            localeManager.applyLocale(applicationContext, nextValue);
            // The restart runs 200 ms later on the main thread and passes the locale string
            // captured at entry. The return skips the failure call below.
            new Handler(Looper.getMainLooper()).postDelayed(() -> restartAppOnLanguageChange(previousLanguageCode), 200L);
            return;
        }
        // Reached only when LingverHelper.instance is null. By then the custom locale is stored
        // and the JVM default changed, but nothing is restarted.
        throw new IllegalStateException("Lingver should be initialized first");
    }

    /**
     * Restarts the whole app. The first intent clears the task and starts the launcher activity as
     * its root, and a new DisplaySettingsActivity is stacked on top so the user lands back here.
     * The process then exits, so the next start runs entirely under the new locale.
     */
    private void restartAppOnLanguageChange(String previousLanguage) {
        Intent startActivityIntent = Intent.makeRestartActivityTask(
                getPackageManager()
                        .getLaunchIntentForPackage(getPackageName())
                        .getComponent());
        Intent activityIntent = new Intent(this, DisplaySettingsActivity.class);
        // The previous-locale extra, and with it LanguageChangedDialogFragment, is sent only while
        // the translation rating has not been displayed.
        if (!PrefUtils.translationRatingDisplayed(this)) {
            activityIntent.putExtra(EXTRA_SHOW_LANGUAGE_CHANGE_DIALOG_PREV_LANG, previousLanguage);
        }
        startActivities(new Intent[]{startActivityIntent, activityIntent});
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Premium users toggle and store the row, logging the new state and posting PlaylistUpdated
     * rather than DisplaySettingsChanged. Free users go straight to the Zen Den upgrade flow and
     * the row stays unchanged.
     */
    public void showZenDenPlaylistClicked() {
        if (PremiumFeatures.zenDen(getApplicationContext())) {
            mShowZenDenPlaylistRow.setChecked(!mShowZenDenPlaylistRow.isChecked());
            FA.zenDenDisplaySettingsTurnOnOff(getContext(), mShowZenDenPlaylistRow.isChecked());
            Settings.getInstance(this).display().setShowZenDenPlaylist(mShowZenDenPlaylistRow.isChecked());
            Settings.getInstance(this).save();
            EventBus.getDefault().post(new Events.PlaylistUpdated());
        } else {
            upgradeZenDenPlaylist();
        }

    }

    /**
     * The font, display-time and top-controls rows open their dialogs through
     * DialogFragmentUtils.showDialog without first posting DisplaySettingsChanged.
     */
    public void fontRowClicked() {
        DialogFragmentUtils.showDialog(AppFontDialogFragment.newInstance(true), "AppFontDialogFragment", this);
    }

    public void playerDisplayTimeClicked() {
        DialogFragmentUtils.showDialog(PlayerDisplayTimeDialogFragment.newInstance(), "PlayerDisplayTimeDialogFragment", this);
    }

    public void fullPlayerTopControlsRowClicked() {
        DialogFragmentUtils.showDialog(FullPlayerTopControlsDialogFragment.newInstance(), "FullPlayerTopControlsDialogFragment", this);
    }

    /**
     * Writes the top-level Settings flag and syncs it under KEY_SHOW_DOWNLOADED_ONLY_ON_3G, in the
     * same flip, save, notify and upload order.
     */
    public void showDownloadedOnlyOn3g4gClicked() {
        mShowDownloadedOnlyEpisodesOn3g4gRow.setChecked(!mShowDownloadedOnlyEpisodesOn3g4gRow.isChecked());
        Settings.getInstance(DisplaySettingsActivity.this).setShowDownloadedOnlyWhileOn3G4G(mShowDownloadedOnlyEpisodesOn3g4gRow.isChecked());
        Settings.getInstance(DisplaySettingsActivity.this).save();
        EventBus.getDefault().post(new Events.DisplaySettingsChanged());
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_SHOW_DOWNLOADED_ONLY_ON_3G", new Setting("KEY_SHOW_DOWNLOADED_ONLY_ON_3G", Boolean.valueOf(mShowDownloadedOnlyEpisodesOn3g4gRow.isChecked())));
    }

    /**
     * true selects the left swipe action; the right handler passes false to the same dialog class
     * and tag.
     */
    public void swipeActionLeftDialog() {
        saveSettings();
        SwipeActionDialogFragment dialog = SwipeActionDialogFragment.newInstance(true);
        dialog.show(getSupportFragmentManager(), "SwipeActionDialogFragment");
    }

    public void swipeActionRightDialog() {
        saveSettings();
        SwipeActionDialogFragment dialog = SwipeActionDialogFragment.newInstance(false);
        dialog.show(getSupportFragmentManager(), "SwipeActionDialogFragment");
    }

    /**
     * Opens the same ThemesSwitcherActivity as openTheme, but gated by the themes feature; without
     * it the upgrade flow opens instead.
     */
    public void homeScreenAppIconClicked() {
        if (PremiumFeatures.themes(getApplicationContext())) {
            saveSettings();
            startActivity(ThemesSwitcherActivity.newIntent(DisplaySettingsActivity.this));
        } else {
            upgradeHomeScreenAppIcon();
        }
    }

    /**
     * Uses the base class's two-argument startActivity, followed by a slide transition from right
     * to left.
     */
    public void openTheme() {
        saveSettings();
        Intent i = new Intent(getContext(), ThemesSwitcherActivity.class);
        startActivity(i, true);
        overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
    }

    /**
     * Opens the upgrade flow with the themes feature key.
     */
    private void upgradeHomeScreenAppIcon() {
        upgradePromoAction("themes");
    }

    /**
     * Logs the upgrade tap, then opens the upgrade flow with the relax-and-sleep key.
     */
    private void upgradeZenDenPlaylist() {
        FA.zenDenDisplaySettingsClickUpgrade(getContext());
        upgradePromoAction("relax-and-sleep");
    }

    @Override
    public void onEventMainThread(Events.PlayerVisualsChanged event) {
        Settings settings = Settings.getInstance(this);
        boolean isPlayerVisualsSizeLarge = settings.display().isPlayerVisualSizeLarge();
        if (isPlayerVisualsSizeLarge) {
            mPlayerVisualSizeRow.setDescription(R.string.setting_player_visuals_size_large);
        } else {
            mPlayerVisualSizeRow.setDescription(R.string.setting_player_visuals_size_default);
        }
    }

    /**
     * With a custom locale set, shows the locale_ string for the current default locale, such as
     * locale_pt_BR for pt_BR. If no such string exists it falls back to a language name, using the
     * full code for zh_tw and only the language code otherwise. Without a custom locale it shows
     * the default-language phrase. The sync icon is then added when the settings feature is on.
     */
    private void updateChangeLocaleText() {
        String customLocale = PrefUtils.getCustomLocale(this);
        Locale currLocale = Locale.getDefault();

        String description;
        if (!TextUtils.isEmpty(customLocale)) {
            description = StringUtils.getResourcesStringByName(getContext(), "locale_" + currLocale.toString());

            if (description == null) {
                if (currLocale.toString().toLowerCase().equals("zh_tw")) {
                    description = Languages.getLanguageName(this, "zh_tw");
                } else {
                    description = Languages.getLanguageName(this, currLocale.getLanguage().toLowerCase());
                }
            }
        } else {
            description = getDefaultLanguageString();
        }

        mChangeLanguageRow.setDescription(description);

        if (PremiumFeatures.settings(this)) {
            mChangeLanguageRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mChangeLanguageRow.getDescription(), mChangeLanguageRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
        }
    }
}
