/*
 * Wraps the toolbar_actionbar_centered layout, a lone CenteredTitleToolbar. inflate always
 * inflates detached and then optionally calls addView on the parent, and bind turns the root into
 * the binding with no id lookups; toolbarActionbar and getRoot refer to the same toolbar.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.CenteredTitleToolbar;

import unnamed.ActivityChecks;

public final class ToolbarActionbarCenteredBinding implements ViewBinding {
  @NonNull
  private final CenteredTitleToolbar rootView;

  @NonNull
  public final CenteredTitleToolbar toolbarActionbar;

  private ToolbarActionbarCenteredBinding(@NonNull CenteredTitleToolbar rootView,
      @NonNull CenteredTitleToolbar toolbarActionbar) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public CenteredTitleToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarCenteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionbarCenteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns this layout's root, not the parent;
    // layout params still come from a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_actionbar_centered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionbarCenteredBinding bind(@NonNull View rootView) {
    // Only a null root is rejected, with the message "rootView"; null follows only if that call
    // returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A root that is not a CenteredTitleToolbar fails this cast with ClassCastException rather
    // than with the missing-view report used by bindings that look up children.
    CenteredTitleToolbar toolbarActionbar = (CenteredTitleToolbar) rootView;

    return new ToolbarActionbarCenteredBinding((CenteredTitleToolbar) rootView, toolbarActionbar);
  }
}
