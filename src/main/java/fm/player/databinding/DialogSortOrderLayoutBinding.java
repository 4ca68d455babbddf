/*
 * Holds typed references to the views of the sort-order dialog layout: a LinearLayout root with a
 * ListView and two themed text views. Both inflate overloads end in bind, which finds each child
 * by ID in a fixed order and builds the binding only when all three exist. If a child is missing,
 * bind reports the first missing ID instead.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

/**
 * Has no state besides the final view references. They are captured once in the private
 * constructor and never reassigned.
 */
public final class DialogSortOrderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextViewBodyText1 message;

  @NonNull
  public final TextViewBodyText2 sortOrderDescription;

  private DialogSortOrderLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextViewBodyText1 message, @NonNull TextViewBodyText2 sortOrderDescription) {
    this.rootView = rootView;
    this.list = list;
    this.message = message;
    this.sortOrderDescription = sortOrderDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself rather than the parent, so
    // root is the view bind casts to LinearLayout. Attaching is then done by hand, so passing true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sort_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortOrderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the ID that failed. For
    // example, a missing message view leaves id at R.id.message, and sort_order_description is
    // never looked up.
    missingId: {
      // This is the framework ID android.R.id.list, not an app ID, so the layout must declare the
      // list with the android namespace.
      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewBodyText1 message = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.sort_order_description;
      TextViewBodyText2 sortOrderDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, R.id.sort_order_description);
      if (sortOrderDescription == null) {
        break missingId;
      }

      return new DialogSortOrderLayoutBinding((LinearLayout) rootView, list, message, sortOrderDescription);
    }
    // getResourceName turns the failing numeric ID back into its resource name for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if ActivityChecks.fail returns normally, in which case the caller gets null.
    return null;
  }
}
