/*
 * Binds a download-limits list item, rooted in a RelativeLayout, to six child views: a clickable
 * container, a number picker and its container, a series icon, and title and stats text views. The
 * inflate overloads produce the view, and bind resolves all six children by ID under the root in a
 * fixed order. Bind stops at the first absent ID and reports its resource name. A successful bind
 * yields a binding whose six child fields are all non-null and final.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.NumberPicker;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsDownloadLimitsListItemBinding implements ViewBinding {

  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  public final View clickContainer;

  public final NumberPicker downloadLimitNumberPicker;

  public final FrameLayout downloadLimitNumberPickerContainer;

  public final ImageViewTextPlaceholder iconSeries;

  public final TextViewRegularBodyText2 seriesStats;

  public final TextViewMediumBodyText1 seriesTitle;

  private SettingsDownloadLimitsListItemBinding(RelativeLayout rootView, View clickContainer,
      NumberPicker downloadLimitNumberPicker,
      FrameLayout downloadLimitNumberPickerContainer, ImageViewTextPlaceholder iconSeries,
      TextViewRegularBodyText2 seriesStats, TextViewMediumBodyText1 seriesTitle) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.downloadLimitNumberPicker = downloadLimitNumberPicker;
    this.downloadLimitNumberPickerContainer = downloadLimitNumberPickerContainer;
    this.iconSeries = iconSeries;
    this.seriesStats = seriesStats;
    this.seriesTitle = seriesTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not applied, so the RelativeLayout root
   * gets default params from whatever container it is later added to.
   */
  public static SettingsDownloadLimitsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsDownloadLimitsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.settings_download_limits_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SettingsDownloadLimitsListItemBinding bind(View rootView) {
    int id;
    // id is assigned before every find, so when the block is left by break, the failure code knows
    // which of the six IDs was absent.
    missingId: {
      id = R.id.click_container;
      View clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.download_limit_number_picker;
      NumberPicker downloadLimitNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (downloadLimitNumberPicker == null) {
        break missingId;
      }

      id = R.id.download_limit_number_picker_container;
      FrameLayout downloadLimitNumberPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadLimitNumberPickerContainer == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      id = R.id.series_stats;
      TextViewRegularBodyText2 seriesStats = ViewBindings.findChildViewById(rootView, id);
      if (seriesStats == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewMediumBodyText1 seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // All six views were found at this point, but the root cast still throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new SettingsDownloadLimitsListItemBinding((RelativeLayout) rootView, clickContainer,
          downloadLimitNumberPicker, downloadLimitNumberPickerContainer, iconSeries, seriesStats,
          seriesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This null passes unchanged through both inflate overloads.
    return null;
  }
}
