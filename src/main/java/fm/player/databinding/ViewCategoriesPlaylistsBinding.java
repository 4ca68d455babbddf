/*
 * Binds the categories-playlists layout, whose FrameLayout root holds two LinearLayouts for
 * content and tabs, a FrameLayout drop shadow and a PlaylistInfoView. bind looks up those four
 * children by ID in that order and stops at the first absent one, so a binding exists only with
 * every field non-null. The inflate overloads create the view tree and then delegate to bind.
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
import fm.player.ui.customviews.PlaylistInfoView;

import unnamed.ActivityChecks;

public final class ViewCategoriesPlaylistsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout content;

  public final LinearLayout contentTabs;

  public final FrameLayout dropshadow;

  public final PlaylistInfoView playlistInfoView;

  private ViewCategoriesPlaylistsBinding(final FrameLayout rootView, final LinearLayout content,
      final LinearLayout contentTabs, final FrameLayout dropshadow,
      final PlaylistInfoView playlistInfoView) {
    this.rootView = rootView;
    this.content = content;
    this.contentTabs = contentTabs;
    this.dropshadow = dropshadow;
    this.playlistInfoView = playlistInfoView;
  }

  /**
   * Each lookup result is cast to the declared field type, so a view with the right ID but the
   * wrong class raises ClassCastException instead of taking the missing-ID path.
   */
  public static ViewCategoriesPlaylistsBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      final LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.content_tabs;
      final LinearLayout contentTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentTabs == null) {
        break missingId;
      }
      id = R.id.dropshadow;
      final FrameLayout dropshadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }
      id = R.id.playlist_info_view;
      final PlaylistInfoView playlistInfoView = (PlaylistInfoView) ViewBindings.findChildViewById(rootView, id);
      if (playlistInfoView == null) {
        break missingId;
      }
      return new ViewCategoriesPlaylistsBinding((FrameLayout) rootView, content, contentTabs,
          dropshadow, playlistInfoView);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewCategoriesPlaylistsBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the container only for layout parameters, since attachToRoot is passed to it
   * as false; adding happens by hand below, so container must be non-null whenever attachToRoot is
   * true.
   */
  public static ViewCategoriesPlaylistsBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    final View rootView = inflater.inflate(R.layout.view_categories_playlists, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    return bind(rootView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
