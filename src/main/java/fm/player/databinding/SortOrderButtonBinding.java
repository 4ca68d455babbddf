/*
 * Wraps the sort_order_button layout but exposes only its LinearLayout root; no child views get
 * fields, so callers reach anything inside through getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class SortOrderButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SortOrderButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOrderButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOrderButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching through addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sort_order_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOrderButtonBinding bind(@NonNull View rootView) {
    // Null guard despite @NonNull; the null return is reached only if ActivityChecks.fail returns
    // normally.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast is the only check on the layout's shape: a root of another class throws
    // ClassCastException.
    return new SortOrderButtonBinding((LinearLayout) rootView);
  }
}
