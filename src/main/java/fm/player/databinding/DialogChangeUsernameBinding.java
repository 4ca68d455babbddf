/*
 * Binds the dialog_change_username layout: a LinearLayout root with a description and two
 * instruction text views. bind looks them up in the order description, instruction_1,
 * instruction_2 and stops at the first one that is absent. Only when all three exist does it pass
 * them to the private constructor, which just stores them.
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

public final class DialogChangeUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final TextViewBodyText1 instruction1;

  @NonNull
  public final TextViewBodyText1 instruction2;

  private DialogChangeUsernameBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull TextViewBodyText1 instruction1,
      @NonNull TextViewBodyText1 instruction2) {
    this.rootView = rootView;
    this.description = description;
    this.instruction1 = instruction1;
    this.instruction2 = instruction2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeUsernameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Example: if the layout has description but no instruction_1, the first check passes, id is
      // set here, the next check breaks out, and instruction_2 is never looked up.
      id = R.id.instruction_1;
      TextViewBodyText1 instruction1 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (instruction1 == null) {
        break missingId;
      }

      id = R.id.instruction_2;
      TextViewBodyText1 instruction2 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (instruction2 == null) {
        break missingId;
      }

      // The root cast comes last, after all three children were found; a layout whose root is not
      // a LinearLayout throws ClassCastException here.
      return new DialogChangeUsernameBinding((LinearLayout) rootView, description, instruction1,
          instruction2);
    }
    // Resolved only on failure, it turns the numeric id left by the last break into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
