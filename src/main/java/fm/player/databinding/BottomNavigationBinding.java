/*
 * Holds typed references to the views of the bottom_navigation layout: a container, a controls
 * row, a divider, five navigation entries and two title labels. Callers can use these without
 * searching again. inflate adds the layout directly into a required parent and passes that same
 * parent to bind, so the parent becomes the binding's root. bind asks ViewBindings for ten ids in a
 * fixed order and builds the binding only when all ten are found. If one is missing, its id is
 * reported by name through ActivityChecks.fail.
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
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

/**
 * Every view field is final and set once by the private constructor, so a binding never changes
 * after bind returns; to bind a different root, call bind again.
 */
public final class BottomNavigationBinding implements ViewBinding {
  /**
   * The root view which is the same one provided in {@link #getRoot()}.
   */
  private final View rootView;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout bottomNavigationControls;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout bottomNavigationControlsContainer;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final ViewDividerTint divider;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout navigationDiscover;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout navigationDownloads;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout navigationPlaylists;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final TextViewRegular navigationPlaylistsTitle;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout navigationSettings;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final LinearLayout navigationShows;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final TextViewRegular navigationShowsTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * constructed binding is null.
   */
  private BottomNavigationBinding(View rootView, LinearLayout bottomNavigationControls,
      FrameLayout bottomNavigationControlsContainer, ViewDividerTint divider,
      LinearLayout navigationDiscover, LinearLayout navigationDownloads,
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

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag here: LayoutInflater.inflate(int, ViewGroup) with a non-null root adds
   * the inflated views to that root and returns the root, so the layout always ends up inside
   * parent.
   */
  public static BottomNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent leaves nowhere to put the views, so it is reported through
    // ActivityChecks.fail, and null is returned if that call returns normally.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    inflater.inflate(R.layout.bottom_navigation, parent);
    // bind is given parent rather than the inflater's result, because with a root supplied the
    // inflater returns parent anyway.
    return bind(parent);
  }

  /**
   * rootView must be non-null: every lookup receives it, and the failure path calls its
   * getResources to name the missing id.
   */
  public static BottomNavigationBinding bind(View rootView) {
    // id always holds the id of the lookup just attempted, so when a break leaves the block it
    // identifies exactly the view that came back null.
    int id;
    // Breaking out of this labeled block is the only way to reach the failure code; if every check
    // passes, the method returns from inside the block.
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing view is ever
      // reported; for example, if the divider is absent, the two earlier lookups succeed and id is
      // left at R.id.divider.
      id = R.id.bottom_navigation_controls;
      LinearLayout bottomNavigationControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationControls == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_controls_container;
      FrameLayout bottomNavigationControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationControlsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.navigation_discover;
      LinearLayout navigationDiscover = ViewBindings.findChildViewById(rootView, id);
      if (navigationDiscover == null) {
        break missingId;
      }

      id = R.id.navigation_downloads;
      LinearLayout navigationDownloads = ViewBindings.findChildViewById(rootView, id);
      if (navigationDownloads == null) {
        break missingId;
      }

      id = R.id.navigation_playlists;
      LinearLayout navigationPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (navigationPlaylists == null) {
        break missingId;
      }

      id = R.id.navigation_playlists_title;
      TextViewRegular navigationPlaylistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationPlaylistsTitle == null) {
        break missingId;
      }

      id = R.id.navigation_settings;
      LinearLayout navigationSettings = ViewBindings.findChildViewById(rootView, id);
      if (navigationSettings == null) {
        break missingId;
      }

      id = R.id.navigation_shows;
      LinearLayout navigationShows = ViewBindings.findChildViewById(rootView, id);
      if (navigationShows == null) {
        break missingId;
      }

      id = R.id.navigation_shows_title;
      TextViewRegular navigationShowsTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationShowsTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so the constructor never receives a
      // null view.
      return new BottomNavigationBinding(rootView, bottomNavigationControls,
          bottomNavigationControlsContainer, divider, navigationDiscover, navigationDownloads,
          navigationPlaylists, navigationPlaylistsTitle, navigationSettings, navigationShows,
          navigationShowsTitle);
    }
    // Converts the numeric id into its full resource name for the message, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // If ActivityChecks.fail returns normally, execution falls through to return null, so any
    // caller relying on that path must check for null.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
