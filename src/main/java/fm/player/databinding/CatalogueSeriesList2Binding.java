/*
 * Wraps the second series-list catalogue layout, whose root is a SeriesListViewImpl. inflate
 * builds the tree from R.layout.catalogue_series_list_2 and hands it to bind. bind looks up seven
 * children in a fixed order: empty, error_retry, errors_container, loading,
 * no_internet_connection, recycler_view and swipeRefreshLayout. When all are found it builds the
 * binding. Otherwise it reports the first missing ID through ActivityChecks.fail and returns
 * null. Callers reach the list, the refresh wrapper and the error and loading views through the
 * public final fields.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class CatalogueSeriesList2Binding implements ViewBinding {
  /**
   * Typed as the custom root class, so getRoot gives callers SeriesListViewImpl methods with no
   * cast.
   */
  private final SeriesListViewImpl rootView;

  public final LinearLayout empty;

  public final ButtonTintAccentColor errorRetry;

  public final FrameLayout errorsContainer;

  public final FrameLayout loading;

  /**
   * Holds the ViewStub found at bind time; nothing in this class changes the field afterwards.
   */
  public final ViewStub noInternetConnection;

  public final ObservableRecyclerView recyclerView;

  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private CatalogueSeriesList2Binding(SeriesListViewImpl rootView,
      LinearLayout empty, ButtonTintAccentColor errorRetry,
      FrameLayout errorsContainer, FrameLayout loading,
      ViewStub noInternetConnection, ObservableRecyclerView recyclerView,
      SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.errorsContainer = errorsContainer;
    this.loading = loading;
    this.noInternetConnection = noInternetConnection;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public SeriesListViewImpl getRoot() {
    return rootView;
  }

  public static CatalogueSeriesList2Binding inflate(LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller must add the returned root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static CatalogueSeriesList2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false, and any attaching is done by the addView
    // below. So attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.catalogue_series_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueSeriesList2Binding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // id is set before each lookup and read after the block, so it must be assigned on every path.
    // The labeled break gives a single exit for a failure at any of the seven steps.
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

      id = R.id.errors_container;
      FrameLayout errorsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorsContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      // The cast to ViewStub throws ClassCastException if a view with this ID has a different
      // type.
      ViewStub noInternetConnection = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This ID is camelCase, unlike the snake_case IDs above; the field name comes from it.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout =
          (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout missing a child reports that
      // ID before the root's type is checked.
      return new CatalogueSeriesList2Binding((SeriesListViewImpl) rootView, empty, errorRetry,
          errorsContainer, loading, noInternetConnection, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the stored int ID into its resource name for the message. After the
    // report the method returns null and builds no binding.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
