/*
 * Wraps the toolbar_actionbar_shadow layout, whose root FrameLayout is the only referenced view.
 * bind checks the root for null and casts it, so getRoot and toolbarActionbarShadow return the
 * same object; inflate reaches bind after inflating detached and, if asked, attaching through
 * addView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ToolbarActionbarShadowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout toolbarActionbarShadow;

  private ToolbarActionbarShadowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout toolbarActionbarShadow) {
    this.rootView = rootView;
    this.toolbarActionbarShadow = toolbarActionbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionbarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself, which bind needs for
    // its cast; attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_actionbar_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionbarShadowBinding bind(@NonNull View rootView) {
    // No ids are looked up, so a null root is the only failure reported through
    // ActivityChecks.fail.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // Cast of the root; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout toolbarActionbarShadow = (FrameLayout) rootView;

    return new ToolbarActionbarShadowBinding((FrameLayout) rootView, toolbarActionbarShadow);
  }
}
