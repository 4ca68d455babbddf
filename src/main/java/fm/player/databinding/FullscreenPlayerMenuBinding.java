/*
 * Binds the fullscreen player menu layout: a RelativeLayout root holding a chapters view, close
 * controls, a status-bar placeholder and LinearLayout rows for chapters, display and playback
 * settings, mark played or unplayed, pay the publisher, playlist, speed player and stop. inflate
 * builds the tree, and bind resolves fourteen children by id in a fixed order, stopping at the
 * first one that is absent. The root is stored twice: privately for getRoot and publicly as
 * rootView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.chapters.ChaptersView;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class FullscreenPlayerMenuBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It receives the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ChaptersView chaptersView;

  @NonNull
  public final TextViewMedium closeButton;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Every menu row is typed as LinearLayout, and the casts in bind require the layout to keep them
   * that way. fullscreenPlayerMenuPlaylistTitle is the one text view among the menu fields.
   */
  @NonNull
  public final LinearLayout fullscreenPlayerMenuChapters;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuDisplaySettings;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuMarkPlayed;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuMarkUnplayed;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuPayThePublisher;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuPlaybackSettings;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuPlaylist;

  @NonNull
  public final TextViewRegular fullscreenPlayerMenuPlaylistTitle;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuSpeedPlayer;

  @NonNull
  public final LinearLayout fullscreenPlayerMenuStop;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind needs no cast and any view type with this id is accepted.
   */
  @NonNull
  public final View statusBarPlaceholder;

  /**
   * There are sixteen parameters, many of the same type. The call in bind must keep this exact
   * order, because swapping two LinearLayout rows would compile and bind each field to the wrong
   * row.
   */
  private FullscreenPlayerMenuBinding(@NonNull RelativeLayout rootView_,
      @NonNull ChaptersView chaptersView, @NonNull TextViewMedium closeButton,
      @NonNull ImageView closeIcon, @NonNull LinearLayout fullscreenPlayerMenuChapters,
      @NonNull LinearLayout fullscreenPlayerMenuDisplaySettings,
      @NonNull LinearLayout fullscreenPlayerMenuMarkPlayed,
      @NonNull LinearLayout fullscreenPlayerMenuMarkUnplayed,
      @NonNull LinearLayout fullscreenPlayerMenuPayThePublisher,
      @NonNull LinearLayout fullscreenPlayerMenuPlaybackSettings,
      @NonNull LinearLayout fullscreenPlayerMenuPlaylist,
      @NonNull TextViewRegular fullscreenPlayerMenuPlaylistTitle,
      @NonNull LinearLayout fullscreenPlayerMenuSpeedPlayer,
      @NonNull LinearLayout fullscreenPlayerMenuStop, @NonNull RelativeLayout rootView,
      @NonNull View statusBarPlaceholder) {
    this.rootView_ = rootView_;
    this.chaptersView = chaptersView;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.fullscreenPlayerMenuChapters = fullscreenPlayerMenuChapters;
    this.fullscreenPlayerMenuDisplaySettings = fullscreenPlayerMenuDisplaySettings;
    this.fullscreenPlayerMenuMarkPlayed = fullscreenPlayerMenuMarkPlayed;
    this.fullscreenPlayerMenuMarkUnplayed = fullscreenPlayerMenuMarkUnplayed;
    this.fullscreenPlayerMenuPayThePublisher = fullscreenPlayerMenuPayThePublisher;
    this.fullscreenPlayerMenuPlaybackSettings = fullscreenPlayerMenuPlaybackSettings;
    this.fullscreenPlayerMenuPlaylist = fullscreenPlayerMenuPlaylist;
    this.fullscreenPlayerMenuPlaylistTitle = fullscreenPlayerMenuPlaylistTitle;
    this.fullscreenPlayerMenuSpeedPlayer = fullscreenPlayerMenuSpeedPlayer;
    this.fullscreenPlayerMenuStop = fullscreenPlayerMenuStop;
    this.rootView = rootView;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FullscreenPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the menu root itself, with layout params taken from
    // a non-null parent. Attaching is a separate step that requires a parent.
    View root = inflater.inflate(R.layout.fullscreen_player_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenPlayerMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fourteen lookups sets id first. For example, if close_icon and
    // fullscreen_player_menu_stop are both absent, the break after close_icon leaves id at
    // R.id.close_icon, and that is the only name reported.
    missingId: {
      id = R.id.chapters_view;
      ChaptersView chaptersView = (ChaptersView) ViewBindings.findChildViewById(rootView, id);
      if (chaptersView == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextViewMedium closeButton = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_chapters;
      LinearLayout fullscreenPlayerMenuChapters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuChapters == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_display_settings;
      LinearLayout fullscreenPlayerMenuDisplaySettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuDisplaySettings == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_mark_played;
      LinearLayout fullscreenPlayerMenuMarkPlayed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuMarkPlayed == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_mark_unplayed;
      LinearLayout fullscreenPlayerMenuMarkUnplayed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuMarkUnplayed == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_pay_the_publisher;
      LinearLayout fullscreenPlayerMenuPayThePublisher = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuPayThePublisher == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_playback_settings;
      LinearLayout fullscreenPlayerMenuPlaybackSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuPlaybackSettings == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_playlist;
      LinearLayout fullscreenPlayerMenuPlaylist = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuPlaylist == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_playlist_title;
      TextViewRegular fullscreenPlayerMenuPlaylistTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_speed_player;
      LinearLayout fullscreenPlayerMenuSpeedPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuSpeedPlayer == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_menu_stop;
      LinearLayout fullscreenPlayerMenuStop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMenuStop == null) {
        break missingId;
      }

      // The root cast sits between lookups but does not touch id, so a missing
      // status_bar_placeholder is still reported under its own id. A root that is not a
      // RelativeLayout throws ClassCastException here, before that last lookup runs.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.status_bar_placeholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same root object, and they fill both the private
      // and the public root fields.
      return new FullscreenPlayerMenuBinding((RelativeLayout) rootView, chaptersView, closeButton,
          closeIcon, fullscreenPlayerMenuChapters, fullscreenPlayerMenuDisplaySettings,
          fullscreenPlayerMenuMarkPlayed, fullscreenPlayerMenuMarkUnplayed,
          fullscreenPlayerMenuPayThePublisher, fullscreenPlayerMenuPlaybackSettings,
          fullscreenPlayerMenuPlaylist, fullscreenPlayerMenuPlaylistTitle,
          fullscreenPlayerMenuSpeedPlayer, fullscreenPlayerMenuStop, rootView_, statusBarPlaceholder);
    }
    // Only a break reaches here, so id is always the first missing one from the sequence above.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
