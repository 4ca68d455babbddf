/*
 * Binds the dialog_opml_import layout: a FrameLayout root holding one ListView. inflate builds the
 * tree and passes it to bind. bind finds the list under the platform id android.R.id.list and
 * wraps it, or reports that id's resource name when it is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DialogOpmlImportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by android.R.id.list, not by an app id, so the XML must declare it with the platform id.
   */
  @NonNull
  public final ListView list;

  private DialogOpmlImportBinding(@NonNull FrameLayout rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpmlImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpmlImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; addView attaches, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_opml_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpmlImportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Uses the platform R class, so getResourceName below reports a name in the android package.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type fails here even when the list
      // exists.
      return new DialogOpmlImportBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
