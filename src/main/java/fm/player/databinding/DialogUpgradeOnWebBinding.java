/*
 * Wraps the upgrade-on-web dialog layout, whose root LinearLayout is the only view exposed. bind
 * performs no child lookups and only null-checks and casts the root.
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

public final class DialogUpgradeOnWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private DialogUpgradeOnWebBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeOnWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeOnWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's LinearLayout. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_upgrade_on_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeOnWebBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure case, and it is reported under
    // the fixed text rootView rather than a resource name.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogUpgradeOnWebBinding((LinearLayout) rootView);
  }
}
