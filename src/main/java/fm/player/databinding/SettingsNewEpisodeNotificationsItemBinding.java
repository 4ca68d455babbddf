/*
 * Binds one row of the new-episode notification settings: a series icon, a stats line, an on/off
 * switch with its title, and a content container, all inside a FrameLayout root. Unlike the
 * parent-attached bindings, inflate creates a standalone view and adds it to a parent only when
 * attachToParent is true. bind resolves the five children by ID in order and then casts the root.
 * The first child that is not found is reported by its resource name.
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
import fm.player.ui.themes.views.SwitchTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsNewEpisodeNotificationsItemBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because the layout's root is expected to be one. bind enforces this with
   * a cast.
   */
  private final FrameLayout rootView;

  public final RelativeLayout contentContainer;

  public final ImageViewTextPlaceholder iconSeries;

  public final SwitchTintAccentColor onOff;

  public final TextViewMediumBodyText1 onOffTitle;

  public final TextViewRegularBodyText2 seriesStats;

  /**
   * The same object as rootView. The root view also serves as the settings_notifications_default
   * row, so this field and getRoot refer to one view.
   */
  public final FrameLayout settingsNotificationsDefaultRow;

  private SettingsNewEpisodeNotificationsItemBinding(FrameLayout rootView,
      RelativeLayout contentContainer, ImageViewTextPlaceholder iconSeries,
      SwitchTintAccentColor onOff, TextViewMediumBodyText1 onOffTitle,
      TextViewRegularBodyText2 seriesStats,
      FrameLayout settingsNotificationsDefaultRow) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.iconSeries = iconSeries;
    this.onOff = onOff;
    this.onOffTitle = onOffTitle;
    this.seriesStats = seriesStats;
    this.settingsNotificationsDefaultRow = settingsNotificationsDefaultRow;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SettingsNewEpisodeNotificationsItemBinding bind(View rootView) {
    int id;
    // Each lookup sets id first. If on_off is missing, for example, id stays R.id.on_off, and the
    // title and stats lookups are skipped.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      id = R.id.on_off;
      SwitchTintAccentColor onOff = ViewBindings.findChildViewById(rootView, id);
      if (onOff == null) {
        break missingId;
      }

      id = R.id.on_off_title;
      TextViewMediumBodyText1 onOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (onOffTitle == null) {
        break missingId;
      }

      id = R.id.series_stats;
      TextViewRegularBodyText2 seriesStats = ViewBindings.findChildViewById(rootView, id);
      if (seriesStats == null) {
        break missingId;
      }

      // The root is not looked up by ID. It is cast directly, so a root that is not a FrameLayout
      // fails with ClassCastException instead of taking the missing-ID path.
      FrameLayout settingsNotificationsDefaultRow = (FrameLayout) rootView;
      return new SettingsNewEpisodeNotificationsItemBinding((FrameLayout) rootView, contentContainer, iconSeries,
          onOff, onOffTitle, seriesStats, settingsNotificationsDefaultRow);
    }
    // Reached only from a break. It names the first child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail does not throw.
    return null;
  }

  public static SettingsNewEpisodeNotificationsItemBinding inflate(LayoutInflater inflater) {
    // Creates an unattached row with no parent. This is the form to use when another component
    // adds the view to its container later.
    return inflate(inflater, null, false);
  }

  public static SettingsNewEpisodeNotificationsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layoutId = R.layout.settings_new_episode_notifications_item;
    // attachToRoot is false, so parent only supplies layout params. With attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
