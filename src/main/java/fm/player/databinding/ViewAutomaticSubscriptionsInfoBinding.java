/*
 * Binds the automatic subscriptions info layout, whose root must be a FrameLayout, and exposes
 * three views found under it. inflate creates the tree detached and adds it to parent only when
 * asked. bind then checks each ID in order, reports the first missing one through
 * ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class ViewAutomaticSubscriptionsInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout styleLetsGo;

  public final FrameLayout subscriptionsAutomaticLetsGo;

  public final TextViewBodyText2 subscriptionsAutomaticLetsGoAllowDownloadingNo;

  private ViewAutomaticSubscriptionsInfoBinding(FrameLayout rootView,
      LinearLayout styleLetsGo, FrameLayout subscriptionsAutomaticLetsGo,
      TextViewBodyText2 subscriptionsAutomaticLetsGoAllowDownloadingNo) {
    this.rootView = rootView;
    this.styleLetsGo = styleLetsGo;
    this.subscriptionsAutomaticLetsGo = subscriptionsAutomaticLetsGo;
    this.subscriptionsAutomaticLetsGoAllowDownloadingNo = subscriptionsAutomaticLetsGoAllowDownloadingNo;
  }

  /**
   * Narrows the return type to FrameLayout, so callers get the layout root without a cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewAutomaticSubscriptionsInfoBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the view comes back unattached and LayoutInflater does not build
    // layout parameters for its root.
    return inflate(inflater, null, false);
  }

  public static ViewAutomaticSubscriptionsInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.view_automatic_subscriptions_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAutomaticSubscriptionsInfoBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.style_lets_go;
      LinearLayout styleLetsGo = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (styleLetsGo == null) {
        break missingId;
      }

      id = R.id.subscriptions_automatic_lets_go;
      FrameLayout subscriptionsAutomaticLetsGo = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (subscriptionsAutomaticLetsGo == null) {
        break missingId;
      }

      id = R.id.subscriptions_automatic_lets_go_allow_downloading_no;
      TextViewBodyText2 subscriptionsAutomaticLetsGoAllowDownloadingNo = (TextViewBodyText2) ViewBindings.findChildViewById(root, id);
      if (subscriptionsAutomaticLetsGoAllowDownloadingNo == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root class throws
      // ClassCastException here, even after all three lookups succeeded.
      return new ViewAutomaticSubscriptionsInfoBinding((FrameLayout) root, styleLetsGo, subscriptionsAutomaticLetsGo, subscriptionsAutomaticLetsGoAllowDownloadingNo);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
