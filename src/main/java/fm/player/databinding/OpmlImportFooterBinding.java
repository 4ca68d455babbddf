/*
 * Holds the two required children of the OPML import footer layout under its LinearLayout root: a
 * plain View and a LinearLayout container. inflate builds the layout and hands it to bind. bind
 * collects both children by ID and wraps them in an immutable binding, or else reports the first
 * missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class OpmlImportFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View footerRoundedCornersTop;

  public final LinearLayout importOpmlAnotherAppInstructionsContainer;

  private OpmlImportFooterBinding(LinearLayout rootView,
      View footerRoundedCornersTop,
      LinearLayout importOpmlAnotherAppInstructionsContainer) {
    this.rootView = rootView;
    this.footerRoundedCornersTop = footerRoundedCornersTop;
    this.importOpmlAnotherAppInstructionsContainer = importOpmlAnotherAppInstructionsContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OpmlImportFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OpmlImportFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opml_import_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpmlImportFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.footer_rounded_corners_top;
      // This child is kept as a plain View with no cast, so any view type under this ID is
      // accepted and only its absence can fail.
      View footerRoundedCornersTop = ViewBindings.findChildViewById(rootView, id);
      if (footerRoundedCornersTop == null) {
        break missingId;
      }

      id = R.id.import_opml_another_app_instructions_container;
      LinearLayout importOpmlAnotherAppInstructionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (importOpmlAnotherAppInstructionsContainer == null) {
        break missingId;
      }

      return new OpmlImportFooterBinding((LinearLayout) rootView, footerRoundedCornersTop,
          importOpmlAnotherAppInstructionsContainer);
    }
    // getResourceName turns the numeric ID into its resource name for the message. The return of
    // null after it is reached only if ActivityChecks.fail returns.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
