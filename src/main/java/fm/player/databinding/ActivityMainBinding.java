/*
 * Wraps the views of the activity_main layout in typed fields so callers reach them without
 * repeated lookups. The inflate overloads build the layout and hand its root to bind. bind looks
 * up each required child by ID and wraps four stub views and the downloaded-only status view in
 * their own binding objects. It then passes everything to the private constructor, so every field
 * is final and tied to one view tree. If a required view is absent, bind reports the resource name
 * of the first missing ID through ActivityChecks.fail and then returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.BottomNavigationView;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.MainPagesContainerLayout;
import fm.player.ui.customviews.ads.AdBannerContainerView;

import unnamed.ActivityChecks;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the incoming view to ConstraintLayout, so the layout's
   * outermost element must be one.
   */
  private final ConstraintLayout rootView;

  public final AdBannerContainerView bannerAdContainer;

  public final BottomNavigationView bottomNavigation;

  public final FrameLayout bottomNavigationContainer;

  /**
   * Four fields share the type ViewCategoriesPlaylistsBinding, and each wraps a different view:
   * categories_stub, discover_tabs_stub, downloads_states_stub or playlists_stub.
   */
  public final ViewCategoriesPlaylistsBinding categoriesStub;

  /**
   * Same object as the root view, because bind fills it by casting rootView rather than by an ID
   * lookup.
   */
  public final ConstraintLayout contentWrapper;

  public final View dimOverlay;

  public final ViewCategoriesPlaylistsBinding discoverTabsStub;

  public final ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus;

  public final ViewCategoriesPlaylistsBinding downloadsStatesStub;

  public final FakeStatusbar fakeStatusbar;

  public final LinearLayout headerbar;

  public final FrameLayout headerbarContainer;

  public final CoordinatorLayout mainCoordinatorLayout;

  public final MainPagesContainerLayout pagerContainer;

  public final FrameLayout playerFragment;

  public final ViewCategoriesPlaylistsBinding playlistsStub;

  private ActivityMainBinding(ConstraintLayout rootView,
      AdBannerContainerView bannerAdContainer, BottomNavigationView bottomNavigation,
      FrameLayout bottomNavigationContainer, ViewCategoriesPlaylistsBinding categoriesStub,
      ConstraintLayout contentWrapper, View dimOverlay,
      ViewCategoriesPlaylistsBinding discoverTabsStub,
      ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus,
      ViewCategoriesPlaylistsBinding downloadsStatesStub, FakeStatusbar fakeStatusbar,
      LinearLayout headerbar, FrameLayout headerbarContainer,
      CoordinatorLayout mainCoordinatorLayout, MainPagesContainerLayout pagerContainer,
      FrameLayout playerFragment, ViewCategoriesPlaylistsBinding playlistsStub) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.categoriesStub = categoriesStub;
    this.contentWrapper = contentWrapper;
    this.dimOverlay = dimOverlay;
    this.discoverTabsStub = discoverTabsStub;
    this.downloadedOnlyStatus = downloadedOnlyStatus;
    this.downloadsStatesStub = downloadsStatesStub;
    this.fakeStatusbar = fakeStatusbar;
    this.headerbar = headerbar;
    this.headerbarContainer = headerbarContainer;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.pagerContainer = pagerContainer;
    this.playerFragment = playerFragment;
    this.playlistsStub = playlistsStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no parent-derived layout params and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate keeps the returned view the layout's own root, with parent used only
   * for layout params. When attachToParent is true, addView is called on parent, so parent must
   * then be non-null.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order and the method stops at the first one missing. id is set
   * before each lookup, so after a break it names exactly that view. Example: if bottom_navigation
   * is absent, id equals R.id.bottom_navigation when control leaves the block, and the message
   * names that resource. A view with the right ID but another class fails its cast with
   * ClassCastException instead of reaching the missing-ID path.
   */
  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_container;
      FrameLayout bottomNavigationContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.categories_stub;
      View categoriesStub = ViewBindings.findChildViewById(rootView, id);
      if (categoriesStub == null) {
        break missingId;
      }
      // The null check above has already broken out on a missing view, so the nested bind always
      // receives a non-null view.
      ViewCategoriesPlaylistsBinding viewCategoriesPlaylistsBinding = ViewCategoriesPlaylistsBinding.bind(categoriesStub);
      // No lookup happens here, so id is unchanged and contentWrapper can never trigger the
      // missing-ID report.
      ConstraintLayout contentWrapper = (ConstraintLayout) rootView;

      id = R.id.dim_overlay;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.discover_tabs_stub;
      View discoverTabsStub = ViewBindings.findChildViewById(rootView, id);
      if (discoverTabsStub == null) {
        break missingId;
      }
      ViewCategoriesPlaylistsBinding viewCategoriesPlaylistsBinding1 = ViewCategoriesPlaylistsBinding.bind(discoverTabsStub);

      id = R.id.downloaded_only_status;
      View downloadedOnlyStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadedOnlyStatus == null) {
        break missingId;
      }
      ViewShowingOnlyDownloadedOn3gBinding downloadedOnly = ViewShowingOnlyDownloadedOn3gBinding.bind(downloadedOnlyStatus);

      id = R.id.downloads_states_stub;
      View downloadsStatesStub = ViewBindings.findChildViewById(rootView, id);
      if (downloadsStatesStub == null) {
        break missingId;
      }
      ViewCategoriesPlaylistsBinding downloadsStates = ViewCategoriesPlaylistsBinding.bind(downloadsStatesStub);

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.headerbar;
      LinearLayout headerbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerbar == null) {
        break missingId;
      }

      id = R.id.headerbar_container;
      FrameLayout headerbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerbarContainer == null) {
        break missingId;
      }

      id = R.id.main_coordinator_layout;
      CoordinatorLayout mainCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.pager_container;
      MainPagesContainerLayout pagerContainer = (MainPagesContainerLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.player_fragment;
      FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      id = R.id.playlists_stub;
      View playlistsStub = ViewBindings.findChildViewById(rootView, id);
      if (playlistsStub == null) {
        break missingId;
      }
      ViewCategoriesPlaylistsBinding playlistsBinding = ViewCategoriesPlaylistsBinding.bind(playlistsStub);

      // Every local passed here has passed its null check, so all public fields of the result are
      // non-null.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerAdContainer,
          bottomNavigation, bottomNavigationContainer, viewCategoriesPlaylistsBinding,
          contentWrapper, dimOverlay, viewCategoriesPlaylistsBinding1, downloadedOnly,
          downloadsStates, fakeStatusbar, headerbar, headerbarContainer, mainCoordinatorLayout,
          pagerContainer, playerFragment, playlistsBinding);
    }
    // Reached only through a break from the labeled block; getResourceName turns the numeric ID
    // into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // If ActivityChecks.fail returns normally, callers get null rather than a binding.
    return null;
  }
}
