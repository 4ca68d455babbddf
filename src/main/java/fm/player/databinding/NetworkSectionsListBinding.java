/*
 * Binds the network_sections_list layout, whose root is a NetworkSectionsListView. The binding
 * exposes the empty view, retry button, loading frame, recycler view and swipe-refresh layout.
 * inflate builds the tree, and bind checks that every required child exists by id before
 * constructing the binding. Because the layout's root also carries a field named rootView, the
 * private root field is called rootView_. The public rootView field and getRoot therefore hold the
 * same object.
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
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.network.NetworkSectionsListView;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class NetworkSectionsListBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore keeps it distinct from the public rootView field.
   */
  private final NetworkSectionsListView rootView_;

  public final LinearLayout empty;

  public final ButtonTintAccentColor errorRetry;

  public final FrameLayout loading;

  public final ObservableRecyclerView recyclerView;

  /**
   * The same object as rootView_, filled by casting the root, not by a child lookup.
   */
  public final NetworkSectionsListView rootView;

  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private NetworkSectionsListBinding(NetworkSectionsListView rootView_, LinearLayout empty,
      ButtonTintAccentColor errorRetry, FrameLayout loading, ObservableRecyclerView recyclerView,
      NetworkSectionsListView rootView, SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.rootView_ = rootView_;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public NetworkSectionsListView getRoot() {
    // Returns rootView_, which is the same object as the public rootView field.
    return rootView_;
  }

  public static NetworkSectionsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  public static NetworkSectionsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_sections_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inside this static method, rootView means the parameter, not either field, so the cast root is
   * named rootView1.
   */
  public static NetworkSectionsListBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is set before each lookup so that the failure branch reports the exact missing
      // view.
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

      // Runs only after four lookups succeed. A root of another type throws ClassCastException
      // here.
      NetworkSectionsListView rootView1 = (NetworkSectionsListView) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout = (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Both the cast parameter and rootView1 are the same root, so rootView_ and rootView end up
      // identical.
      return new NetworkSectionsListBinding((NetworkSectionsListView) rootView, empty, errorRetry,
          loading, recyclerView, rootView1, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Only reached if ActivityChecks.fail returns normally, leaving the caller with null.
    return null;
  }
}
