/*
 * Binds the dialog_likes_public_notice layout to typed fields for its root LinearLayout and one
 * description text view. inflate feeds the inflated root to bind, which checks that description
 * exists and otherwise reports the missing id by name rather than returning a binding.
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

public final class DialogLikesPublicNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogLikesPublicNoticeBinding(@NonNull LinearLayout rootView,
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
  public static DialogLikesPublicNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result stands alone until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikesPublicNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; attaching is handled just
    // below.
    View root = inflater.inflate(R.layout.dialog_likes_public_notice, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikesPublicNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Only description is required, so a failed lookup always leaves id set to R.id.description.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogLikesPublicNoticeBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Only there because Java requires a value on this path after the reporting call.
    return null;
  }
}
