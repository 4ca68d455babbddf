/*
 * Binds the list_item_import_feed_file row, a linear layout whose one required child is a themed
 * text view at android.R.id.text1. Both inflate overloads end in bind, so a layout without that
 * view is never wrapped.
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

public final class ListItemImportFeedFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 text1;

  private ListItemImportFeedFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImportFeedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImportFeedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so layout params come from parent; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.list_item_import_feed_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImportFeedFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.text1;
      // The cast requires the view at text1 to be a TextViewBodyText1; a plain TextView there
      // would throw ClassCastException rather than reach the missing-id path.
      TextViewBodyText1 text1 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ListItemImportFeedFileBinding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
