/*
 * Binds the OPML import screen: an included header section, a list view, and an importing area
 * with a progress label, a button and a ready label. The inflate methods pass the new root to
 * bind, which looks up each child in a fixed order. bind turns the all_found_view include into an
 * ImportOpmlHeaderBinding right after finding it and constructs this binding only if nothing is
 * missing. Otherwise the first missing id's resource name goes to ActivityChecks.fail and null is
 * returned.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityImportOpmlBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A nested binding over the included header view; that view's own children are reached through
   * this object's fields.
   */
  public final ImportOpmlHeaderBinding allFoundView;

  public final ListView importNotFoundList;

  public final TextViewBoldTintAccentColor importingProgressLabel;

  public final RelativeLayout importingView;

  public final ButtonTintAccentColor opmlImportProgressButton;

  public final TextViewBoldBodyText1 opmlImportReadyLabel;

  private ActivityImportOpmlBinding(RelativeLayout rootView,
      ImportOpmlHeaderBinding allFoundView, ListView importNotFoundList,
      TextViewBoldTintAccentColor importingProgressLabel, RelativeLayout importingView,
      ButtonTintAccentColor opmlImportProgressButton,
      TextViewBoldBodyText1 opmlImportReadyLabel) {
    this.rootView = rootView;
    this.allFoundView = allFoundView;
    this.importNotFoundList = importNotFoundList;
    this.importingProgressLabel = importingProgressLabel;
    this.importingView = importingView;
    this.opmlImportProgressButton = opmlImportProgressButton;
    this.opmlImportReadyLabel = opmlImportReadyLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityImportOpmlBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImportOpmlBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflates unattached regardless of the flag, so the root is always the layout's own root;
    // attachToRoot only decides whether it is then added to parent.
    View root = inflater.inflate(R.layout.activity_import_opml, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportOpmlBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A break from any check jumps past the constructor with id still set to the id that was not
    // found.
    missingId: {
      id = R.id.all_found_view;
      View allFoundView = ViewBindings.findChildViewById(rootView, id);
      if (allFoundView == null) {
        break missingId;
      }
      // The header binding is created before the remaining lookups, so it is built even when a
      // later view turns out to be missing.
      ImportOpmlHeaderBinding allFoundViewBinding = ImportOpmlHeaderBinding.bind(allFoundView);
      id = R.id.import_not_found_list;
      ListView importNotFoundList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (importNotFoundList == null) {
        break missingId;
      }
      id = R.id.importing_progress_label;
      TextViewBoldTintAccentColor importingProgressLabel = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importingProgressLabel == null) {
        break missingId;
      }
      id = R.id.importing_view;
      RelativeLayout importingView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (importingView == null) {
        break missingId;
      }
      id = R.id.opml_import_progress_button;
      ButtonTintAccentColor opmlImportProgressButton = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (opmlImportProgressButton == null) {
        break missingId;
      }
      id = R.id.opml_import_ready_label;
      TextViewBoldBodyText1 opmlImportReadyLabel = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (opmlImportReadyLabel == null) {
        break missingId;
      }
      // Every argument is non-null here, since each lookup above breaks out on null.
      return new ActivityImportOpmlBinding((RelativeLayout) rootView, allFoundViewBinding,
          importNotFoundList, importingProgressLabel, importingView, opmlImportProgressButton,
          opmlImportReadyLabel);
    }
    // The id is converted to its package:type/entry name so the failure names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
