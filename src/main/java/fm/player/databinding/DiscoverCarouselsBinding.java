/*
 * Binds the discover_carousels layout, a LinearLayout root holding two series carousels, to a
 * holder whose fields are themselves SeriesCarouselBinding objects. inflate builds the tree and
 * hands it to bind. bind finds each carousel's root view by id and wraps it with
 * SeriesCarouselBinding.bind, so each carousel's inner views are resolved by that class. The first
 * id that is not found is reported through ActivityChecks.fail.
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

public final class DiscoverCarouselsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SeriesCarouselBinding seriesCarouselRelated;

  public final SeriesCarouselBinding seriesCarouselStarred;

  private DiscoverCarouselsBinding(LinearLayout rootView,
      SeriesCarouselBinding seriesCarouselRelated,
      SeriesCarouselBinding seriesCarouselStarred) {
    this.rootView = rootView;
    this.seriesCarouselRelated = seriesCarouselRelated;
    this.seriesCarouselStarred = seriesCarouselStarred;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DiscoverCarouselsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverCarouselsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_carousels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverCarouselsBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.series_carousel_related;
      View seriesCarouselRelated = ViewBindings.findChildViewById(rootView, id);
      if (seriesCarouselRelated == null) {
        break missingId;
      }
      // The nested bind runs before the starred lookup, so the related carousel's own views are
      // resolved before series_carousel_starred is checked.
      SeriesCarouselBinding binding_seriesCarouselRelated = SeriesCarouselBinding.bind(seriesCarouselRelated);

      id = R.id.series_carousel_starred;
      View seriesCarouselStarred = ViewBindings.findChildViewById(rootView, id);
      if (seriesCarouselStarred == null) {
        break missingId;
      }
      SeriesCarouselBinding binding_seriesCarouselStarred = SeriesCarouselBinding.bind(seriesCarouselStarred);

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new DiscoverCarouselsBinding((LinearLayout) rootView, binding_seriesCarouselRelated,
          binding_seriesCarouselStarred);
    }
    // id names whichever lookup failed: series_carousel_related if the first was null, otherwise
    // series_carousel_starred.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
