/*
 * Binds the import_opml_header layout, a LinearLayout root with a done button, a not-found notice
 * and an imported label, so callers get typed references in one step. The single-argument inflate
 * delegates to the three-argument one, which hands the new root to bind for the checked lookups.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class ImportOpmlHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ButtonTintAccentColor importDone;

  public final TextViewBodyText1 importNotFoundInfo;

  public final TextViewBoldBodyText1 importedLabel;

  private ImportOpmlHeaderBinding(LinearLayout rootView,
      ButtonTintAccentColor importDone, TextViewBodyText1 importNotFoundInfo,
      TextViewBoldBodyText1 importedLabel) {
    this.rootView = rootView;
    this.importDone = importDone;
    this.importNotFoundInfo = importNotFoundInfo;
    this.importedLabel = importedLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImportOpmlHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImportOpmlHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the header root;
    // attaching through inflate would return parent and make bind cast the container instead.
    View root = inflater.inflate(R.layout.import_opml_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportOpmlHeaderBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // Each missing child breaks out with its own id, so with import_done present and
    // import_not_found_info absent, the report names import_not_found_info and imported_label is
    // skipped.
    missingId: {
      id = R.id.import_done;
      ButtonTintAccentColor importDone = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importDone == null) {
        break missingId;
      }

      id = R.id.import_not_found_info;
      TextViewBodyText1 importNotFoundInfo = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (importNotFoundInfo == null) {
        break missingId;
      }

      id = R.id.imported_label;
      TextViewBoldBodyText1 importedLabel = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (importedLabel == null) {
        break missingId;
      }

      return new ImportOpmlHeaderBinding((LinearLayout) rootView, importDone, importNotFoundInfo,
          importedLabel);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // A null result here means the header was not bound; callers must check for it before using
    // any field.
    return null;
  }
}
