/*
 * Wraps the inflated episode-detail screen in an object holding typed references to its required
 * views, so callers use fields instead of repeated lookups. Both inflate methods build the tree
 * from the layout resource and pass its root to bind. bind finds each child by id in a fixed
 * order, wraps the included downloaded-only status view in its own binding, and builds the
 * instance only when every lookup succeeds. Otherwise the first missing id is reported by resource
 * name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityEpisodeDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it and getRoot() always
   * return the same object.
   */
  public final ConstraintLayout contentWrapper;

  /**
   * Holds a nested binding over the included status view, not the view itself; that view's
   * children are reached through the nested binding's fields.
   */
  public final ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus;

  public final FakeStatusbar fakeStatusbar;

  public final SeriesDetailViewPager pager;

  public final FrameLayout playerFragment;

  public final FrameLayout playerFragmentVisible;

  public final ProgressBarTintAccentColor progressBarLoadingActivity;

  private ActivityEpisodeDetailBinding(ConstraintLayout rootView, ConstraintLayout contentWrapper,
      ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus, FakeStatusbar fakeStatusbar,
      SeriesDetailViewPager pager, FrameLayout playerFragment, FrameLayout playerFragmentVisible,
      ProgressBarTintAccentColor progressBarLoadingActivity) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.downloadedOnlyStatus = downloadedOnlyStatus;
    this.fakeStatusbar = fakeStatusbar;
    this.pager = pager;
    this.playerFragment = playerFragment;
    this.playerFragmentVisible = playerFragmentVisible;
    this.progressBarLoadingActivity = progressBarLoadingActivity;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEpisodeDetailBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attachment, so the new tree stays detached until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  public static ActivityEpisodeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Always inflates with attachToRoot false, so the result is the layout's own root, which bind
    // casts; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_episode_detail, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEpisodeDetailBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor, leaving id naming the
    // view that was absent; for example, a missing fake_statusbar reaches the report with id equal
    // to R.id.fake_statusbar.
    missingId: {
      ConstraintLayout contentWrapper = (ConstraintLayout) rootView;
      id = R.id.downloaded_only_status;
      View downloadedOnlyStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadedOnlyStatus == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups run.
      ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatusBinding = ViewShowingOnlyDownloadedOn3gBinding.bind(downloadedOnlyStatus);
      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }
      id = R.id.pager;
      SeriesDetailViewPager pager = (SeriesDetailViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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
      id = R.id.progress_bar_loading_activity;
      ProgressBarTintAccentColor progressBarLoadingActivity = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingActivity == null) {
        break missingId;
      }
      return new ActivityEpisodeDetailBinding((ConstraintLayout) rootView, contentWrapper, downloadedOnlyStatusBinding, fakeStatusbar, pager, playerFragment, playerFragmentVisible, progressBarLoadingActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns, in which case the caller gets null instead of a
    // binding.
    return null;
  }
}
