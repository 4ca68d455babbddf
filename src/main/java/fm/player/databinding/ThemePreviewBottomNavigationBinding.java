/*
 * Gives typed access to the views of the theme preview's bottom navigation layout. inflate adds
 * that layout's views under a required parent and then calls bind on the parent, so the parent
 * itself becomes the root that getRoot returns. bind looks up ten child views by ID in a fixed
 * order. Only when all ten are found does it pass them to the private constructor, which stores
 * them in public final fields. Callers therefore get either a binding whose fields were all
 * non-null at bind time, or bind's failure path.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class ThemePreviewBottomNavigationBinding implements ViewBinding {
  /**
   * The view passed to bind. When the binding comes from inflate, this is the parent group, not a
   * view produced from the layout.
   */
  private final View rootView;

  public final LinearLayout bottomNavigationControls;

  public final FrameLayout bottomNavigationControlsContainer;

  /**
   * Kept as a plain View because bind stores this lookup result without a cast.
   */
  public final View divider;

  public final LinearLayout navigationDiscover;

  public final LinearLayout navigationDownloads;

  public final LinearLayout navigationPlaylists;

  public final TextViewRegular navigationPlaylistsTitle;

  public final LinearLayout navigationSettings;

  public final LinearLayout navigationShows;

  public final TextViewRegular navigationShowsTitle;

  private ThemePreviewBottomNavigationBinding(View rootView,
      LinearLayout bottomNavigationControls, FrameLayout bottomNavigationControlsContainer,
      View divider, LinearLayout navigationDiscover, LinearLayout navigationDownloads,
      LinearLayout navigationPlaylists, TextViewRegular navigationPlaylistsTitle,
      LinearLayout navigationSettings, LinearLayout navigationShows,
      TextViewRegular navigationShowsTitle) {
    this.rootView = rootView;
    this.bottomNavigationControls = bottomNavigationControls;
    this.bottomNavigationControlsContainer = bottomNavigationControlsContainer;
    this.divider = divider;
    this.navigationDiscover = navigationDiscover;
    this.navigationDownloads = navigationDownloads;
    this.navigationPlaylists = navigationPlaylists;
    this.navigationPlaylistsTitle = navigationPlaylistsTitle;
    this.navigationSettings = navigationSettings;
    this.navigationShows = navigationShows;
    this.navigationShowsTitle = navigationShowsTitle;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Every listed ID must resolve under rootView. The local id always holds the most recent ID
   * tried, so the error message names the first missing view. For example, if navigation_discover
   * is absent, the three earlier lookups succeed, id becomes R.id.navigation_discover, and the
   * remaining six lookups are never tried.
   */
  public static ThemePreviewBottomNavigationBinding bind(View rootView) {
    // A missing child view leaves the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.bottom_navigation_controls;
      LinearLayout bottomNavigationControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationControls == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_controls_container;
      FrameLayout bottomNavigationControlsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationControlsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.navigation_discover;
      LinearLayout navigationDiscover = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationDiscover == null) {
        break missingId;
      }

      id = R.id.navigation_downloads;
      LinearLayout navigationDownloads = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationDownloads == null) {
        break missingId;
      }

      id = R.id.navigation_playlists;
      LinearLayout navigationPlaylists = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationPlaylists == null) {
        break missingId;
      }

      id = R.id.navigation_playlists_title;
      TextViewRegular navigationPlaylistsTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (navigationPlaylistsTitle == null) {
        break missingId;
      }

      id = R.id.navigation_settings;
      LinearLayout navigationSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationSettings == null) {
        break missingId;
      }

      id = R.id.navigation_shows;
      LinearLayout navigationShows = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationShows == null) {
        break missingId;
      }

      id = R.id.navigation_shows_title;
      TextViewRegular navigationShowsTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (navigationShowsTitle == null) {
        break missingId;
      }

      return new ThemePreviewBottomNavigationBinding(rootView, bottomNavigationControls,
          bottomNavigationControlsContainer, divider, navigationDiscover, navigationDownloads,
          navigationPlaylists, navigationPlaylistsTitle, navigationSettings, navigationShows,
          navigationShowsTitle);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the message.
    // The null below is returned only if ActivityChecks.fail returns normally.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Unlike the other bindings there is no attachToParent flag. The two-argument
   * LayoutInflater.inflate attaches to a non-null parent, so the inflated views always end up
   * inside parent.
   */
  public static ThemePreviewBottomNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent would leave nothing to attach the views to and nothing to bind, so it is
    // rejected before inflating.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    inflater.inflate(R.layout.theme_preview_bottom_navigation, parent);
    // Binds the parent rather than a separate inflated root. Because the layout was attached to
    // parent, the lookups run under parent and getRoot later returns parent.
    return bind(parent);
  }
}
