/*
 * Gives typed access to the views of the player_mini_item_newui layout, which has the same ids and
 * view types as player_mini_item_land. inflate creates the tree from the layout and passes its
 * root to bind. bind searches for each required child in a fixed order and constructs the binding
 * only when every search succeeds. The first id that yields null stops the search, and its
 * resource name is reported through ActivityChecks.fail. The resulting object only holds final
 * references and keeps no other state.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.ProtectedSeekBar;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.player.MiniPlayerViewItem;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;

import unnamed.ActivityChecks;

/**
 * Every public field is final and set once by the private constructor, which only bind calls after
 * twenty successful lookups, so none of the fields can be null.
 */
public final class PlayerMiniItemNewuiBinding implements ViewBinding {
  /**
   * The same object that bind receives, typed as MiniPlayerViewItem; getRoot returns it, and
   * miniPlayer points to it too.
   */
  @NonNull
  private final fm.player.ui.player.MiniPlayerViewItem rootView;

  @NonNull
  public final ImageView backgroundImageOverlay;

  @NonNull
  public final ImageView chromecastWatermark;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final RelativeLayout mainContentContainer;

  @NonNull
  public final AppCompatImageView miniBuffer;

  @NonNull
  public final ImageViewTintAccentColor miniForward;

  @NonNull
  public final ImageViewTextPlaceholder miniImage;

  @NonNull
  public final ImageViewTintAccentColor miniNext;

  @NonNull
  public final PlayPauseProgressButton miniPlayPause;

  /**
   * Filled by casting the root rather than by searching for an id, so it is always the very object
   * getRoot returns.
   */
  @NonNull
  public final fm.player.ui.player.MiniPlayerViewItem miniPlayer;

  @NonNull
  public final ImageViewTintBodyText1Color miniPlayerOverflow;

  @NonNull
  public final ImageViewTintAccentColor miniPrevious;

  @NonNull
  public final ProtectedSeekBar miniProgressbar;

  @NonNull
  public final ImageViewTintAccentColor miniRewind;

  @NonNull
  public final FrameLayout miniThumbnailContainer;

  @NonNull
  public final TextViewRegular miniTime;

  @NonNull
  public final TextViewMedium miniTitle;

  @NonNull
  public final ImageViewTintBodyText2Color playTypeIcon;

  @NonNull
  public final ImageViewTintBodyText2Color sleepTimerIcon;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatImageView zenDenSleepTimerButton;

  /**
   * Private, so every instance passes through bind's checks; the references are stored exactly as
   * given.
   */
  private PlayerMiniItemNewuiBinding(@NonNull fm.player.ui.player.MiniPlayerViewItem rootView,
      @NonNull ImageView backgroundImageOverlay, @NonNull ImageView chromecastWatermark,
      @NonNull LinearLayout controls, @NonNull RelativeLayout mainContentContainer,
      @NonNull AppCompatImageView miniBuffer, @NonNull ImageViewTintAccentColor miniForward,
      @NonNull ImageViewTextPlaceholder miniImage, @NonNull ImageViewTintAccentColor miniNext,
      @NonNull PlayPauseProgressButton miniPlayPause, @NonNull MiniPlayerViewItem miniPlayer,
      @NonNull ImageViewTintBodyText1Color miniPlayerOverflow,
      @NonNull ImageViewTintAccentColor miniPrevious, @NonNull ProtectedSeekBar miniProgressbar,
      @NonNull ImageViewTintAccentColor miniRewind,
      @NonNull FrameLayout miniThumbnailContainer, @NonNull TextViewRegular miniTime,
      @NonNull TextViewMedium miniTitle, @NonNull ImageViewTintBodyText2Color playTypeIcon,
      @NonNull ImageViewTintBodyText2Color sleepTimerIcon, @NonNull LinearLayout titleContainer,
      @NonNull AppCompatImageView zenDenSleepTimerButton) {
    this.rootView = rootView;
    this.backgroundImageOverlay = backgroundImageOverlay;
    this.chromecastWatermark = chromecastWatermark;
    this.controls = controls;
    this.mainContentContainer = mainContentContainer;
    this.miniBuffer = miniBuffer;
    this.miniForward = miniForward;
    this.miniImage = miniImage;
    this.miniNext = miniNext;
    this.miniPlayPause = miniPlayPause;
    this.miniPlayer = miniPlayer;
    this.miniPlayerOverflow = miniPlayerOverflow;
    this.miniPrevious = miniPrevious;
    this.miniProgressbar = miniProgressbar;
    this.miniRewind = miniRewind;
    this.miniThumbnailContainer = miniThumbnailContainer;
    this.miniTime = miniTime;
    this.miniTitle = miniTitle;
    this.playTypeIcon = playTypeIcon;
    this.sleepTimerIcon = sleepTimerIcon;
    this.titleContainer = titleContainer;
    this.zenDenSleepTimerButton = zenDenSleepTimerButton;
  }

  /**
   * Hands back the root given to bind, typed as MiniPlayerViewItem so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public fm.player.ui.player.MiniPlayerViewItem getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes cannot be resolved into LayoutParams and the
   * new view is not attached anywhere.
   */
  @NonNull
  public static PlayerMiniItemNewuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMiniItemNewuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching so that inflate returns the layout's own root,
    // which bind expects; the parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.player_mini_item_newui, parent, false);
    // Attaching needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all required children of rootView into one binding; rootView has to be a
   * MiniPlayerViewItem, because it is cast to that type.
   */
  @NonNull
  public static PlayerMiniItemNewuiBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so the failure path can name the view that
    // could not be found.
    int id;
    // A break from any check leaves this labeled block, skipping the constructor call and jumping
    // to the error reporting below.
    missingId: {
      id = R.id.background_image_overlay;
      ImageView backgroundImageOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageOverlay == null) {
        break missingId;
      }

      id = R.id.chromecast_watermark;
      ImageView chromecastWatermark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chromecastWatermark == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      RelativeLayout mainContentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.mini_buffer;
      AppCompatImageView miniBuffer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (miniBuffer == null) {
        break missingId;
      }

      id = R.id.mini_forward;
      ImageViewTintAccentColor miniForward = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (miniForward == null) {
        break missingId;
      }

      id = R.id.mini_image;
      ImageViewTextPlaceholder miniImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (miniImage == null) {
        break missingId;
      }

      id = R.id.mini_next;
      ImageViewTintAccentColor miniNext = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (miniNext == null) {
        break missingId;
      }

      id = R.id.mini_play_pause;
      PlayPauseProgressButton miniPlayPause = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (miniPlayPause == null) {
        break missingId;
      }

      // Cast rather than searched: a root that is not a MiniPlayerViewItem throws
      // ClassCastException at this point, after nine children have already been found.
      MiniPlayerViewItem miniPlayer = (MiniPlayerViewItem) rootView;

      id = R.id.mini_player_overflow;
      ImageViewTintBodyText1Color miniPlayerOverflow = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerOverflow == null) {
        break missingId;
      }

      id = R.id.mini_previous;
      ImageViewTintAccentColor miniPrevious = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (miniPrevious == null) {
        break missingId;
      }

      id = R.id.mini_progressbar;
      ProtectedSeekBar miniProgressbar = (ProtectedSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (miniProgressbar == null) {
        break missingId;
      }

      id = R.id.mini_rewind;
      ImageViewTintAccentColor miniRewind = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (miniRewind == null) {
        break missingId;
      }

      id = R.id.mini_thumbnail_container;
      FrameLayout miniThumbnailContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (miniThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.mini_time;
      TextViewRegular miniTime = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (miniTime == null) {
        break missingId;
      }

      id = R.id.mini_title;
      TextViewMedium miniTitle = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (miniTitle == null) {
        break missingId;
      }

      id = R.id.play_type_icon;
      ImageViewTintBodyText2Color playTypeIcon = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (playTypeIcon == null) {
        break missingId;
      }

      id = R.id.sleep_timer_icon;
      ImageViewTintBodyText2Color sleepTimerIcon = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerIcon == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.zen_den_sleep_timer_button;
      AppCompatImageView zenDenSleepTimerButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (zenDenSleepTimerButton == null) {
        break missingId;
      }

      // Runs only once all twenty children were found, so the constructor never gets a null
      // argument.
      return new PlayerMiniItemNewuiBinding((MiniPlayerViewItem) rootView, backgroundImageOverlay,
          chromecastWatermark, controls, mainContentContainer, miniBuffer, miniForward, miniImage,
          miniNext, miniPlayPause, miniPlayer, miniPlayerOverflow, miniPrevious, miniProgressbar,
          miniRewind, miniThumbnailContainer, miniTime, miniTitle, playTypeIcon, sleepTimerIcon,
          titleContainer, zenDenSleepTimerButton);
    }
    // For example, if title_container is absent, every earlier lookup succeeds, id stays
    // R.id.title_container, zen_den_sleep_timer_button is never searched, and getResourceName
    // yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // ActivityChecks.fail receives the message; the null below is returned only if that call
    // returns.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
