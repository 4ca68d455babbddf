/*
 * Gives typed access to the header of the themes switcher: an active-theme block, a device-theme
 * warning row, a new-theme block and an embedded app icons carousel. inflate builds the layout
 * detached, optionally adds it to a parent and passes the root to bind. bind fetches fourteen
 * child views by ID and converts the carousel's view into its own AppIconsCarouselBinding. It
 * builds the binding only when none of the lookups is null. Holders read the public final fields,
 * including the nested carousel binding, from then on.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ThemesSwitcherHeaderBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind. getRoot returns it with that type.
   */
  private final LinearLayout rootView;

  public final LinearLayout activeThemeContainer;

  public final FrameLayout activeThemeContainerShadow;

  public final ImageViewTintAccentColor activeThemeEdit;

  public final ImageViewTintAccentColor activeThemeTick;

  public final TextViewBold activeThemeTitle;

  /**
   * A nested binding rather than a view; its root is the child found under
   * R.id.app_icons_carousel.
   */
  public final AppIconsCarouselBinding appIconsCarousel;

  public final TextViewRegular currentDeviceThemeWarning;

  public final LinearLayout currentDeviceThemeWarningContainer;

  public final ImageView currentDeviceThemeWarningIcon;

  public final LinearLayout newThemeFreeUserClickContainer;

  public final FrameLayout newThemeFreeUserContainer;

  public final ImageView newThemeFreeUserIcon;

  public final View newThemeFreeUserLeftGap;

  public final TextViewBold newThemeFreeUserTitle;

  private ThemesSwitcherHeaderBinding(LinearLayout rootView, LinearLayout activeThemeContainer,
      FrameLayout activeThemeContainerShadow, ImageViewTintAccentColor activeThemeEdit,
      ImageViewTintAccentColor activeThemeTick, TextViewBold activeThemeTitle,
      AppIconsCarouselBinding appIconsCarousel, TextViewRegular currentDeviceThemeWarning,
      LinearLayout currentDeviceThemeWarningContainer, ImageView currentDeviceThemeWarningIcon,
      LinearLayout newThemeFreeUserClickContainer, FrameLayout newThemeFreeUserContainer,
      ImageView newThemeFreeUserIcon, View newThemeFreeUserLeftGap,
      TextViewBold newThemeFreeUserTitle) {
    this.rootView = rootView;
    this.activeThemeContainer = activeThemeContainer;
    this.activeThemeContainerShadow = activeThemeContainerShadow;
    this.activeThemeEdit = activeThemeEdit;
    this.activeThemeTick = activeThemeTick;
    this.activeThemeTitle = activeThemeTitle;
    this.appIconsCarousel = appIconsCarousel;
    this.currentDeviceThemeWarning = currentDeviceThemeWarning;
    this.currentDeviceThemeWarningContainer = currentDeviceThemeWarningContainer;
    this.currentDeviceThemeWarningIcon = currentDeviceThemeWarningIcon;
    this.newThemeFreeUserClickContainer = newThemeFreeUserClickContainer;
    this.newThemeFreeUserContainer = newThemeFreeUserContainer;
    this.newThemeFreeUserIcon = newThemeFreeUserIcon;
    this.newThemeFreeUserLeftGap = newThemeFreeUserLeftGap;
    this.newThemeFreeUserTitle = newThemeFreeUserTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so when one returns null the message below names that
   * view. For example, a missing active_theme_tick stops bind after three successful lookups, and
   * active_theme_title and the views after it are never tried.
   */
  public static ThemesSwitcherHeaderBinding bind(View rootView) {
    // A missing child view leaves the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.active_theme_container;
      LinearLayout activeThemeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeContainer == null) {
        break missingId;
      }

      id = R.id.active_theme_container_shadow;
      FrameLayout activeThemeContainerShadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeContainerShadow == null) {
        break missingId;
      }

      id = R.id.active_theme_edit;
      ImageViewTintAccentColor activeThemeEdit = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeEdit == null) {
        break missingId;
      }

      id = R.id.active_theme_tick;
      ImageViewTintAccentColor activeThemeTick = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeTick == null) {
        break missingId;
      }

      id = R.id.active_theme_title;
      TextViewBold activeThemeTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeTitle == null) {
        break missingId;
      }

      // The carousel is first found as a plain View, so its absence gets the same missing-ID
      // report as the other views.
      id = R.id.app_icons_carousel;
      View appIconsCarouselView = ViewBindings.findChildViewById(rootView, id);
      if (appIconsCarouselView == null) {
        break missingId;
      }
      // Only a non-null view reaches AppIconsCarouselBinding.bind. The binding it returns is
      // stored as is, with no null check here.
      AppIconsCarouselBinding appIconsCarousel = AppIconsCarouselBinding.bind(appIconsCarouselView);

      id = R.id.current_device_theme_warning;
      TextViewRegular currentDeviceThemeWarning = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceThemeWarning == null) {
        break missingId;
      }

      id = R.id.current_device_theme_warning_container;
      LinearLayout currentDeviceThemeWarningContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceThemeWarningContainer == null) {
        break missingId;
      }

      id = R.id.current_device_theme_warning_icon;
      ImageView currentDeviceThemeWarningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceThemeWarningIcon == null) {
        break missingId;
      }

      id = R.id.new_theme_free_user_click_container;
      LinearLayout newThemeFreeUserClickContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newThemeFreeUserClickContainer == null) {
        break missingId;
      }

      id = R.id.new_theme_free_user_container;
      FrameLayout newThemeFreeUserContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (newThemeFreeUserContainer == null) {
        break missingId;
      }

      id = R.id.new_theme_free_user_icon;
      ImageView newThemeFreeUserIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newThemeFreeUserIcon == null) {
        break missingId;
      }

      // Stored as a plain View because bind never casts this lookup.
      id = R.id.new_theme_free_user_left_gap;
      View newThemeFreeUserLeftGap = ViewBindings.findChildViewById(rootView, id);
      if (newThemeFreeUserLeftGap == null) {
        break missingId;
      }

      id = R.id.new_theme_free_user_title;
      TextViewBold newThemeFreeUserTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (newThemeFreeUserTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a root of another type
      // fails here and not earlier.
      return new ThemesSwitcherHeaderBinding((LinearLayout) rootView, activeThemeContainer,
          activeThemeContainerShadow, activeThemeEdit, activeThemeTick, activeThemeTitle,
          appIconsCarousel, currentDeviceThemeWarning, currentDeviceThemeWarningContainer,
          currentDeviceThemeWarningIcon, newThemeFreeUserClickContainer, newThemeFreeUserContainer,
          newThemeFreeUserIcon, newThemeFreeUserLeftGap, newThemeFreeUserTitle);
    }
    // getResourceName converts the stored numeric ID to its resource name. Reaching return null
    // requires ActivityChecks.fail to return normally.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Inflating with attachToRoot false returns the header's own root for bind, while parent still
   * provides layout parameters. Passing attachToParent true then needs a non-null parent for
   * addView.
   */
  public static ThemesSwitcherHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.themes_switcher_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a detached header with no parent to supply layout parameters.
   */
  public static ThemesSwitcherHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
