/*
 * Holds the views of the OPML import header: a LinearLayout root with eight required children.
 * Among them are an empty-state text, a content container, a progress container and accent-tinted
 * texts. Both inflate overloads inflate the layout detached, optionally add it to the parent and
 * then call bind. bind looks up each child in a fixed order. It either returns a binding whose
 * public final fields expose the children or reports the first ID it could not find. Each binding
 * refers only to its own inflated tree, and no state is shared between instances.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class OpmlImportHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewMediumBodyText1 empty;

  public final LinearLayout headerContentContainer;

  public final View headerContentContainerRoundedCornersTop;

  public final TextViewRegularBodyText1 importOpmlAnotherAppInfo;

  public final TextViewMediumTintAccentColor importOpmlLocalFile;

  public final TextViewRegularBodyText1 importOpmlLocalFileDescription;

  public final LinearLayout progressContainer;

  public final TextViewMediumTintAccentColor searchFilesFound;

  private OpmlImportHeaderBinding(LinearLayout rootView,
      TextViewMediumBodyText1 empty, LinearLayout headerContentContainer,
      View headerContentContainerRoundedCornersTop,
      TextViewRegularBodyText1 importOpmlAnotherAppInfo,
      TextViewMediumTintAccentColor importOpmlLocalFile,
      TextViewRegularBodyText1 importOpmlLocalFileDescription,
      LinearLayout progressContainer,
      TextViewMediumTintAccentColor searchFilesFound) {
    this.rootView = rootView;
    this.empty = empty;
    this.headerContentContainer = headerContentContainer;
    this.headerContentContainerRoundedCornersTop = headerContentContainerRoundedCornersTop;
    this.importOpmlAnotherAppInfo = importOpmlAnotherAppInfo;
    this.importOpmlLocalFile = importOpmlLocalFile;
    this.importOpmlLocalFileDescription = importOpmlLocalFileDescription;
    this.progressContainer = progressContainer;
    this.searchFilesFound = searchFilesFound;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OpmlImportHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OpmlImportHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so parent's layout parameters apply either
    // way. attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.opml_import_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpmlImportHeaderBinding bind(View rootView) {
    int id;
    // A missing child breaks out of this block, which skips the remaining lookups and the
    // constructor and leaves id at the failing ID.
    missingId: {
      // This ID comes from the platform's android.R, not the app's R, so the layout must declare
      // this child with the framework empty ID.
      id = android.R.id.empty;
      TextViewMediumBodyText1 empty = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header_content_container;
      LinearLayout headerContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContentContainer == null) {
        break missingId;
      }

      id = R.id.header_content_container_rounded_corners_top;
      // Stored as a plain View with no cast; only its presence is checked.
      View headerContentContainerRoundedCornersTop = ViewBindings.findChildViewById(rootView, id);
      if (headerContentContainerRoundedCornersTop == null) {
        break missingId;
      }

      id = R.id.import_opml_another_app_info;
      TextViewRegularBodyText1 importOpmlAnotherAppInfo = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (importOpmlAnotherAppInfo == null) {
        break missingId;
      }

      id = R.id.import_opml_local_file;
      TextViewMediumTintAccentColor importOpmlLocalFile = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importOpmlLocalFile == null) {
        break missingId;
      }

      id = R.id.import_opml_local_file_description;
      TextViewRegularBodyText1 importOpmlLocalFileDescription = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (importOpmlLocalFileDescription == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.search_files_found;
      TextViewMediumTintAccentColor searchFilesFound = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchFilesFound == null) {
        break missingId;
      }

      // The constructor runs only after all eight lookups return non-null, so no field of a built
      // binding is ever null. The cast of the root to LinearLayout throws ClassCastException for
      // any other root type.
      return new OpmlImportHeaderBinding((LinearLayout) rootView, empty, headerContentContainer,
          headerContentContainerRoundedCornersTop, importOpmlAnotherAppInfo, importOpmlLocalFile,
          importOpmlLocalFileDescription, progressContainer, searchFilesFound);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
