/*
 * Wraps the activity_networks_list layout in typed fields: toolbar, status bar, list, empty and
 * loading views, player containers and banner. inflate builds the layout from its resource and
 * passes the root to bind. bind looks up each child by ID in a fixed order and builds the
 * immutable binding through the private constructor. A missing child stops the lookups and is
 * reported by resource name through ActivityChecks.fail, and null is returned afterwards.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class ActivityNetworksListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdBannerContainerView bannerAdContainer;

  /**
   * Refers to the root view itself, which bind assigns by cast.
   */
  public final ConstraintLayout content;

  public final FakeStatusbar fakeStatusbar;

  /**
   * Declared as a plain TextView, so any TextView subclass carrying the networks_empty ID passes
   * the cast in bind.
   */
  public final TextView networksEmpty;

  public final FrameLayout networksLoading;

  public final RecyclerView networksRecyclerView;

  public final FrameLayout playerFragment;

  public final FrameLayout playerFragmentVisible;

  public final Toolbar toolbarActionbar;

  /**
   * Typed as TextViewMediumBodyText1, so the trending_title view must be that class or a subclass,
   * or the cast in bind throws ClassCastException.
   */
  public final TextViewMediumBodyText1 trendingTitle;

  private ActivityNetworksListBinding(ConstraintLayout rootView,
      AdBannerContainerView bannerAdContainer, ConstraintLayout content,
      FakeStatusbar fakeStatusbar, TextView networksEmpty, FrameLayout networksLoading,
      RecyclerView networksRecyclerView, FrameLayout playerFragment,
      FrameLayout playerFragmentVisible, Toolbar toolbarActionbar,
      TextViewMediumBodyText1 trendingTitle) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.content = content;
    this.fakeStatusbar = fakeStatusbar;
    this.networksEmpty = networksEmpty;
    this.networksLoading = networksLoading;
    this.networksRecyclerView = networksRecyclerView;
    this.playerFragment = playerFragment;
    this.playerFragmentVisible = playerFragmentVisible;
    this.toolbarActionbar = toolbarActionbar;
    this.trendingTitle = trendingTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and is not attached.
   */
  public static ActivityNetworksListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNetworksListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout
    // root. The root is then added to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_networks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before every lookup and left unchanged on success. When control breaks out of
   * the labeled block, it still names the first view that was not found. Example: with
   * fake_statusbar absent, banner_ad_container passes, id becomes R.id.fake_statusbar, the lookup
   * yields null, and that name appears in the failure message.
   */
  public static ActivityNetworksListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.networks_empty;
      TextView networksEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networksEmpty == null) {
        break missingId;
      }

      id = R.id.networks_loading;
      FrameLayout networksLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (networksLoading == null) {
        break missingId;
      }

      id = R.id.networks_recycler_view;
      RecyclerView networksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (networksRecyclerView == null) {
        break missingId;
      }

      id = R.id.player_fragment;
      FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      id = R.id.player_fragment_visible;
      FrameLayout playerFragmentVisible = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVisible == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.trending_title;
      TextViewMediumBodyText1 trendingTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (trendingTitle == null) {
        break missingId;
      }

      return new ActivityNetworksListBinding((ConstraintLayout) rootView, bannerAdContainer,
          content, fakeStatusbar, networksEmpty, networksLoading, networksRecyclerView,
          playerFragment, playerFragmentVisible, toolbarActionbar, trendingTitle);
    }
    // Runs only after a break; getResourceName yields the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Null is returned only if ActivityChecks.fail comes back without throwing.
    return null;
  }
}
