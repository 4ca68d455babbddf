/*
 * Wraps the themes switcher screen's inflated layout so callers reach its views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind, which resolves each child by id in a fixed order, wraps the shadow
 * child in its own binding, and hands everything to the private constructor. A binding exists only
 * once every required child was found; the first absent one ends the lookups and is reported by
 * resource name. The root appears twice, as the value getRoot returns and as the public rootView
 * field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CenteredTitleToolbar;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class ActivityThemesSwitcherBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same RelativeLayout object as the public rootView field,
   * because bind passes the cast root for both constructor arguments.
   */
  private final RelativeLayout rootLayout;

  @NonNull
  public final AdBannerContainerView bannerAdContainer;

  @NonNull
  public final FakeStatusbar fakeStatusbar;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout tabDarkMode;

  @NonNull
  public final ImageViewTintBodyText1Color tabDarkModeCheckMark;

  @NonNull
  public final TextViewBoldBodyText1 tabDarkModeTitle;

  @NonNull
  public final FrameLayout tabLightMode;

  @NonNull
  public final ImageViewTintBodyText1Color tabLightModeCheckMark;

  @NonNull
  public final TextViewBoldBodyText1 tabLightModeTitle;

  @NonNull
  public final FrameLayout tabsContainerWrapper;

  @NonNull
  public final LinearLayout tabsContent;

  @NonNull
  public final CenteredTitleToolbar toolbarActionbar;

  /**
   * Nested binding for the included shadow layout, made by ToolbarActionbarShadowBinding.bind from
   * the view found under toolbar_actionbar_shadow, so the shadow's own children are reached
   * through this object rather than through a plain View.
   */
  @NonNull
  public final ToolbarActionbarShadowBinding toolbarActionbarShadow;

  private ActivityThemesSwitcherBinding(@NonNull RelativeLayout rootView,
      @NonNull AdBannerContainerView bannerAdContainer, @NonNull FakeStatusbar fakeStatusbar,
      @NonNull CustomViewPager pager, @NonNull RelativeLayout rootView0,
      @NonNull FrameLayout tabDarkMode, @NonNull ImageViewTintBodyText1Color tabDarkModeCheckMark,
      @NonNull TextViewBoldBodyText1 tabDarkModeTitle, @NonNull FrameLayout tabLightMode,
      @NonNull ImageViewTintBodyText1Color tabLightModeCheckMark,
      @NonNull TextViewBoldBodyText1 tabLightModeTitle, @NonNull FrameLayout tabsContainerWrapper,
      @NonNull LinearLayout tabsContent, @NonNull CenteredTitleToolbar toolbarActionbar,
      @NonNull ToolbarActionbarShadowBinding toolbarActionbarShadow) {
    this.rootLayout = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.fakeStatusbar = fakeStatusbar;
    this.pager = pager;
    this.rootView = rootView0;
    this.tabDarkMode = tabDarkMode;
    this.tabDarkModeCheckMark = tabDarkModeCheckMark;
    this.tabDarkModeTitle = tabDarkModeTitle;
    this.tabLightMode = tabLightMode;
    this.tabLightModeCheckMark = tabLightModeCheckMark;
    this.tabLightModeTitle = tabLightModeTitle;
    this.tabsContainerWrapper = tabsContainerWrapper;
    this.tabsContent = tabsContent;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarActionbarShadow = toolbarActionbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityThemesSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are dropped until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemesSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the root, not the parent, is returned; a non-null parent still
    // supplies matching LayoutParams. Attaching is done by hand just below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_themes_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemesSwitcherBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // Example: if tab_dark_mode_title is absent, id holds R.id.tab_dark_mode_title at the break,
    // every later lookup is skipped, and the report below carries that id's resource name.
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This cast sits after the first three lookups, so a root of the wrong type with one of
      // those children missing reaches the missing-id report first; otherwise a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout rootView0 = (RelativeLayout) rootView;

      id = R.id.tab_dark_mode;
      FrameLayout tabDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tabDarkMode == null) {
        break missingId;
      }

      id = R.id.tab_dark_mode_check_mark;
      ImageViewTintBodyText1Color tabDarkModeCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (tabDarkModeCheckMark == null) {
        break missingId;
      }

      id = R.id.tab_dark_mode_title;
      TextViewBoldBodyText1 tabDarkModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabDarkModeTitle == null) {
        break missingId;
      }

      id = R.id.tab_light_mode;
      FrameLayout tabLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tabLightMode == null) {
        break missingId;
      }

      id = R.id.tab_light_mode_check_mark;
      ImageViewTintBodyText1Color tabLightModeCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (tabLightModeCheckMark == null) {
        break missingId;
      }

      id = R.id.tab_light_mode_title;
      TextViewBoldBodyText1 tabLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabLightModeTitle == null) {
        break missingId;
      }

      id = R.id.tabs_container_wrapper;
      FrameLayout tabsContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainerWrapper == null) {
        break missingId;
      }

      id = R.id.tabs_content;
      LinearLayout tabsContent = ViewBindings.findChildViewById(rootView, id);
      if (tabsContent == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      CenteredTitleToolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar_shadow;
      View toolbarActionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbarShadow == null) {
        break missingId;
      }
      // Wrapping the found view leaves the shadow layout's inner lookups to
      // ToolbarActionbarShadowBinding, so this method only checks that the included root exists.
      ToolbarActionbarShadowBinding binding_toolbarActionbarShadow = ToolbarActionbarShadowBinding.bind(toolbarActionbarShadow);

      return new ActivityThemesSwitcherBinding((RelativeLayout) rootView, bannerAdContainer,
          fakeStatusbar, pager, rootView0, tabDarkMode, tabDarkModeCheckMark, tabDarkModeTitle,
          tabLightMode, tabLightModeCheckMark, tabLightModeTitle, tabsContainerWrapper, tabsContent,
          toolbarActionbar, binding_toolbarActionbarShadow);
    }
    // Reached only through a break; getResourceName turns the int id saved there into its
    // package:type/name string, and throws Resources.NotFoundException if the id is unknown.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
