/*
 * Binds the dialog_change_language_feedback layout, a LinearLayout root holding a single
 * description text view. inflate builds the layout and defers to bind. bind looks up description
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

public final class DialogChangeLanguageFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogChangeLanguageFeedbackBinding(@NonNull LinearLayout rootView,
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
  public static DialogChangeLanguageFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes are not turned into layout params.
    // Use the three-argument form when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLanguageFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_language_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLanguageFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        // With only one lookup, id always holds R.id.description when this break is taken, so the
        // failure message always names that view.
        break missingId;
      }

      return new DialogChangeLanguageFeedbackBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
