/*
 * Wraps the inflated themes_switcher_preview_item layout in an object holding typed references to
 * its views, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads funnel into bind, which resolves every required child by id in a fixed order and
 * constructs the binding only when all of them are present. The three episode rows are not kept as
 * plain views: each found view is handed to ThemePreviewEpisodeItemBinding.bind, so the result
 * nests three child bindings. The root is stored twice, once privately for getRoot and once as the
 * public rootView field, and both point at the same layout object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.themes.switcher.ThemePreviewBottomNavigation;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ThemesSwitcherPreviewItemBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which holds the same object.
   */
  @NonNull
  private final fm.player.ui.customviews.RoundedCornersFrameLayout rootView_;

  @NonNull
  public final FrameLayout activeThemeOverlay;

  @NonNull
  public final ImageView activeThemeOverlayCheckMark;

  @NonNull
  public final ThemePreviewBottomNavigation bottomNavigation;

  /**
   * Nested binding built from the child view with id episode1 rather than the raw view; episode2
   * and episode3 follow the same pattern.
   */
  @NonNull
  public final ThemePreviewEpisodeItemBinding episode1;

  @NonNull
  public final ThemePreviewEpisodeItemBinding episode2;

  @NonNull
  public final ThemePreviewEpisodeItemBinding episode3;

  @NonNull
  public final SubscribeButton plusIcon;

  /**
   * Same object as the private rootView_, exposed publicly; it is set from the root cast in bind,
   * not from an id lookup.
   */
  @NonNull
  public final fm.player.ui.customviews.RoundedCornersFrameLayout rootView;

  @NonNull
  public final ImageViewTintAccentColor themeDelete;

  @NonNull
  public final ImageViewTintAccentColor themeEdit;

  @NonNull
  public final TextViewBold themeName;

  @NonNull
  public final LinearLayout themePreview;

  @NonNull
  public final FrameLayout themePreviewClickContainer;

  @NonNull
  public final ImageViewTintAccentColor themeTick;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null
   * here; rootView and rootView2 are the same view passed twice.
   */
  private ThemesSwitcherPreviewItemBinding(
      @NonNull fm.player.ui.customviews.RoundedCornersFrameLayout rootView,
      @NonNull FrameLayout activeThemeOverlay, @NonNull ImageView activeThemeOverlayCheckMark,
      @NonNull ThemePreviewBottomNavigation bottomNavigation,
      @NonNull ThemePreviewEpisodeItemBinding episode1,
      @NonNull ThemePreviewEpisodeItemBinding episode2,
      @NonNull ThemePreviewEpisodeItemBinding episode3, @NonNull SubscribeButton plusIcon,
      @NonNull fm.player.ui.customviews.RoundedCornersFrameLayout rootView2,
      @NonNull ImageViewTintAccentColor themeDelete, @NonNull ImageViewTintAccentColor themeEdit,
      @NonNull TextViewBold themeName, @NonNull LinearLayout themePreview,
      @NonNull FrameLayout themePreviewClickContainer, @NonNull ImageViewTintAccentColor themeTick,
      @NonNull LinearLayout toolbar, @NonNull View toolbarShadow) {
    this.rootView_ = rootView;
    this.activeThemeOverlay = activeThemeOverlay;
    this.activeThemeOverlayCheckMark = activeThemeOverlayCheckMark;
    this.bottomNavigation = bottomNavigation;
    this.episode1 = episode1;
    this.episode2 = episode2;
    this.episode3 = episode3;
    this.plusIcon = plusIcon;
    this.rootView = rootView2;
    this.themeDelete = themeDelete;
    this.themeEdit = themeEdit;
    this.themeName = themeName;
    this.themePreview = themePreview;
    this.themePreviewClickContainer = themePreviewClickContainer;
    this.themeTick = themeTick;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public fm.player.ui.customviews.RoundedCornersFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ThemesSwitcherPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemesSwitcherPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns this layout's own
    // root instead of the parent, while a non-null parent still supplies layout params; attaching
    // is then done by addView and bind receives the actual root.
    View root = inflater.inflate(R.layout.themes_switcher_preview_item, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemesSwitcherPreviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break leaves id on exactly the view that was not
    // found; because the checks run in this order, with both active_theme_overlay and theme_name
    // absent only active_theme_overlay is reported.
    missingId: {
      id = R.id.active_theme_overlay;
      FrameLayout activeThemeOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeOverlay == null) {
        break missingId;
      }

      id = R.id.active_theme_overlay_check_mark;
      ImageView activeThemeOverlayCheckMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activeThemeOverlayCheckMark == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      ThemePreviewBottomNavigation bottomNavigation = (ThemePreviewBottomNavigation) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.episode1;
      View episode1 = ViewBindings.findChildViewById(rootView, id);
      if (episode1 == null) {
        break missingId;
      }
      // The episode child is bound only after its null check, so the nested bind never receives a
      // missing view; that view's own children are checked inside
      // ThemePreviewEpisodeItemBinding.bind.
      ThemePreviewEpisodeItemBinding binding_episode1 = ThemePreviewEpisodeItemBinding.bind(episode1);

      id = R.id.episode2;
      View episode2 = ViewBindings.findChildViewById(rootView, id);
      if (episode2 == null) {
        break missingId;
      }
      ThemePreviewEpisodeItemBinding binding_episode2 = ThemePreviewEpisodeItemBinding.bind(episode2);

      id = R.id.episode3;
      View episode3 = ViewBindings.findChildViewById(rootView, id);
      if (episode3 == null) {
        break missingId;
      }
      ThemePreviewEpisodeItemBinding binding_episode3 = ThemePreviewEpisodeItemBinding.bind(episode3);

      id = R.id.plus_icon;
      SubscribeButton plusIcon = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      // No lookup for the root: the rootView field is the passed view itself, so the layout root
      // must be a RoundedCornersFrameLayout or this cast throws ClassCastException before the
      // later lookups run.
      fm.player.ui.customviews.RoundedCornersFrameLayout rootView2 = (fm.player.ui.customviews.RoundedCornersFrameLayout) rootView;

      id = R.id.theme_delete;
      ImageViewTintAccentColor themeDelete = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (themeDelete == null) {
        break missingId;
      }

      id = R.id.theme_edit;
      ImageViewTintAccentColor themeEdit = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (themeEdit == null) {
        break missingId;
      }

      id = R.id.theme_name;
      TextViewBold themeName = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      id = R.id.theme_preview;
      LinearLayout themePreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themePreview == null) {
        break missingId;
      }

      id = R.id.theme_preview_click_container;
      FrameLayout themePreviewClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (themePreviewClickContainer == null) {
        break missingId;
      }

      id = R.id.theme_tick;
      ImageViewTintAccentColor themeTick = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (themeTick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups returned non-null, so every public field of
      // the new binding is set.
      return new ThemesSwitcherPreviewItemBinding((fm.player.ui.customviews.RoundedCornersFrameLayout) rootView,
          activeThemeOverlay, activeThemeOverlayCheckMark, bottomNavigation, binding_episode1,
          binding_episode2, binding_episode3, plusIcon, rootView2, themeDelete, themeEdit,
          themeName, themePreview, themePreviewClickContainer, themeTick, toolbar, toolbarShadow);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view, for example ending in id/theme_tick when theme_tick is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns; no binding is ever constructed with a missing
    // view.
    return null;
  }
}
