/*
 * Wraps the second subchannels view layout. Its SubChannelsViewImpl root holds two LinearLayout
 * rows, row_1 and row_2. inflate builds the tree from R.layout.catalogue_subchannels_view_2 and
 * hands it to bind. bind looks up the rows in that order and builds the binding only when both
 * exist. Otherwise it reports the missing ID and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.catalogue2.SubChannelsViewImpl;

import unnamed.ActivityChecks;

public final class CatalogueSubchannelsView2Binding implements ViewBinding {
  /**
   * Typed as the custom root class, so getRoot returns a SubChannelsViewImpl and callers need no
   * cast.
   */
  private final SubChannelsViewImpl rootView;

  public final LinearLayout row1;

  public final LinearLayout row2;

  private CatalogueSubchannelsView2Binding(SubChannelsViewImpl rootView,
      LinearLayout row1, LinearLayout row2) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
  }

  @Override
  public SubChannelsViewImpl getRoot() {
    return rootView;
  }

  public static CatalogueSubchannelsView2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CatalogueSubchannelsView2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.catalogue_subchannels_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueSubchannelsView2Binding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // row_1 is checked before row_2, so if both are absent the report names row_1.
    missingId: {
      id = R.id.row_1;
      LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a SubChannelsViewImpl.
      return new CatalogueSubchannelsView2Binding((SubChannelsViewImpl) rootView, row1, row2);
    }
    // id is the row ID whose lookup returned null; after the report the caller gets null.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
