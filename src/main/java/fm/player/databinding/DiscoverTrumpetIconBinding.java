/*
 * Wraps the inflated discover_trumpet_icon layout, whose root is itself a TrumpetIconView, and
 * exposes that root through getRoot. Both inflate overloads end in bind, which has no child views
 * to look up and only checks the root for null before casting it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import com.torverel.trumpet.ui.icon.TrumpetIconView;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DiscoverTrumpetIconBinding implements ViewBinding {
  private final TrumpetIconView rootView;

  private DiscoverTrumpetIconBinding(TrumpetIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TrumpetIconView getRoot() {
    return rootView;
  }

  public static DiscoverTrumpetIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverTrumpetIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, which bind
    // needs; parent must be non-null whenever attachToParent is true because addView is called on
    // it.
    View root = inflater.inflate(R.layout.discover_trumpet_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverTrumpetIconBinding bind(View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    return new DiscoverTrumpetIconBinding((TrumpetIconView) rootView);
  }
}
