/*
 * Holds a typed reference to the trial promo settings info dialog: a LinearLayout root with a
 * single body-text description. inflate passes the detached root to bind, which builds the binding
 * if the description is found and otherwise reports its ID.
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

public final class DialogTrialPromoSettingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  /**
   * Private, so bind's lookup guarantees the non-null description field.
   */
  private DialogTrialPromoSettingsInfoBinding(@NonNull LinearLayout rootView,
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
  public static DialogTrialPromoSettingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrialPromoSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's own root for the LinearLayout cast in bind.
    // attachToParent true then calls parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_trial_promo_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrialPromoSettingsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so on the failure path id is always R.id.description.
      id = R.id.description;
      // A view of another class under this ID fails the cast with ClassCastException.
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      return new DialogTrialPromoSettingsInfoBinding((LinearLayout) rootView, description);
    }
    // The ID's resource name is resolved through the root view's Resources for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The caller gets null only if ActivityChecks.fail returns normally.
    return null;
  }
}
