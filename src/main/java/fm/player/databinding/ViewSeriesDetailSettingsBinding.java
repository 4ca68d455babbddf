/*
 * Wraps the view tree of the view_series_detail_settings layout in an object holding typed
 * references to its root LinearLayout and to thirty-two of its children: rows, titles, icons,
 * value texts, two checkboxes and dividers. Callers get a binding in one of two ways: through the
 * inflate overloads, which build the tree and pass it on, or by calling bind on a tree already
 * inflated from this layout. bind resolves every child by ID in a fixed order and calls the
 * private constructor only once all of them are found. All fields are final, so a binding keeps
 * pointing at the same view objects for its whole life, and a newly inflated tree needs a new
 * binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class ViewSeriesDetailSettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child found in the root under the matching R.id constant, for
   * example container under R.id.container.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The sort order, downloads limit, downloads order and rank groups share one shape: a
   * RelativeLayout row with a TextViewBodyText1 title, an ImageViewTintBodyText1Color icon and a
   * TextViewBodyText2 value.
   */
  @NonNull
  public final RelativeLayout episodesSortOrderRow;

  @NonNull
  public final TextViewBodyText1 episodesSortOrderTitle;

  @NonNull
  public final ImageViewTintBodyText1Color episodesSortOrderTitleIcon;

  @NonNull
  public final TextViewBodyText2 episodesSortOrderValue;

  /**
   * Both checkboxes, this one and seriesSpaceSaverCheckbox, come with a RelativeLayout container
   * and a TextViewBodyText2 value; the series notifications title and icon are separate fields
   * further down.
   */
  @NonNull
  public final CheckBoxTintAccentColor notificationsOnOff;

  @NonNull
  public final RelativeLayout notificationsOnOffContainer;

  @NonNull
  public final TextViewBodyText2 notificationsOnOffValue;

  @NonNull
  public final TextViewBodyText1 perSeriesDownloadsDisabled;

  @NonNull
  public final RelativeLayout rankRow;

  /**
   * There are four ViewDividerTint fields: this one and the three series divider fields below.
   */
  @NonNull
  public final ViewDividerTint rankRowDivider;

  @NonNull
  public final TextViewBodyText1 rankTitle;

  @NonNull
  public final ImageViewTintBodyText1Color rankTitleIcon;

  @NonNull
  public final TextViewBodyText2 rankValue;

  @NonNull
  public final ViewDividerTint seriesDisplayAndNotificationsDividerTop;

  @NonNull
  public final ViewDividerTint seriesDownloadsDivider;

  @NonNull
  public final ViewDividerTint seriesDownloadsDividerTop;

  @NonNull
  public final RelativeLayout seriesDownloadsLimitRow;

  @NonNull
  public final TextViewBodyText1 seriesDownloadsLimitTitle;

  @NonNull
  public final ImageViewTintBodyText1Color seriesDownloadsLimitTitleIcon;

  @NonNull
  public final TextViewBodyText2 seriesDownloadsLimitValue;

  @NonNull
  public final RelativeLayout seriesDownloadsOrderRow;

  @NonNull
  public final TextViewBodyText1 seriesDownloadsOrderTitle;

  @NonNull
  public final ImageViewTintBodyText1Color seriesDownloadsOrderTitleIcon;

  @NonNull
  public final TextViewBodyText2 seriesDownloadsOrderValue;

  @NonNull
  public final TextViewBodyText1 seriesNotificationsSettingTitle;

  @NonNull
  public final ImageViewTintBodyText1Color seriesNotificationsSettingTitleIcon;

  @NonNull
  public final CheckBoxTintAccentColor seriesSpaceSaverCheckbox;

  @NonNull
  public final RelativeLayout seriesSpaceSaverContainer;

  @NonNull
  public final TextViewBodyText1 seriesSpaceSaverTitle;

  @NonNull
  public final ImageViewTintBodyText1Color seriesSpaceSaverTitleIcon;

  @NonNull
  public final TextViewBodyText2 seriesSpaceSaverValue;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. The argument
   * order must match the call in bind exactly: many parameters share a type, so swapping two of
   * them would still compile and silently bind the wrong views.
   */
  private ViewSeriesDetailSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout episodesSortOrderRow,
      @NonNull TextViewBodyText1 episodesSortOrderTitle,
      @NonNull ImageViewTintBodyText1Color episodesSortOrderTitleIcon,
      @NonNull TextViewBodyText2 episodesSortOrderValue,
      @NonNull CheckBoxTintAccentColor notificationsOnOff,
      @NonNull RelativeLayout notificationsOnOffContainer,
      @NonNull TextViewBodyText2 notificationsOnOffValue,
      @NonNull TextViewBodyText1 perSeriesDownloadsDisabled, @NonNull RelativeLayout rankRow,
      @NonNull ViewDividerTint rankRowDivider, @NonNull TextViewBodyText1 rankTitle,
      @NonNull ImageViewTintBodyText1Color rankTitleIcon, @NonNull TextViewBodyText2 rankValue,
      @NonNull ViewDividerTint seriesDisplayAndNotificationsDividerTop,
      @NonNull ViewDividerTint seriesDownloadsDivider,
      @NonNull ViewDividerTint seriesDownloadsDividerTop,
      @NonNull RelativeLayout seriesDownloadsLimitRow,
      @NonNull TextViewBodyText1 seriesDownloadsLimitTitle,
      @NonNull ImageViewTintBodyText1Color seriesDownloadsLimitTitleIcon,
      @NonNull TextViewBodyText2 seriesDownloadsLimitValue,
      @NonNull RelativeLayout seriesDownloadsOrderRow,
      @NonNull TextViewBodyText1 seriesDownloadsOrderTitle,
      @NonNull ImageViewTintBodyText1Color seriesDownloadsOrderTitleIcon,
      @NonNull TextViewBodyText2 seriesDownloadsOrderValue,
      @NonNull TextViewBodyText1 seriesNotificationsSettingTitle,
      @NonNull ImageViewTintBodyText1Color seriesNotificationsSettingTitleIcon,
      @NonNull CheckBoxTintAccentColor seriesSpaceSaverCheckbox,
      @NonNull RelativeLayout seriesSpaceSaverContainer,
      @NonNull TextViewBodyText1 seriesSpaceSaverTitle,
      @NonNull ImageViewTintBodyText1Color seriesSpaceSaverTitleIcon,
      @NonNull TextViewBodyText2 seriesSpaceSaverValue) {
    // Plain assignments with no checks here, because bind has already rejected missing children.
    this.rootView = rootView;
    this.container = container;
    this.episodesSortOrderRow = episodesSortOrderRow;
    this.episodesSortOrderTitle = episodesSortOrderTitle;
    this.episodesSortOrderTitleIcon = episodesSortOrderTitleIcon;
    this.episodesSortOrderValue = episodesSortOrderValue;
    this.notificationsOnOff = notificationsOnOff;
    this.notificationsOnOffContainer = notificationsOnOffContainer;
    this.notificationsOnOffValue = notificationsOnOffValue;
    this.perSeriesDownloadsDisabled = perSeriesDownloadsDisabled;
    this.rankRow = rankRow;
    this.rankRowDivider = rankRowDivider;
    this.rankTitle = rankTitle;
    this.rankTitleIcon = rankTitleIcon;
    this.rankValue = rankValue;
    this.seriesDisplayAndNotificationsDividerTop = seriesDisplayAndNotificationsDividerTop;
    this.seriesDownloadsDivider = seriesDownloadsDivider;
    this.seriesDownloadsDividerTop = seriesDownloadsDividerTop;
    this.seriesDownloadsLimitRow = seriesDownloadsLimitRow;
    this.seriesDownloadsLimitTitle = seriesDownloadsLimitTitle;
    this.seriesDownloadsLimitTitleIcon = seriesDownloadsLimitTitleIcon;
    this.seriesDownloadsLimitValue = seriesDownloadsLimitValue;
    this.seriesDownloadsOrderRow = seriesDownloadsOrderRow;
    this.seriesDownloadsOrderTitle = seriesDownloadsOrderTitle;
    this.seriesDownloadsOrderTitleIcon = seriesDownloadsOrderTitleIcon;
    this.seriesDownloadsOrderValue = seriesDownloadsOrderValue;
    this.seriesNotificationsSettingTitle = seriesNotificationsSettingTitle;
    this.seriesNotificationsSettingTitleIcon = seriesNotificationsSettingTitleIcon;
    this.seriesSpaceSaverCheckbox = seriesSpaceSaverCheckbox;
    this.seriesSpaceSaverContainer = seriesSpaceSaverContainer;
    this.seriesSpaceSaverTitle = seriesSpaceSaverTitle;
    this.seriesSpaceSaverTitleIcon = seriesSpaceSaverTitleIcon;
    this.seriesSpaceSaverValue = seriesSpaceSaverValue;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; add it to a hierarchy or set it as content to
    // show the layout.
    return rootView;
  }

  @NonNull
  public static ViewSeriesDetailSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams and
    // the root stays detached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeriesDetailSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies the LayoutParams
    // type, and inflate then returns the new root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.view_series_detail_settings, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null; the root is added
      // at the end of parent's children.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewSeriesDetailSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported.
    int id;
    // The labeled block replaces nested ifs: every failed lookup breaks out of it to the error
    // path below, skipping the constructor call, and the block's only normal exit is the return.
    missingId: {
      // id is updated before every lookup so that, after a break, it names the one that failed;
      // for example, if container is found but episodes_sort_order_row is not, the break leaves id
      // equal to R.id.episodes_sort_order_row.
      id = R.id.container;
      // A null result is treated as an absent child and ends the lookups.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.episodes_sort_order_row;
      RelativeLayout episodesSortOrderRow = ViewBindings.findChildViewById(rootView, id);
      if (episodesSortOrderRow == null) {
        break missingId;
      }

      id = R.id.episodes_sort_order_title;
      TextViewBodyText1 episodesSortOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodesSortOrderTitle == null) {
        break missingId;
      }

      id = R.id.episodes_sort_order_title_icon;
      ImageViewTintBodyText1Color episodesSortOrderTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (episodesSortOrderTitleIcon == null) {
        break missingId;
      }

      id = R.id.episodes_sort_order_value;
      TextViewBodyText2 episodesSortOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (episodesSortOrderValue == null) {
        break missingId;
      }

      // From here the lookup pattern repeats unchanged for each ID. A new child needs its own
      // lookup step, a field, a constructor parameter and a slot in the constructor call.
      id = R.id.notifications_on_off;
      CheckBoxTintAccentColor notificationsOnOff = ViewBindings.findChildViewById(rootView, id);
      if (notificationsOnOff == null) {
        break missingId;
      }

      id = R.id.notifications_on_off_container;
      RelativeLayout notificationsOnOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsOnOffContainer == null) {
        break missingId;
      }

      id = R.id.notifications_on_off_value;
      TextViewBodyText2 notificationsOnOffValue = ViewBindings.findChildViewById(rootView, id);
      if (notificationsOnOffValue == null) {
        break missingId;
      }

      id = R.id.per_series_downloads_disabled;
      TextViewBodyText1 perSeriesDownloadsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (perSeriesDownloadsDisabled == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID name; reordering them only changes which ID is
      // reported when several are missing.
      id = R.id.rank_row;
      RelativeLayout rankRow = ViewBindings.findChildViewById(rootView, id);
      if (rankRow == null) {
        break missingId;
      }

      id = R.id.rank_row_divider;
      ViewDividerTint rankRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rankRowDivider == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextViewBodyText1 rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      id = R.id.rank_title_icon;
      ImageViewTintBodyText1Color rankTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankTitleIcon == null) {
        break missingId;
      }

      id = R.id.rank_value;
      TextViewBodyText2 rankValue = ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      // The three divider lookups below use the same null check as the other children, so a layout
      // without any one of them cannot be bound.
      id = R.id.series_display_and_notifications_divider_top;
      ViewDividerTint seriesDisplayAndNotificationsDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (seriesDisplayAndNotificationsDividerTop == null) {
        break missingId;
      }

      id = R.id.series_downloads_divider;
      ViewDividerTint seriesDownloadsDivider = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsDivider == null) {
        break missingId;
      }

      id = R.id.series_downloads_divider_top;
      ViewDividerTint seriesDownloadsDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsDividerTop == null) {
        break missingId;
      }

      // The downloads limit and downloads order groups each take four lookups: row, title, title
      // icon and value.
      id = R.id.series_downloads_limit_row;
      RelativeLayout seriesDownloadsLimitRow = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsLimitRow == null) {
        break missingId;
      }

      id = R.id.series_downloads_limit_title;
      TextViewBodyText1 seriesDownloadsLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsLimitTitle == null) {
        break missingId;
      }

      id = R.id.series_downloads_limit_title_icon;
      ImageViewTintBodyText1Color seriesDownloadsLimitTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsLimitTitleIcon == null) {
        break missingId;
      }

      id = R.id.series_downloads_limit_value;
      TextViewBodyText2 seriesDownloadsLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsLimitValue == null) {
        break missingId;
      }

      id = R.id.series_downloads_order_row;
      RelativeLayout seriesDownloadsOrderRow = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsOrderRow == null) {
        break missingId;
      }

      id = R.id.series_downloads_order_title;
      TextViewBodyText1 seriesDownloadsOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsOrderTitle == null) {
        break missingId;
      }

      id = R.id.series_downloads_order_title_icon;
      ImageViewTintBodyText1Color seriesDownloadsOrderTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsOrderTitleIcon == null) {
        break missingId;
      }

      id = R.id.series_downloads_order_value;
      TextViewBodyText2 seriesDownloadsOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (seriesDownloadsOrderValue == null) {
        break missingId;
      }

      id = R.id.series_notifications_setting_title;
      TextViewBodyText1 seriesNotificationsSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesNotificationsSettingTitle == null) {
        break missingId;
      }

      id = R.id.series_notifications_setting_title_icon;
      ImageViewTintBodyText1Color seriesNotificationsSettingTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (seriesNotificationsSettingTitleIcon == null) {
        break missingId;
      }

      // The space saver group is found in the order checkbox, container, title, title icon, value,
      // matching the alphabetical order of their IDs.
      id = R.id.series_space_saver_checkbox;
      CheckBoxTintAccentColor seriesSpaceSaverCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (seriesSpaceSaverCheckbox == null) {
        break missingId;
      }

      id = R.id.series_space_saver_container;
      RelativeLayout seriesSpaceSaverContainer = ViewBindings.findChildViewById(rootView, id);
      if (seriesSpaceSaverContainer == null) {
        break missingId;
      }

      id = R.id.series_space_saver_title;
      TextViewBodyText1 seriesSpaceSaverTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesSpaceSaverTitle == null) {
        break missingId;
      }

      id = R.id.series_space_saver_title_icon;
      ImageViewTintBodyText1Color seriesSpaceSaverTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (seriesSpaceSaverTitleIcon == null) {
        break missingId;
      }

      // This is the last lookup; reaching the next statement means all thirty-two children were
      // found.
      id = R.id.series_space_saver_value;
      TextViewBodyText2 seriesSpaceSaverValue = ViewBindings.findChildViewById(rootView, id);
      if (seriesSpaceSaverValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all children were found; a root of
      // another class throws ClassCastException here instead of reporting a missing ID.
      return new ViewSeriesDetailSettingsBinding((LinearLayout) rootView, container,
          episodesSortOrderRow, episodesSortOrderTitle, episodesSortOrderTitleIcon,
          episodesSortOrderValue, notificationsOnOff, notificationsOnOffContainer,
          notificationsOnOffValue, perSeriesDownloadsDisabled, rankRow, rankRowDivider, rankTitle,
          rankTitleIcon, rankValue, seriesDisplayAndNotificationsDividerTop,
          seriesDownloadsDivider, seriesDownloadsDividerTop, seriesDownloadsLimitRow,
          seriesDownloadsLimitTitle, seriesDownloadsLimitTitleIcon, seriesDownloadsLimitValue,
          seriesDownloadsOrderRow, seriesDownloadsOrderTitle, seriesDownloadsOrderTitleIcon,
          seriesDownloadsOrderValue, seriesNotificationsSettingTitle,
          seriesNotificationsSettingTitleIcon, seriesSpaceSaverCheckbox, seriesSpaceSaverContainer,
          seriesSpaceSaverTitle, seriesSpaceSaverTitleIcon, seriesSpaceSaverValue);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name in
    // package:type/entry form, so a missing rank_row yields a name ending in id/rank_row.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; how the failure is handled is up to
    // ActivityChecks.fail.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if fail returns normally, in which case the caller receives null despite the
    // @NonNull annotation.
    return null;
  }
}
