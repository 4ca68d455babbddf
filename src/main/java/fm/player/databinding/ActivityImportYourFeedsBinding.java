/*
 * Binds the import-your-feeds screen, exposing its ViewPager and the included sliding-tabs section
 * as typed fields. inflate builds the tree and hands its root to bind. bind finds the pager, then
 * the tabs view, which it wraps in a SlidingTabsBinding; a missing id is reported by resource name
 * through ActivityChecks.fail, after which null is returned.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivityImportYourFeedsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ViewPager pager;

  public final SlidingTabsBinding slidingTabs;

  private ActivityImportYourFeedsBinding(RelativeLayout rootView, ViewPager pager,
      SlidingTabsBinding slidingTabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.slidingTabs = slidingTabs;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityImportYourFeedsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImportYourFeedsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_import_your_feeds, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportYourFeedsBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // On a break, id still holds R.id.pager or R.id.sliding_tabs, whichever lookup returned null
    // first.
    missingId: {
      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.sliding_tabs;
      View slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      // The included tabs view is exposed only through its own binding, never as a raw View.
      SlidingTabsBinding slidingTabsBinding = SlidingTabsBinding.bind(slidingTabs);
      return new ActivityImportYourFeedsBinding((RelativeLayout) rootView, pager, slidingTabsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when ActivityChecks.fail returns.
    return null;
  }
}
