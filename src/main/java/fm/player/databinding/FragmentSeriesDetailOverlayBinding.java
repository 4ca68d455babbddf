/*
 * Wraps the inflated series-detail overlay layout and holds typed references to its title, about
 * view, settings view and nested related-series list, so callers do not repeat lookups. inflate
 * builds the view tree and passes it to bind. bind resolves every required child by id and
 * constructs the binding, and it can also be called on a tree inflated elsewhere. All fields are
 * final and set once, so a binding always points at the tree it was built from.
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
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.ui.customviews.SeriesDetailSettingsView;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class FragmentSeriesDetailOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout overlayContainer;

  @NonNull
  public final TextViewBold overlayTitle;

  /**
   * Binding for an included layout. bind builds it by handing the found child view to
   * CatalogueSeriesListBinding.bind, so that layout's own required children are checked there.
   */
  @NonNull
  public final CatalogueSeriesListBinding relatedSeriesList;

  @NonNull
  public final SeriesDetailAboutView seriesAbout;

  @NonNull
  public final SeriesDetailSettingsView seriesSettings;

  private FragmentSeriesDetailOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout overlayContainer, @NonNull TextViewBold overlayTitle,
      @NonNull CatalogueSeriesListBinding relatedSeriesList,
      @NonNull SeriesDetailAboutView seriesAbout,
      @NonNull SeriesDetailSettingsView seriesSettings) {
    this.rootView = rootView;
    this.overlayContainer = overlayContainer;
    this.overlayTitle = overlayTitle;
    this.relatedSeriesList = relatedSeriesList;
    this.seriesAbout = seriesAbout;
    this.seriesSettings = seriesSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesDetailOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesDetailOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching the view, and the call returns the layout root rather than the
    // parent. Attaching is then done explicitly below, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_series_detail_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesDetailOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labeled block
    // therefore leaves id naming the first missing view in lookup order. The success path returns
    // from inside the block.
    missingId: {
      // The root view itself serves as overlayContainer, so that field and the private root hold
      // the same object. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout overlayContainer = (LinearLayout) rootView;

      id = R.id.overlay_title;
      TextViewBold overlayTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.related_series_list;
      View relatedSeriesList = ViewBindings.findChildViewById(rootView, id);
      if (relatedSeriesList == null) {
        break missingId;
      }
      CatalogueSeriesListBinding binding_relatedSeriesList = CatalogueSeriesListBinding.bind(relatedSeriesList);

      id = R.id.series_about;
      SeriesDetailAboutView seriesAbout = (SeriesDetailAboutView) ViewBindings.findChildViewById(rootView, id);
      if (seriesAbout == null) {
        break missingId;
      }

      id = R.id.series_settings;
      SeriesDetailSettingsView seriesSettings = (SeriesDetailSettingsView) ViewBindings.findChildViewById(rootView, id);
      if (seriesSettings == null) {
        break missingId;
      }

      return new FragmentSeriesDetailOverlayBinding((LinearLayout) rootView, overlayContainer,
          overlayTitle, binding_relatedSeriesList, seriesAbout, seriesSettings);
    }
    // This point is reached only through a break, and the resource name of the failing id goes
    // into the message. The null return is reached only if fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
