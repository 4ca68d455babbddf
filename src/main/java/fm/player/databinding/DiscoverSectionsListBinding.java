/*
 * Binds the discover_sections_list layout, whose root is a DiscoverSectionsListView. The holder
 * exposes its empty, error-retry, loading, list and pull-to-refresh views. Both inflate overloads
 * pass the new tree to bind, which finds five children by ID in field order and fails on the first
 * one missing. The root is stored twice, in the private root used by getRoot and in the public
 * rootView field, so code holding the holder reaches the same object either way.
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
import fm.player.ui.customviews.SwipeRefreshListViewLayout;
import fm.player.ui.discover.DiscoverSectionsListView;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DiscoverSectionsListBinding implements ViewBinding {
  /**
   * Backs getRoot. The public field below already uses the name rootView, so this one is named
   * root.
   */
  @NonNull
  private final DiscoverSectionsListView root;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ButtonTintAccentColor errorRetry;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  /**
   * Same instance as root, set from the root cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final DiscoverSectionsListView rootView;

  @NonNull
  public final SwipeRefreshListViewLayout swipeRefreshLayout;

  private DiscoverSectionsListBinding(@NonNull DiscoverSectionsListView root,
      @NonNull LinearLayout empty, @NonNull ButtonTintAccentColor errorRetry,
      @NonNull FrameLayout loading, @NonNull ObservableRecyclerView recyclerView,
      @NonNull DiscoverSectionsListView rootView,
      @NonNull SwipeRefreshListViewLayout swipeRefreshLayout) {
    this.root = root;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public DiscoverSectionsListView getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverSectionsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverSectionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root itself is returned. If attachToParent is
    // true, addView attaches it afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.discover_sections_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverSectionsListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the break carries it out of the block.
    // If swipeRefreshLayout is missing, the four earlier finds succeed and id is
    // R.id.swipeRefreshLayout when the break fires.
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

      // The root is cast here, before the last lookup, so a root of the wrong type throws
      // ClassCastException even when swipeRefreshLayout is also missing.
      DiscoverSectionsListView sectionsListView = (DiscoverSectionsListView) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshListViewLayout swipeRefreshLayout = (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast again for the root parameter, so root and rootView always end up as the
      // same object.
      return new DiscoverSectionsListBinding((DiscoverSectionsListView) rootView, empty, errorRetry,
          loading, recyclerView, sectionsListView, swipeRefreshLayout);
    }
    // Only a break reaches here. getResourceName turns the stored id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
