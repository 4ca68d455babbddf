/*
 * Binds the views of the activity_settings_downloads layout to typed final fields, so callers can
 * reach each settings row without doing their own lookups. Either inflate overload creates the
 * layout and hands its root to bind. bind looks up every required id in a fixed order, casts each
 * result to its expected view class and passes them all to the private constructor. The first id
 * that resolves to null stops the lookups, and its resource name is reported through
 * ActivityChecks.fail. Once built, a binding keeps the same view references for its whole
 * lifetime, because nothing in the class reassigns them.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.settings.view.SettingsSectionCardView;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Every field is final and assigned only by the private constructor, so instances can come only
 * from bind, directly or through inflate.
 */
public final class ActivitySettingsDownloadsBinding implements ViewBinding {
  /**
   * This is the layout's top view; bind casts it to RelativeLayout, so a root of any other class
   * throws ClassCastException before any binding is built.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view that bind found under its matching id, and its declared
   * class must match the layout's element or the cast in bind throws.
   */
  public final SettingsItemViewSwitch autoAddSubscriptionsPlayLater;

  public final SettingsItemViewSwitch autoDeletePlayedRow;

  public final SettingsItemViewExpando autoDownloadPlayLaterRow;

  public final SettingsItemViewExpando autoDownloadSubscriptionsRow;

  public final SettingsItemViewSwitch autoRemovePlayedPlayLaterRow;

  public final SettingsItemViewExpando clearImagesCache;

  public final LinearLayout containerPerSeries;

  /**
   * This is not a separate child: bind sets it to the root view itself, so it and getRoot() always
   * return the same object.
   */
  public final RelativeLayout containerWrapper;

  public final SettingsItemViewSwitch downloadAddToMediaStoreRow;

  public final SettingsItemViewExpando downloadsCompression;

  public final SettingsItemViewExpando downloadsCustomFolder;

  public final SettingsSectionCardView networksSettingsSection;

  public final TextViewRegularTintAccentColor networksSettingsSectionTitle;

  public final LinearLayout perSeriesOverridesContainer;

  public final SettingsItemViewExpando powerDownloadingParallelCountRow;

  public final SettingsItemViewExpando powerDownloadingWifiRow;

  public final SettingsItemViewExpando recentEpisodesLimitRow;

  public final SettingsItemViewSwitch roamingDownloadingRow;

  public final SettingsItemViewExpando rowKeepOfflinePlayLater;

  public final ScrollView scrollView;

  /**
   * This is a different view from seriesDownloadsLimitRow, found under its own id
   * series_download_limits_row, and bind requires both to be present.
   */
  public final SettingsItemViewExpando seriesDownloadLimitsRow;

  public final SettingsItemViewExpando seriesDownloadsLimitRow;

  public final SettingsItemViewExpando switchToPerList;

  public final SettingsItemViewExpando switchToPerSeries;

  /**
   * The constructor only stores references and checks nothing, so the non-null guarantee for every
   * field rests on bind having checked each lookup first.
   */
  private ActivitySettingsDownloadsBinding(RelativeLayout rootView,
      SettingsItemViewSwitch autoAddSubscriptionsPlayLater,
      SettingsItemViewSwitch autoDeletePlayedRow,
      SettingsItemViewExpando autoDownloadPlayLaterRow,
      SettingsItemViewExpando autoDownloadSubscriptionsRow,
      SettingsItemViewSwitch autoRemovePlayedPlayLaterRow,
      SettingsItemViewExpando clearImagesCache, LinearLayout containerPerSeries,
      RelativeLayout containerWrapper,
      SettingsItemViewSwitch downloadAddToMediaStoreRow,
      SettingsItemViewExpando downloadsCompression,
      SettingsItemViewExpando downloadsCustomFolder,
      SettingsSectionCardView networksSettingsSection,
      TextViewRegularTintAccentColor networksSettingsSectionTitle,
      LinearLayout perSeriesOverridesContainer,
      SettingsItemViewExpando powerDownloadingParallelCountRow,
      SettingsItemViewExpando powerDownloadingWifiRow,
      SettingsItemViewExpando recentEpisodesLimitRow,
      SettingsItemViewSwitch roamingDownloadingRow,
      SettingsItemViewExpando rowKeepOfflinePlayLater, ScrollView scrollView,
      SettingsItemViewExpando seriesDownloadLimitsRow,
      SettingsItemViewExpando seriesDownloadsLimitRow,
      SettingsItemViewExpando switchToPerList,
      SettingsItemViewExpando switchToPerSeries) {
    this.rootView = rootView;
    this.autoAddSubscriptionsPlayLater = autoAddSubscriptionsPlayLater;
    this.autoDeletePlayedRow = autoDeletePlayedRow;
    this.autoDownloadPlayLaterRow = autoDownloadPlayLaterRow;
    this.autoDownloadSubscriptionsRow = autoDownloadSubscriptionsRow;
    this.autoRemovePlayedPlayLaterRow = autoRemovePlayedPlayLaterRow;
    this.clearImagesCache = clearImagesCache;
    this.containerPerSeries = containerPerSeries;
    this.containerWrapper = containerWrapper;
    this.downloadAddToMediaStoreRow = downloadAddToMediaStoreRow;
    this.downloadsCompression = downloadsCompression;
    this.downloadsCustomFolder = downloadsCustomFolder;
    this.networksSettingsSection = networksSettingsSection;
    this.networksSettingsSectionTitle = networksSettingsSectionTitle;
    this.perSeriesOverridesContainer = perSeriesOverridesContainer;
    this.powerDownloadingParallelCountRow = powerDownloadingParallelCountRow;
    this.powerDownloadingWifiRow = powerDownloadingWifiRow;
    this.recentEpisodesLimitRow = recentEpisodesLimitRow;
    this.roamingDownloadingRow = roamingDownloadingRow;
    this.rowKeepOfflinePlayLater = rowKeepOfflinePlayLater;
    this.scrollView = scrollView;
    this.seriesDownloadLimitsRow = seriesDownloadLimitsRow;
    this.seriesDownloadsLimitRow = seriesDownloadsLimitRow;
    this.switchToPerList = switchToPerList;
    this.switchToPerSeries = switchToPerSeries;
  }

  /**
   * The override narrows the interface's return type to RelativeLayout, and the result is the same
   * object passed to bind.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload uses no parent: the root is inflated without parent layout params and left
   * detached.
   */
  public static ActivitySettingsDownloadsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly and would otherwise throw NullPointerException.
   */
  public static ActivitySettingsDownloadsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // This passes attachToRoot false even when attaching is requested, so the call returns the
    // layout's own root rather than parent, while a non-null parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_settings_downloads, parent, false);
    // Attaching here, after inflation, lets the binding stay rooted at the layout while the layout
    // is still added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate adds no checks of its own, so a layout that lacks an id fails exactly as a direct
    // bind call would.
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because every lookup is made against it and it becomes
   * the RelativeLayout root and containerWrapper.
   */
  public static ActivitySettingsDownloadsBinding bind(View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the failure path, and the only normal exit is the return
    // inside it. Every break follows an assignment to id, which satisfies Java's
    // definite-assignment rule for reading id after the block.
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first one reached here
      // is reported.
      id = R.id.auto_add_subscriptions_play_later;
      // The cast assumes the layout declares this id with SettingsItemViewSwitch, and a view of
      // another class throws ClassCastException instead of taking the missing-view path.
      SettingsItemViewSwitch autoAddSubscriptionsPlayLater = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (autoAddSubscriptionsPlayLater == null) {
        break missingId;
      }

      id = R.id.auto_delete_played_row;
      SettingsItemViewSwitch autoDeletePlayedRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (autoDeletePlayedRow == null) {
        break missingId;
      }

      id = R.id.auto_download_play_later_row;
      SettingsItemViewExpando autoDownloadPlayLaterRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadPlayLaterRow == null) {
        break missingId;
      }

      id = R.id.auto_download_subscriptions_row;
      SettingsItemViewExpando autoDownloadSubscriptionsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadSubscriptionsRow == null) {
        break missingId;
      }

      id = R.id.auto_remove_played_play_later_row;
      SettingsItemViewSwitch autoRemovePlayedPlayLaterRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (autoRemovePlayedPlayLaterRow == null) {
        break missingId;
      }

      id = R.id.clear_images_cache;
      SettingsItemViewExpando clearImagesCache = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (clearImagesCache == null) {
        break missingId;
      }

      id = R.id.container_per_series;
      LinearLayout containerPerSeries = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerPerSeries == null) {
        break missingId;
      }

      // There is no lookup and no update to id here, because the wrapper is the root itself and
      // cannot be missing.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.download_add_to_media_store_row;
      SettingsItemViewSwitch downloadAddToMediaStoreRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (downloadAddToMediaStoreRow == null) {
        break missingId;
      }

      id = R.id.downloads_compression;
      SettingsItemViewExpando downloadsCompression = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (downloadsCompression == null) {
        break missingId;
      }

      id = R.id.downloads_custom_folder;
      SettingsItemViewExpando downloadsCustomFolder = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (downloadsCustomFolder == null) {
        break missingId;
      }

      id = R.id.networks_settings_section;
      SettingsSectionCardView networksSettingsSection = (SettingsSectionCardView) ViewBindings.findChildViewById(rootView, id);
      if (networksSettingsSection == null) {
        break missingId;
      }

      id = R.id.networks_settings_section_title;
      TextViewRegularTintAccentColor networksSettingsSectionTitle = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (networksSettingsSectionTitle == null) {
        break missingId;
      }

      id = R.id.per_series_overrides_container;
      LinearLayout perSeriesOverridesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (perSeriesOverridesContainer == null) {
        break missingId;
      }

      id = R.id.power_downloading_parallel_count_row;
      SettingsItemViewExpando powerDownloadingParallelCountRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (powerDownloadingParallelCountRow == null) {
        break missingId;
      }

      id = R.id.power_downloading_wifi_row;
      SettingsItemViewExpando powerDownloadingWifiRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (powerDownloadingWifiRow == null) {
        break missingId;
      }

      id = R.id.recent_episodes_limit_row;
      SettingsItemViewExpando recentEpisodesLimitRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (recentEpisodesLimitRow == null) {
        break missingId;
      }

      id = R.id.roaming_downloading_row;
      SettingsItemViewSwitch roamingDownloadingRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (roamingDownloadingRow == null) {
        break missingId;
      }

      id = R.id.row_keep_offline_play_later;
      SettingsItemViewExpando rowKeepOfflinePlayLater = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (rowKeepOfflinePlayLater == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.series_download_limits_row;
      SettingsItemViewExpando seriesDownloadLimitsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadLimitsRow == null) {
        break missingId;
      }

      id = R.id.series_downloads_limit_row;
      SettingsItemViewExpando seriesDownloadsLimitRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsLimitRow == null) {
        break missingId;
      }

      id = R.id.switch_to_per_list;
      SettingsItemViewExpando switchToPerList = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (switchToPerList == null) {
        break missingId;
      }

      id = R.id.switch_to_per_series;
      SettingsItemViewExpando switchToPerSeries = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (switchToPerSeries == null) {
        break missingId;
      }

      // This line is reached only when all twenty-three lookups succeeded, so every argument
      // passed to the constructor is non-null.
      return new ActivitySettingsDownloadsBinding((RelativeLayout) rootView, autoAddSubscriptionsPlayLater,
          autoDeletePlayedRow, autoDownloadPlayLaterRow, autoDownloadSubscriptionsRow,
          autoRemovePlayedPlayLaterRow, clearImagesCache, containerPerSeries, containerWrapper,
          downloadAddToMediaStoreRow, downloadsCompression, downloadsCustomFolder,
          networksSettingsSection, networksSettingsSectionTitle, perSeriesOverridesContainer,
          powerDownloadingParallelCountRow, powerDownloadingWifiRow, recentEpisodesLimitRow,
          roamingDownloadingRow, rowKeepOfflinePlayLater, scrollView, seriesDownloadLimitsRow,
          seriesDownloadsLimitRow, switchToPerList, switchToPerSeries);
    }
    // id still holds the id of the lookup that failed. For example, if scroll_view were absent, id
    // equals R.id.scroll_view, and getResourceName yields its full name in package:id/scroll_view
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This is reached only if ActivityChecks.fail returns normally, and callers then receive null
    // instead of a binding.
    return null;
  }
}
