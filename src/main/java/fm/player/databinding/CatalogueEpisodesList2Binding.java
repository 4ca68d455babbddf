/*
 * Binds the catalogue_episodes_list_2 layout, whose root is an EpisodesListViewImpl, to typed
 * fields for its empty, error-retry and loading views, its ObservableRecyclerView and its
 * SwipeRefreshListViewLayout. As in the other bindings, the inflate methods inflate the layout and
 * hand it to bind. bind searches the root for the five ids in fixed order and builds an instance
 * only when all of them are present; otherwise it reports the first missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.catalogue2.EpisodesListViewImpl;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class CatalogueEpisodesList2Binding implements ViewBinding {
  /**
   * bind casts the given root to EpisodesListViewImpl, so binding a view of another class throws
   * ClassCastException at construction time.
   */
  @NonNull
  private final EpisodesListViewImpl rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ButtonTintAccentColor errorRetry;

  @NonNull
  public final FrameLayout loading;

  /**
   * An ObservableRecyclerView, not a plain RecyclerView, so callers can use its scroll-observing
   * API directly from this field.
   */
  @NonNull
  public final ObservableRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private CatalogueEpisodesList2Binding(@NonNull EpisodesListViewImpl rootView,
      @NonNull LinearLayout empty, @NonNull ButtonTintAccentColor errorRetry,
      @NonNull FrameLayout loading, @NonNull ObservableRecyclerView recyclerView,
      @NonNull SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public EpisodesListViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueEpisodesList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueEpisodesList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so the view passed to bind is
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.catalogue_episodes_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static CatalogueEpisodesList2Binding bind(@NonNull View rootView) {
    int id;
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
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the others, so a layout has to use exactly
      // swipeRefreshLayout for this lookup to find it.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout = (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All five views exist at this point; the binding keeps the root only for getRoot and
      // exposes the rest as public final fields.
      return new CatalogueEpisodesList2Binding((EpisodesListViewImpl) rootView, empty, errorRetry,
          loading, recyclerView, swipeRefreshLayout);
    }
    // The id of the failed lookup, for example R.id.loading when empty and error_retry were found
    // but loading was not, becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
