/*
 * Wraps the dialog_import_email_required layout in a binding that holds only its root LinearLayout
 * and no child views. inflate builds the tree and passes it to bind, and bind needs no id lookups.
 * getRoot and getRootView both return that same root.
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

public final class DialogImportEmailRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogImportEmailRequiredBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportEmailRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportEmailRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here. The root is attached below when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_import_email_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportEmailRequiredBinding bind(@NonNull View rootView) {
    // The null check is the only validation. The failure message is the word rootView instead of a
    // resource name, because no id is involved.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast requires the layout root to be a LinearLayout; any other type throws
    // ClassCastException.
    return new DialogImportEmailRequiredBinding((LinearLayout) rootView);
  }
}
