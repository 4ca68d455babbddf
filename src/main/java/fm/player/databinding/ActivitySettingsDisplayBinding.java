/*
 * Builds the display-settings screen's view holder by inflating a layout and resolving each row,
 * section label and scroll container from it by resource id. The inflate overloads create the view
 * tree and then always hand it to bind, which is the only path to the private constructor. bind
 * looks the ids up one at a time in a fixed order. The first null result stops the lookups, and
 * the id of that view goes to ActivityChecks.fail. Once built, the object keeps final
 * references only and never changes.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Each public field is final and set once by the constructor, so activity code can read the rows
 * directly without any further lookup.
 */
public final class ActivitySettingsDisplayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It refers to the same object as containerWrapper,
   * because bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Rows are typed as either SettingsItemViewExpando or SettingsItemViewSwitch. The cast in bind
   * for each id must match the class the layout declares for that id, or a ClassCastException is
   * thrown during binding.
   */
  @NonNull
  public final SettingsItemViewExpando changeLanguageRow;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout containerWrapper;

  @NonNull
  public final SettingsItemViewExpando fontRow;

  @NonNull
  public final SettingsItemViewExpando fullPlayerTopControlsRow;

  @NonNull
  public final SettingsItemViewExpando fullscreenPlayerLockOptionsRow;

  @NonNull
  public final SettingsItemViewExpando homeScreenAppIcon;

  @NonNull
  public final SettingsItemViewSwitch openAppInSeriesGridModeRow;

  @NonNull
  public final SettingsItemViewExpando openFullscreenPlayerRow;

  @NonNull
  public final SettingsItemViewSwitch playBtnIndicateDownloadStateRow;

  @NonNull
  public final SettingsItemViewExpando playerDisplayTimeRow;

  @NonNull
  public final SettingsItemViewExpando playerVisualSizeRow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextViewRegularTintAccentColor sectionGeneral;

  @NonNull
  public final SettingsItemViewExpando seriesGridItemStyleRow;

  @NonNull
  public final SettingsItemViewExpando seriesTilesStyleRow;

  @NonNull
  public final SettingsItemViewSwitch showDownloadedOnlyEpisodesOn3g4gRow;

  @NonNull
  public final SettingsItemViewSwitch showLockscreenArtRow;

  @NonNull
  public final SettingsItemViewSwitch showSeriesSettingsAfterSubscribingRow;

  @NonNull
  public final SettingsItemViewSwitch showZenDenPlaylistRow;

  @NonNull
  public final SettingsItemViewExpando swipeActionLeftRow;

  @NonNull
  public final SettingsItemViewExpando swipeActionRightRow;

  @NonNull
  public final SettingsItemViewExpando themeRow;

  /**
   * Private, so bind is the only caller. Whenever bind returns an object, all 23 arguments were
   * non-null.
   */
  private ActivitySettingsDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingsItemViewExpando changeLanguageRow,
      @NonNull RelativeLayout containerWrapper, @NonNull SettingsItemViewExpando fontRow,
      @NonNull SettingsItemViewExpando fullPlayerTopControlsRow,
      @NonNull SettingsItemViewExpando fullscreenPlayerLockOptionsRow,
      @NonNull SettingsItemViewExpando homeScreenAppIcon,
      @NonNull SettingsItemViewSwitch openAppInSeriesGridModeRow,
      @NonNull SettingsItemViewExpando openFullscreenPlayerRow,
      @NonNull SettingsItemViewSwitch playBtnIndicateDownloadStateRow,
      @NonNull SettingsItemViewExpando playerDisplayTimeRow,
      @NonNull SettingsItemViewExpando playerVisualSizeRow, @NonNull ScrollView scrollView,
      @NonNull TextViewRegularTintAccentColor sectionGeneral,
      @NonNull SettingsItemViewExpando seriesGridItemStyleRow,
      @NonNull SettingsItemViewExpando seriesTilesStyleRow,
      @NonNull SettingsItemViewSwitch showDownloadedOnlyEpisodesOn3g4gRow,
      @NonNull SettingsItemViewSwitch showLockscreenArtRow,
      @NonNull SettingsItemViewSwitch showSeriesSettingsAfterSubscribingRow,
      @NonNull SettingsItemViewSwitch showZenDenPlaylistRow,
      @NonNull SettingsItemViewExpando swipeActionLeftRow,
      @NonNull SettingsItemViewExpando swipeActionRightRow,
      @NonNull SettingsItemViewExpando themeRow) {
    this.rootView = rootView;
    this.changeLanguageRow = changeLanguageRow;
    this.containerWrapper = containerWrapper;
    this.fontRow = fontRow;
    this.fullPlayerTopControlsRow = fullPlayerTopControlsRow;
    this.fullscreenPlayerLockOptionsRow = fullscreenPlayerLockOptionsRow;
    this.homeScreenAppIcon = homeScreenAppIcon;
    this.openAppInSeriesGridModeRow = openAppInSeriesGridModeRow;
    this.openFullscreenPlayerRow = openFullscreenPlayerRow;
    this.playBtnIndicateDownloadStateRow = playBtnIndicateDownloadStateRow;
    this.playerDisplayTimeRow = playerDisplayTimeRow;
    this.playerVisualSizeRow = playerVisualSizeRow;
    this.scrollView = scrollView;
    this.sectionGeneral = sectionGeneral;
    this.seriesGridItemStyleRow = seriesGridItemStyleRow;
    this.seriesTilesStyleRow = seriesTilesStyleRow;
    this.showDownloadedOnlyEpisodesOn3g4gRow = showDownloadedOnlyEpisodesOn3g4gRow;
    this.showLockscreenArtRow = showLockscreenArtRow;
    this.showSeriesSettingsAfterSubscribingRow = showSeriesSettingsAfterSubscribingRow;
    this.showZenDenPlaylistRow = showZenDenPlaylistRow;
    this.swipeActionLeftRow = swipeActionLeftRow;
    this.swipeActionRightRow = swipeActionRightRow;
    this.themeRow = themeRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams derived from a parent and is never
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build LayoutParams from the
    // parent. It also makes the layout root the returned View; with true, inflate would return the
    // parent instead. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_settings_display, parent, false);
    if (attachToParent) {
      // Callers that pass true for attachToParent must also supply a non-null parent, because it
      // is dereferenced here.
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so a missing id is reported in either
    // case.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDisplayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from this labeled block skips the return and falls through to the report below. id
    // always holds the last id tried, so the report names exactly the view that was null.
    missingId: {
      // Lookups run in alphabetical order of the field names. When several views are absent, only
      // the first one in this order is reported.
      id = R.id.change_language_row;
      SettingsItemViewExpando changeLanguageRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageRow == null) {
        break missingId;
      }

      // The root is cast before font_row is looked up. A root that is not a RelativeLayout fails
      // here with a ClassCastException, never with a missing-view report.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      // Example: if font_row is absent, id equals R.id.font_row at the break, so the message names
      // font_row and the later lookups never run.
      id = R.id.font_row;
      SettingsItemViewExpando fontRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (fontRow == null) {
        break missingId;
      }

      id = R.id.full_player_top_controls_row;
      SettingsItemViewExpando fullPlayerTopControlsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerTopControlsRow == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_lock_options_row;
      SettingsItemViewExpando fullscreenPlayerLockOptionsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerLockOptionsRow == null) {
        break missingId;
      }

      id = R.id.home_screen_app_icon;
      SettingsItemViewExpando homeScreenAppIcon = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAppIcon == null) {
        break missingId;
      }

      id = R.id.open_app_in_series_grid_mode_row;
      SettingsItemViewSwitch openAppInSeriesGridModeRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (openAppInSeriesGridModeRow == null) {
        break missingId;
      }

      id = R.id.open_fullscreen_player_row;
      SettingsItemViewExpando openFullscreenPlayerRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (openFullscreenPlayerRow == null) {
        break missingId;
      }

      id = R.id.play_btn_indicate_download_state_row;
      SettingsItemViewSwitch playBtnIndicateDownloadStateRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (playBtnIndicateDownloadStateRow == null) {
        break missingId;
      }

      id = R.id.player_display_time_row;
      SettingsItemViewExpando playerDisplayTimeRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (playerDisplayTimeRow == null) {
        break missingId;
      }

      id = R.id.player_visual_size_row;
      SettingsItemViewExpando playerVisualSizeRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (playerVisualSizeRow == null) {
        break missingId;
      }

      // A plain framework ScrollView, unlike the custom row classes around it.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_general;
      TextViewRegularTintAccentColor sectionGeneral = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (sectionGeneral == null) {
        break missingId;
      }

      id = R.id.series_grid_item_style_row;
      SettingsItemViewExpando seriesGridItemStyleRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (seriesGridItemStyleRow == null) {
        break missingId;
      }

      id = R.id.series_tiles_style_row;
      SettingsItemViewExpando seriesTilesStyleRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesStyleRow == null) {
        break missingId;
      }

      id = R.id.show_downloaded_only_episodes_on_3g_4g_row;
      SettingsItemViewSwitch showDownloadedOnlyEpisodesOn3g4gRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showDownloadedOnlyEpisodesOn3g4gRow == null) {
        break missingId;
      }

      id = R.id.show_lockscreen_art_row;
      SettingsItemViewSwitch showLockscreenArtRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showLockscreenArtRow == null) {
        break missingId;
      }

      id = R.id.show_series_settings_after_subscribing_row;
      SettingsItemViewSwitch showSeriesSettingsAfterSubscribingRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showSeriesSettingsAfterSubscribingRow == null) {
        break missingId;
      }

      id = R.id.show_zen_den_playlist_row;
      SettingsItemViewSwitch showZenDenPlaylistRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showZenDenPlaylistRow == null) {
        break missingId;
      }

      id = R.id.swipe_action_left_row;
      SettingsItemViewExpando swipeActionLeftRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (swipeActionLeftRow == null) {
        break missingId;
      }

      id = R.id.swipe_action_right_row;
      SettingsItemViewExpando swipeActionRightRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (swipeActionRightRow == null) {
        break missingId;
      }

      // This is the last of 21 id lookups. Getting past this check means every looked-up view was
      // found.
      id = R.id.theme_row;
      SettingsItemViewExpando themeRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (themeRow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Adjacent fields of the same type,
      // such as swipeActionLeftRow and swipeActionRightRow, would compile if swapped but then
      // point at the wrong rows.
      return new ActivitySettingsDisplayBinding((RelativeLayout) rootView, changeLanguageRow,
          containerWrapper, fontRow, fullPlayerTopControlsRow, fullscreenPlayerLockOptionsRow,
          homeScreenAppIcon, openAppInSeriesGridModeRow, openFullscreenPlayerRow,
          playBtnIndicateDownloadStateRow, playerDisplayTimeRow, playerVisualSizeRow, scrollView,
          sectionGeneral, seriesGridItemStyleRow, seriesTilesStyleRow,
          showDownloadedOnlyEpisodesOn3g4gRow, showLockscreenArtRow,
          showSeriesSettingsAfterSubscribingRow, showZenDenPlaylistRow, swipeActionLeftRow,
          swipeActionRightRow, themeRow);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, so the message carries a readable name rather than a number.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // If reportMissingView returns normally, the caller receives null and no binding object exists
    // for that layout.
    return null;
  }
}
