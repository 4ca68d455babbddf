/*
 * Wraps the theme preview's loading layout, whose root is a LinearLayout with no views bound by
 * ID. bind only checks for null and casts. inflate creates the layout detached and can then add it
 * to parent before binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ThemePreviewLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ThemePreviewLoadingBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a LinearLayout fails at the cast. A null root goes to ActivityChecks.fail
   * and gets null back only if that call returns.
   */
  public static ThemePreviewLoadingBinding bind(View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    return new ThemePreviewLoadingBinding((LinearLayout) rootView);
  }

  public static ThemePreviewLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_preview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemePreviewLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
