/*
 * Binds the dialog_logout_confirmation layout, which has no child views requiring ids, so the
 * binding holds only its root LinearLayout. inflate creates the tree and calls bind, which checks
 * only that the root itself is present.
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

public final class DialogLogoutConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLogoutConfirmationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, and parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_logout_confirmation, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutConfirmationBinding bind(@NonNull View rootView) {
    // No children are looked up here, so a null root is the only failure checked, despite the
    // @NonNull annotation on the parameter.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A non-LinearLayout root makes this cast throw ClassCastException.
    return new DialogLogoutConfirmationBinding((LinearLayout) rootView);
  }
}
