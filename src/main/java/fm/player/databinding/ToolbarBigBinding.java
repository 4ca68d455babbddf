/*
 * Wraps the toolbar_big layout, whose root is a ToolbarBig and which exposes no child views. bind
 * only checks the root for null and casts it; inflate inflates detached, optionally attaches with
 * addView, and then calls bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.ToolbarBig;

import unnamed.ActivityChecks;

public final class ToolbarBigBinding implements ViewBinding {
  /**
   * The only view held; callers reach it through getRoot.
   */
  @NonNull
  private final ToolbarBig rootView;

  private ToolbarBigBinding(@NonNull ToolbarBig rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToolbarBig getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the ToolbarBig root itself rather than the parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.toolbar_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBigBinding bind(@NonNull View rootView) {
    // A null root is reported as "rootView"; null is returned only if that call returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A root that is not a ToolbarBig throws ClassCastException here.
    return new ToolbarBigBinding((ToolbarBig) rootView);
  }
}
