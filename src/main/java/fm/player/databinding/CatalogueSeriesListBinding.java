/*
 * Wraps the first series-list catalogue layout, whose root is a SeriesListViewImpl. inflate builds
 * the tree from R.layout.catalogue_series_list and passes it to bind. bind looks up six children
 * in order: empty, error_retry, loading, loading_more, recycler_view and swipeRefreshLayout, then
 * builds the binding. Unlike the second variant, this layout has a separate loading_more frame and
 * no errors container or no-internet stub. A missing child is reported by name, and bind returns
 * null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.catalogue2.SeriesListViewImpl;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class CatalogueSeriesListBinding implements ViewBinding {
  private final SeriesListViewImpl rootView;

  public final LinearLayout empty;

  public final ButtonTintAccentColor errorRetry;

  public final FrameLayout loading;

  /**
   * A second FrameLayout, separate from loading, found through R.id.loading_more.
   */
  public final FrameLayout loadingMore;

  public final ObservableRecyclerView recyclerView;

  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private CatalogueSeriesListBinding(SeriesListViewImpl rootView,
      LinearLayout empty, ButtonTintAccentColor errorRetry,
      FrameLayout loading, FrameLayout loadingMore,
      ObservableRecyclerView recyclerView,
      SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.loading = loading;
    this.loadingMore = loadingMore;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public SeriesListViewImpl getRoot() {
    return rootView;
  }

  public static CatalogueSeriesListBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent-based layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static CatalogueSeriesListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false here plus the manual addView below keeps attaching under the caller's flag. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.catalogue_series_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueSeriesListBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // The order of lookups decides which ID is reported when several are missing. For example, if
    // both loading and loading_more are absent, only loading is named.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ButtonTintAccentColor errorRetry = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading and loadingMore are both cast to FrameLayout; a view of another type with either
      // ID throws ClassCastException here.
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_more;
      FrameLayout loadingMore = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout =
          (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null; the root must be a SeriesListViewImpl,
      // or this cast throws.
      return new CatalogueSeriesListBinding((SeriesListViewImpl) rootView, empty, errorRetry,
          loading, loadingMore, recyclerView, swipeRefreshLayout);
    }
    // id holds the ID whose lookup just failed; getResourceName turns it into a readable name for
    // the message.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
