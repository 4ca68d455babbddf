/*
 * Binds the playlist episode list layout. inflate builds R.layout.episodes_playlist_list, and bind
 * finds two ViewStubs, a SwipeRefreshListViewLayout and a DragSortListView from the com.mobeta
 * dslv library. It builds the binding only when all four exist. The stubs are held as ViewStub
 * fields, so their content does not exist until a caller inflates them.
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

import com.mobeta.android.dslv.DragSortListView;

import fm.player.R;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;

import unnamed.ActivityChecks;

public final class EpisodesPlaylistListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final SwipeRefreshListViewLayout enableEpisodeSwipingRow;

  /**
   * Found under the platform id android.R.id.list rather than an app id, and cast to
   * DragSortListView. This cast is what separates it from the series list binding.
   */
  @NonNull
  public final DragSortListView list;

  @NonNull
  public final ViewStub progressContainerStub;

  private EpisodesPlaylistListBinding(@NonNull FrameLayout rootView, @NonNull ViewStub emptyStub,
      @NonNull SwipeRefreshListViewLayout enableEpisodeSwipingRow,
      @NonNull DragSortListView list, @NonNull ViewStub progressContainerStub) {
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
  public static EpisodesPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.episodes_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesPlaylistListBinding bind(@NonNull View rootView) {
    int id;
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

      // Because this is a platform id, a missing list is reported by its android-package resource
      // name rather than an app name.
      id = android.R.id.list;
      DragSortListView list = (DragSortListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_container_stub;
      ViewStub progressContainerStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (progressContainerStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast raises ClassCastException after all four
      // lookups have succeeded.
      return new EpisodesPlaylistListBinding((FrameLayout) rootView, emptyStub,
          enableEpisodeSwipingRow, list, progressContainerStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
