/*
 * Binds the network_episodes_grid layout, whose root is a NetworkEpisodesGrid, exposing that root
 * plus a recycler view and a title. inflate creates the tree and bind checks both required
 * children by id. If one is missing, bind reports it through ActivityChecks.fail instead of
 * returning a binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.network.NetworkEpisodesGrid;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class NetworkEpisodesGridBinding implements ViewBinding {
  private final NetworkEpisodesGrid rootView;

  /**
   * The root itself, identical to rootView. bind casts it rather than looking up a child.
   */
  public final NetworkEpisodesGrid episodesGrid;

  public final ObservableRecyclerView recyclerView;

  public final TextViewBoldBodyText1 title;

  private NetworkEpisodesGridBinding(NetworkEpisodesGrid rootView,
      NetworkEpisodesGrid episodesGrid, ObservableRecyclerView recyclerView,
      TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.episodesGrid = episodesGrid;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  public NetworkEpisodesGrid getRoot() {
    return rootView;
  }

  public static NetworkEpisodesGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it
   * directly.
   */
  public static NetworkEpisodesGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_episodes_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkEpisodesGridBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing id can be reported.
      NetworkEpisodesGrid episodesGrid = (NetworkEpisodesGrid) rootView;

      // The id is stored first so the failure message names this view if it is absent.
      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root is passed twice, as rootView and as
      // episodesGrid.
      return new NetworkEpisodesGridBinding((NetworkEpisodesGrid) rootView, episodesGrid, recyclerView, title);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // If ActivityChecks.fail returns normally, the caller gets null.
    return null;
  }
}
