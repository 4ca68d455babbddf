/*
 * Wraps the sliding_tabs layout, whose root is itself the SlidingTabLayout, and exposes it both
 * through getRoot and as slidingTabs; bind only null-checks the root and casts it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.SlidingTabLayout;

import unnamed.ActivityChecks;

public final class SlidingTabsBinding implements ViewBinding {
  @NonNull
  private final SlidingTabLayout rootView;

  /**
   * Holds the same object as rootView, since bind makes no child lookup.
   */
  @NonNull
  public final SlidingTabLayout slidingTabs;

  private SlidingTabsBinding(@NonNull SlidingTabLayout rootView,
      @NonNull SlidingTabLayout slidingTabs) {
    this.rootView = rootView;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public SlidingTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sliding_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabsBinding bind(@NonNull View rootView) {
    // Null guard despite @NonNull; the null return is reached only if ActivityChecks.fail returns
    // normally.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    SlidingTabLayout slidingTabs = (SlidingTabLayout) rootView;

    return new SlidingTabsBinding((SlidingTabLayout) rootView, slidingTabs);
  }
}
