/*
 * Binds the per-series list item layout, a LinearLayout root with title, download limit, edit and
 * reset children, to typed final fields. inflate creates the layout and delegates to bind, which
 * looks up the four children in a fixed order and either builds the holder or reports the first
 * child it could not find. Callers take views from the public fields and the root from getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ViewPerSeriesListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBodyText1 downloadLimit;

  public final LinearLayout edit;

  public final ImageViewTintBodyText2Color reset;

  public final TextViewBodyText1 seriesTitle;

  private ViewPerSeriesListItemBinding(LinearLayout rootView,
      TextViewBodyText1 downloadLimit, LinearLayout edit,
      ImageViewTintBodyText2Color reset, TextViewBodyText1 seriesTitle) {
    this.rootView = rootView;
    this.downloadLimit = downloadLimit;
    this.edit = edit;
    this.reset = reset;
    this.seriesTitle = seriesTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPerSeriesListItemBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root, so the caller must
    // add it to a container that supplies its own.
    return inflate(inflater, null, false);
  }

  public static ViewPerSeriesListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached and then added explicitly, so bind always receives the
    // item's own root and never the parent.
    View root = inflater.inflate(R.layout.view_per_series_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPerSeriesListItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The order of lookups sets which ID is reported when several are missing: with both edit and
    // reset absent, only edit is named, because the block exits at the first null.
    missingId: {
      id = R.id.download_limit;
      TextViewBodyText1 downloadLimit = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (downloadLimit == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageViewTintBodyText2Color reset = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewBodyText1 seriesTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's top element to be a LinearLayout or
      // a subclass of it.
      return new ViewPerSeriesListItemBinding((LinearLayout) rootView, downloadLimit, edit, reset,
          seriesTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, so the report shows the layout name of the missing view.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
