/*
 * Binds the activity_premium_upgrade layout, whose LinearLayout root must contain a FakeStatusbar
 * with the ID fake_statusbar. inflate builds the view tree and hands it to bind, which checks that
 * one child and wraps it together with the root. The root is held twice: privately for getRoot,
 * and as the public rootView field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;

import unnamed.ActivityChecks;

public final class ActivityPremiumUpgradeBinding implements ViewBinding {
  private final LinearLayout rootView_;

  public final FakeStatusbar fakeStatusbar;

  public final LinearLayout rootView;

  private ActivityPremiumUpgradeBinding(LinearLayout rootView_, FakeStatusbar fakeStatusbar,
      LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.fakeStatusbar = fakeStatusbar;
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static ActivityPremiumUpgradeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPremiumUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPremiumUpgradeBinding bind(View rootView) {
    int id;
    // With only one required child, the block is left early only when fake_statusbar is absent, so
    // the reported ID is always that one.
    missingId: {
      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityPremiumUpgradeBinding((LinearLayout) rootView, fakeStatusbar, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
