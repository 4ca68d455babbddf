/*
 * Wraps the dialog_mark_all_played_up_to_here layout and its one required text view. Both inflate
 * overloads end in bind, which looks up description under the root and builds the holder, or
 * resolves the missing id to its resource name and passes a message to ActivityChecks.fail. The
 * root must be a LinearLayout, since bind casts it before construction.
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

public final class DialogMarkAllPlayedUpToHereBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  private DialogMarkAllPlayedUpToHereBinding(@NonNull LinearLayout rootView,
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
  public static DialogMarkAllPlayedUpToHereBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to take layout parameters from, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkAllPlayedUpToHereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. The parent is passed only so the
    // root's layout parameters come from it, and attaching is done by addView below. That means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mark_all_played_up_to_here, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkAllPlayedUpToHereBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new DialogMarkAllPlayedUpToHereBinding((LinearLayout) rootView, description);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // view by its XML id rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
