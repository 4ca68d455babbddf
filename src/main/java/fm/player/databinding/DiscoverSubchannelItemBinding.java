/*
 * Wraps discover_subchannel_item, a FrameLayout root with one required text child named normal.
 * The inflate overloads build the tree, and bind checks that single ID before pairing the child
 * with the root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewRegularToolbarTintColor;

import unnamed.ActivityChecks;

public final class DiscoverSubchannelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewRegularToolbarTintColor normal;

  private DiscoverSubchannelItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegularToolbarTintColor normal) {
    this.rootView = rootView;
    this.normal = normal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverSubchannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are set. A caller adding the root later through
    // addView gets that container's default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverSubchannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. When attachToParent is true, the addView below attaches
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_subchannel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverSubchannelItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only failure this block reports is a missing normal view. A present
    // view of another class throws ClassCastException instead.
    missingId: {
      id = R.id.normal;
      TextViewRegularToolbarTintColor normal = (TextViewRegularToolbarTintColor) ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a non-FrameLayout root is detected only when normal
      // exists.
      return new DiscoverSubchannelItemBinding((FrameLayout) rootView, normal);
    }
    // Only the break above leads here, and id then always equals R.id.normal.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
