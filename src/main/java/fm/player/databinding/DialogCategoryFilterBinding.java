/*
 * Binds the dialog_category_filter layout, whose root is a FrameLayout, to fields for the
 * categories LinearLayout and the close button. inflate builds the tree and passes it to bind.
 * bind looks up both children by id and calls the private constructor only when both exist; a
 * missing child is reported by its resource name and no binding is built.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewIconFont;

import unnamed.ActivityChecks;

public final class DialogCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categories;

  @NonNull
  public final TextViewIconFont closeDialogButton;

  private DialogCategoryFilterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categories, @NonNull TextViewIconFont closeDialogButton) {
    this.rootView = rootView;
    this.categories = categories;
    this.closeDialogButton = closeDialogButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // this method decides for itself whether to attach.
    View root = inflater.inflate(R.layout.dialog_category_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.categories;
      LinearLayout categories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, unlike the LinearLayout roots of the other dialog
      // bindings here. Inflating a layout with a different root type throws ClassCastException at
      // this point.
      return new DialogCategoryFilterBinding((FrameLayout) rootView, categories, closeDialogButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
