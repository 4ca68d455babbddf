/*
 * Binds the series episode list layout in the same way as the playlist binding, except that the
 * list under android.R.id.list is a plain ListView. bind finds the empty and progress ViewStubs
 * and the SwipeRefreshListViewLayout. It builds the binding only when all four views exist, and
 * otherwise reports the first missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;

import unnamed.ActivityChecks;

public final class EpisodesSeriesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final SwipeRefreshListViewLayout enableEpisodeSwipingRow;

  /**
   * Typed as ListView, so any ListView subclass at android.R.id.list passes the cast in bind.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ViewStub progressContainerStub;

  private EpisodesSeriesListBinding(@NonNull FrameLayout rootView, @NonNull ViewStub emptyStub,
      @NonNull SwipeRefreshListViewLayout enableEpisodeSwipingRow, @NonNull ListView list,
      @NonNull ViewStub progressContainerStub) {
    this.rootView = rootView;
    this.emptyStub = emptyStub;
    this.enableEpisodeSwipingRow = enableEpisodeSwipingRow;
    this.list = list;
    this.progressContainerStub = progressContainerStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesSeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root reaches bind, while a non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.episodes_series_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesSeriesListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view. For example, a missing
    // progress_container_stub is reported after emptyStub, enableEpisodeSwipingRow and list were
    // already found.
    missingId: {
      id = R.id.empty_stub;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.enable_episode_swiping_row;
      SwipeRefreshListViewLayout enableEpisodeSwipingRow = (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (enableEpisodeSwipingRow == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_container_stub;
      ViewStub progressContainerStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (progressContainerStub == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout top element, or it raises ClassCastException.
      return new EpisodesSeriesListBinding((FrameLayout) rootView, emptyStub, enableEpisodeSwipingRow,
          list, progressContainerStub);
    }
    // Converts the failed id to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
