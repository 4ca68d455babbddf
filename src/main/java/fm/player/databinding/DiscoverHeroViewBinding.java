/*
 * Binds the discover_hero_view layout, whose root is a HeroSectionView, and exposes a looping
 * pager plus an update-progress container with its progress bar. inflate builds the tree and hands
 * it to bind. bind finds the three child ids in order and fails on the first one that is absent.
 * The root is stored twice, as rootView and as discoverHeroView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.LoopingViewPager;
import fm.player.ui.discover.HeroSectionView;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class DiscoverHeroViewBinding implements ViewBinding {
  private final HeroSectionView rootView;

  /**
   * Same object as getRoot(). It comes from casting the root, not from an id lookup.
   */
  public final HeroSectionView discoverHeroView;

  public final LinearLayout updateProgress;

  public final ProgressBarTintAccentColor updateProgressBar;

  public final LoopingViewPager viewPager;

  private DiscoverHeroViewBinding(HeroSectionView rootView,
      HeroSectionView discoverHeroView, LinearLayout updateProgress,
      ProgressBarTintAccentColor updateProgressBar, LoopingViewPager viewPager) {
    this.rootView = rootView;
    this.discoverHeroView = discoverHeroView;
    this.updateProgress = updateProgress;
    this.updateProgressBar = updateProgressBar;
    this.viewPager = viewPager;
  }

  @Override
  public HeroSectionView getRoot() {
    return rootView;
  }

  public static DiscoverHeroViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverHeroViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_hero_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverHeroViewBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any id is assigned, so a root that is not a HeroSectionView throws
      // ClassCastException rather than reaching the missing-id report.
      HeroSectionView discoverHeroView = (HeroSectionView) rootView;

      // Lookup order is update_progress, update_progress_bar, view_pager. The first null leaves id
      // on that entry.
      id = R.id.update_progress;
      LinearLayout updateProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_progress_bar;
      ProgressBarTintAccentColor updateProgressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      LoopingViewPager viewPager = (LoopingViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DiscoverHeroViewBinding((HeroSectionView) rootView, discoverHeroView, updateProgress, updateProgressBar,
          viewPager);
    }
    // If ActivityChecks.fail returns, callers of bind and inflate receive null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
