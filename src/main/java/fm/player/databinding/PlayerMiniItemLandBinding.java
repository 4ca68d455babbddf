/*
 * Gives typed access to the views of the player_mini_item_land layout. inflate builds the view
 * tree from that layout and hands its root to bind, which looks up each required child by id and
 * passes them all to the private constructor. bind can also be called directly on a tree that was
 * inflated elsewhere. Lookups run in a fixed order and stop at the first id that yields null; that
 * id's resource name is then passed to ActivityChecks.fail instead of building an instance. Once
 * built, the binding only stores references and keeps no other state.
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
 * Instances come only from bind, and only after all twenty child lookups succeed, so every public
 * field is final and non-null for the life of the object.
 */
public final class PlayerMiniItemLandBinding implements ViewBinding {
  /**
   * The tree root, typed as MiniPlayerViewItem; bind stores the same object here and in
   * miniPlayer, and getRoot returns it.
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
   * Not a child lookup: bind fills this with the root view itself, so miniPlayer == getRoot()
   * holds for every instance.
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
   * Private, so bind is the only way to obtain an instance; the references are stored as given,
   * with no checks of its own.
   */
  private PlayerMiniItemLandBinding(@NonNull fm.player.ui.player.MiniPlayerViewItem rootView,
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
   * Returns the view that was passed to bind, already typed as MiniPlayerViewItem so callers need
   * no cast.
   */
  @Override
  @NonNull
  public fm.player.ui.player.MiniPlayerViewItem getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes have no parent to turn them
   * into LayoutParams, and the view stays detached.
   */
  @NonNull
  public static PlayerMiniItemLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMiniItemLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false so this call returns the inflated root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.player_mini_item_land, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView and returns a binding holding them; rootView must
   * itself be a MiniPlayerViewItem.
   */
  @NonNull
  public static PlayerMiniItemLandBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried, so after a failed lookup it still names the view that
    // was missing.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the constructor call and landing
    // on the failure code below; a successful run never leaves the block except through its
    // return.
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

      // The root is cast instead of searched for. A root of any other type throws
      // ClassCastException here, after the first nine lookups have already passed.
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

      // Reached only when all twenty lookups returned non-null, so the constructor never receives
      // a null child.
      return new PlayerMiniItemLandBinding((MiniPlayerViewItem) rootView, backgroundImageOverlay,
          chromecastWatermark, controls, mainContentContainer, miniBuffer, miniForward, miniImage,
          miniNext, miniPlayPause, miniPlayer, miniPlayerOverflow, miniPrevious, miniProgressbar,
          miniRewind, miniThumbnailContainer, miniTime, miniTitle, playTypeIcon, sleepTimerIcon,
          titleContainer, zenDenSleepTimerButton);
    }
    // For example, if mini_time is absent, the lookups stop there with id still equal to
    // R.id.mini_time, and getResourceName turns it into the full package:type/entry name that is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to ActivityChecks.fail; the null below is returned only if that call comes
    // back.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
