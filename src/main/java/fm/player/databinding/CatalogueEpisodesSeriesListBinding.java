/*
 * Exposes five descendants of the catalogue_episodes_series_list layout as final fields, so
 * callers need not look them up again; the layout's root is an EpisodesSeriesTopicsListViewImpl.
 * The inflate overloads build the tree and always pass it to bind. bind looks up each child by id
 * in field order and constructs the object only when all five were found. The first null lookup
 * ends the search, and that id's resource name is passed to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;

import unnamed.ActivityChecks;

public final class CatalogueEpisodesSeriesListBinding implements ViewBinding {
  @NonNull
  private final EpisodesSeriesTopicsListViewImpl rootView;

  @NonNull
  public final FrameLayout errorsContainer;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ViewStub noInternetConnection;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private CatalogueEpisodesSeriesListBinding(@NonNull EpisodesSeriesTopicsListViewImpl rootView,
      @NonNull FrameLayout errorsContainer, @NonNull FrameLayout loading,
      @NonNull ViewStub noInternetConnection, @NonNull ObservableRecyclerView recyclerView,
      @NonNull SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorsContainer = errorsContainer;
    this.loading = loading;
    this.noInternetConnection = noInternetConnection;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public EpisodesSeriesTopicsListViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueEpisodesSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueEpisodesSeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's own root; a given parent only
    // supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.catalogue_episodes_series_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueEpisodesSeriesListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and reaching the
    // error report after it.
    missingId: {
      id = R.id.errors_container;
      FrameLayout errorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorsContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      ViewStub noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All five children were found; the root itself must be an EpisodesSeriesTopicsListViewImpl,
      // or this cast throws ClassCastException.
      return new CatalogueEpisodesSeriesListBinding((EpisodesSeriesTopicsListViewImpl) rootView,
          errorsContainer, loading, noInternetConnection, recyclerView, swipeRefreshLayout);
    }
    // id was set just before each lookup, so it names the one that failed: if recycler_view is
    // absent, id holds R.id.recycler_view and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
