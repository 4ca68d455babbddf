/*
 * Binds the dialog_create_theme_offline_warning layout, a LinearLayout root holding one
 * description text view. inflate builds the tree and passes it to bind, which looks up description
 * and either builds the binding or reports the missing id by its resource name.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogCreateThemeOfflineWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogCreateThemeOfflineWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateThemeOfflineWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from any container; the
    // caller places it afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateThemeOfflineWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_theme_offline_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateThemeOfflineWarningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only after description was found. The cast assumes a LinearLayout root and throws
      // ClassCastException for any other root type.
      return new DialogCreateThemeOfflineWarningBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
