/*
 * Binds the import_tabs_item layout, whose root is an ImportTabsItem view holding a single label,
 * and returns the binding from bind after a checked lookup.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImportTabsItem;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class ImportTabsItemBinding implements ViewBinding {
  /**
   * getRoot returns this custom type directly, so callers need no cast; bind's cast throws
   * ClassCastException if the layout root is of another class.
   */
  private final ImportTabsItem rootView;

  public final TextViewRegular label;

  private ImportTabsItemBinding(ImportTabsItem rootView, TextViewRegular label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public ImportTabsItem getRoot() {
    return rootView;
  }

  public static ImportTabsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImportTabsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.import_tabs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportTabsItemBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // Only label can be missing, so a failed report always names the label id.
    missingId: {
      id = R.id.label;
      TextViewRegular label = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImportTabsItemBinding((ImportTabsItem) rootView, label);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // If reportMissingView returns, both inflate overloads pass this null on to their callers.
    return null;
  }
}
