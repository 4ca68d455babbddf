/*
 * Wraps the toolbar_actionbar layout, whose root is a FakeToolbar with no required children. Both
 * inflate overloads inflate the layout detached and hand the root to bind, which checks it for
 * null and casts it; the root is exposed both through getRoot and as toolbarActionbar, the same
 * object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.FakeToolbar;

import unnamed.ActivityChecks;

public final class ToolbarActionbarBinding implements ViewBinding {
  @NonNull
  private final FakeToolbar rootView;

  @NonNull
  public final FakeToolbar toolbarActionbar;

  private ToolbarActionbarBinding(@NonNull FakeToolbar rootView,
      @NonNull FakeToolbar toolbarActionbar) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public FakeToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result on the layout root; addView then attaches it only on
    // request, with a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionbarBinding bind(@NonNull View rootView) {
    // A null root is the only failure handled; null is returned only if ActivityChecks.fail
    // returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // Cast, not a lookup: the root must be a FakeToolbar or this throws ClassCastException.
    FakeToolbar toolbarActionbar = (FakeToolbar) rootView;

    return new ToolbarActionbarBinding((FakeToolbar) rootView, toolbarActionbar);
  }
}
