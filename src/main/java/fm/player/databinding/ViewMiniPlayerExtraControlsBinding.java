/*
 * Binds the mini player's extra controls layout, whose root is a MiniPlayerExtraView. It gives
 * typed, final access to 41 children found by id, plus one nested ZenDenSleepTimerViewBinding.
 * Control always flows inflate, then bind, then the private constructor. bind walks the ids in a
 * fixed order and builds the binding only if every one resolves. Otherwise it reports the first
 * missing id through ActivityChecks.fail. Nothing is shared between instances, and each binding
 * holds references into exactly one inflated hierarchy.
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

import fm.player.R;
import fm.player.ui.customviews.AudioEffectsImageButton;
import fm.player.ui.customviews.AudioEffectsView;
import fm.player.ui.customviews.SlidingTabStrip;
import fm.player.ui.player.MiniPlayerExtraView;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class ViewMiniPlayerExtraControlsBinding implements ViewBinding {
  @NonNull
  private final MiniPlayerExtraView rootView;

  @NonNull
  public final AudioEffectsView audioEffects;

  @NonNull
  public final LinearLayout audioEffectsContainer;

  @NonNull
  public final TextViewBodyText1 audioEffectsNotAvailable;

  @NonNull
  public final AudioEffectsImageButton bookmark;

  @NonNull
  public final LinearLayout card1;

  @NonNull
  public final LinearLayout card2;

  @NonNull
  public final ViewDividerTint castingDivider;

  @NonNull
  public final TextViewBodyText1 castingLabel;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final TextViewMediumBodyText1 controlsContainerGapTop;

  @NonNull
  public final TextViewBodyText1 episodeTitle;

  /**
   * This field is not looked up by id. bind assigns the root view itself here, so it never refers
   * to a child of the root.
   */
  @NonNull
  public final MiniPlayerExtraView extraFrame;

  @NonNull
  public final ImageViewTintBodyText1Color imageView;

  @NonNull
  public final AudioEffectsImageButton info;

  @NonNull
  public final AudioEffectsImageButton likeButton;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final AudioEffectsImageButton markPlayed;

  @NonNull
  public final AudioEffectsImageButton markUnplayed;

  /**
   * Resolved and typed as an AudioEffectsImageButton, like the other buttons, rather than as a
   * ViewGroup.
   */
  @NonNull
  public final AudioEffectsImageButton mediaRouteButtonContainer;

  @NonNull
  public final AudioEffectsImageButton next;

  @NonNull
  public final AudioEffectsImageButton playLater;

  @NonNull
  public final FrameLayout playLaterContainer;

  @NonNull
  public final AudioEffectsImageButton playLaterRemove;

  @NonNull
  public final AudioEffectsImageButton previous;

  @NonNull
  public final AudioEffectsImageButton settings;

  @NonNull
  public final AudioEffectsImageButton share;

  @NonNull
  public final AudioEffectsImageButton sleep;

  @NonNull
  public final LinearLayout sleepButtonsContainer;

  @NonNull
  public final ImageViewTintBodyText1Color sleepCancel;

  @NonNull
  public final LinearLayout sleepContainer;

  @NonNull
  public final TextViewMediumBodyText1 sleepCurrentEpisode;

  @NonNull
  public final LinearLayout sleepExtendBy;

  @NonNull
  public final TextViewMediumBodyText1 sleepExtendByText;

  @NonNull
  public final TextViewMediumBodyText1 sleepPlus15;

  @NonNull
  public final TextViewMediumBodyText1 sleepPlus30;

  @NonNull
  public final TextViewMediumBodyText1 sleepPlus5;

  @NonNull
  public final TextViewMediumBodyText1 sleepTitle;

  @NonNull
  public final ImageViewTintBodyText1Color sleeptimerClose;

  @NonNull
  public final SlidingTabStrip slidingTabs;

  @NonNull
  public final TextViewBodyText1 time;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Holds a nested binding rather than a view. bind finds zen_den_sleep_container as a plain View
   * and hands it to ZenDenSleepTimerViewBinding.bind, so that sub-layout's children are reached
   * through this field.
   */
  @NonNull
  public final ZenDenSleepTimerViewBinding zenDenSleepContainer;

  /**
   * Private, so instances only come from bind after every lookup has succeeded. The argument order
   * must match the call in bind exactly. Many parameters share a type (13 AudioEffectsImageButton,
   * 9 LinearLayout, 7 TextViewMediumBodyText1), so a swapped pair would still compile and silently
   * wire the wrong view to a field.
   */
  private ViewMiniPlayerExtraControlsBinding(@NonNull MiniPlayerExtraView rootView,
      @NonNull AudioEffectsView audioEffects, @NonNull LinearLayout audioEffectsContainer,
      @NonNull TextViewBodyText1 audioEffectsNotAvailable,
      @NonNull AudioEffectsImageButton bookmark, @NonNull LinearLayout card1,
      @NonNull LinearLayout card2, @NonNull ViewDividerTint castingDivider,
      @NonNull TextViewBodyText1 castingLabel, @NonNull LinearLayout controlsContainer,
      @NonNull TextViewMediumBodyText1 controlsContainerGapTop,
      @NonNull TextViewBodyText1 episodeTitle, @NonNull MiniPlayerExtraView extraFrame,
      @NonNull ImageViewTintBodyText1Color imageView, @NonNull AudioEffectsImageButton info,
      @NonNull AudioEffectsImageButton likeButton, @NonNull LinearLayout mainContainer,
      @NonNull AudioEffectsImageButton markPlayed, @NonNull AudioEffectsImageButton markUnplayed,
      @NonNull AudioEffectsImageButton mediaRouteButtonContainer,
      @NonNull AudioEffectsImageButton next, @NonNull AudioEffectsImageButton playLater,
      @NonNull FrameLayout playLaterContainer, @NonNull AudioEffectsImageButton playLaterRemove,
      @NonNull AudioEffectsImageButton previous, @NonNull AudioEffectsImageButton settings,
      @NonNull AudioEffectsImageButton share, @NonNull AudioEffectsImageButton sleep,
      @NonNull LinearLayout sleepButtonsContainer,
      @NonNull ImageViewTintBodyText1Color sleepCancel, @NonNull LinearLayout sleepContainer,
      @NonNull TextViewMediumBodyText1 sleepCurrentEpisode,
      @NonNull LinearLayout sleepExtendBy, @NonNull TextViewMediumBodyText1 sleepExtendByText,
      @NonNull TextViewMediumBodyText1 sleepPlus15,
      @NonNull TextViewMediumBodyText1 sleepPlus30,
      @NonNull TextViewMediumBodyText1 sleepPlus5,
      @NonNull TextViewMediumBodyText1 sleepTitle,
      @NonNull ImageViewTintBodyText1Color sleeptimerClose,
      @NonNull SlidingTabStrip slidingTabs, @NonNull TextViewBodyText1 time,
      @NonNull LinearLayout titleContainer,
      @NonNull ZenDenSleepTimerViewBinding zenDenSleepContainer) {
    // Every field is final and assigned once here, so a binding never starts pointing at a
    // different view after construction.
    this.rootView = rootView;
    this.audioEffects = audioEffects;
    this.audioEffectsContainer = audioEffectsContainer;
    this.audioEffectsNotAvailable = audioEffectsNotAvailable;
    this.bookmark = bookmark;
    this.card1 = card1;
    this.card2 = card2;
    this.castingDivider = castingDivider;
    this.castingLabel = castingLabel;
    this.controlsContainer = controlsContainer;
    this.controlsContainerGapTop = controlsContainerGapTop;
    this.episodeTitle = episodeTitle;
    this.extraFrame = extraFrame;
    this.imageView = imageView;
    this.info = info;
    this.likeButton = likeButton;
    this.mainContainer = mainContainer;
    this.markPlayed = markPlayed;
    this.markUnplayed = markUnplayed;
    this.mediaRouteButtonContainer = mediaRouteButtonContainer;
    this.next = next;
    this.playLater = playLater;
    this.playLaterContainer = playLaterContainer;
    this.playLaterRemove = playLaterRemove;
    this.previous = previous;
    this.settings = settings;
    this.share = share;
    this.sleep = sleep;
    this.sleepButtonsContainer = sleepButtonsContainer;
    this.sleepCancel = sleepCancel;
    this.sleepContainer = sleepContainer;
    this.sleepCurrentEpisode = sleepCurrentEpisode;
    this.sleepExtendBy = sleepExtendBy;
    this.sleepExtendByText = sleepExtendByText;
    this.sleepPlus15 = sleepPlus15;
    this.sleepPlus30 = sleepPlus30;
    this.sleepPlus5 = sleepPlus5;
    this.sleepTitle = sleepTitle;
    this.sleeptimerClose = sleeptimerClose;
    this.slidingTabs = slidingTabs;
    this.time = time;
    this.titleContainer = titleContainer;
    this.zenDenSleepContainer = zenDenSleepContainer;
  }

  /**
   * Declared to return MiniPlayerExtraView rather than View, so callers can use that type's own
   * methods on the root without a cast.
   */
  @Override
  public @NonNull MiniPlayerExtraView getRoot() {
    return rootView;
  }

  /**
   * Produces a detached hierarchy with no parent. The caller is responsible for adding getRoot()
   * to a container.
   */
  public static @NonNull ViewMiniPlayerExtraControlsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ViewMiniPlayerExtraControlsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root rather than parent, which is
    // what bind must receive. parent is still passed so layout params for the root can be
    // generated from it.
    View root = inflater.inflate(R.layout.view_mini_player_extra_controls, parent, false);
    // Attaching happens before bind runs. If bind then ends in failure, the inflated root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMiniPlayerExtraControlsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Each block sets id before its lookup, so after a break id names the view that was not found.
    // If controls_container is missing, the first eight lookups succeed, the ninth breaks, and id
    // still holds R.id.controls_container.
    missingId: {
      // Failures are reported in this block order. Reordering the blocks changes which id is
      // reported when a layout is missing several children at once.
      id = R.id.audio_effects;
      AudioEffectsView audioEffects = ViewBindings.findChildViewById(rootView, id);
      if (audioEffects == null) {
        break missingId;
      }

      id = R.id.audio_effects_container;
      LinearLayout audioEffectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioEffectsContainer == null) {
        break missingId;
      }

      id = R.id.audio_effects_not_available;
      TextViewBodyText1 audioEffectsNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (audioEffectsNotAvailable == null) {
        break missingId;
      }

      id = R.id.bookmark;
      AudioEffectsImageButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.card1;
      LinearLayout card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      LinearLayout card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.casting_divider;
      ViewDividerTint castingDivider = ViewBindings.findChildViewById(rootView, id);
      if (castingDivider == null) {
        break missingId;
      }

      id = R.id.casting_label;
      TextViewBodyText1 castingLabel = ViewBindings.findChildViewById(rootView, id);
      if (castingLabel == null) {
        break missingId;
      }

      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.controls_container_gap_top;
      TextViewMediumBodyText1 controlsContainerGapTop = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainerGapTop == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextViewBodyText1 episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      // The root itself fills the extraFrame slot. Because this cast sits between lookups, a root
      // of another type throws ClassCastException here only after the first eleven ids were found.
      MiniPlayerExtraView extraFrame = (MiniPlayerExtraView) rootView;

      id = R.id.imageView;
      ImageViewTintBodyText1Color imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info;
      AudioEffectsImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.like_button;
      AudioEffectsImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.mark_played;
      AudioEffectsImageButton markPlayed = ViewBindings.findChildViewById(rootView, id);
      if (markPlayed == null) {
        break missingId;
      }

      id = R.id.mark_unplayed;
      AudioEffectsImageButton markUnplayed = ViewBindings.findChildViewById(rootView, id);
      if (markUnplayed == null) {
        break missingId;
      }

      id = R.id.media_route_button_container;
      AudioEffectsImageButton mediaRouteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButtonContainer == null) {
        break missingId;
      }

      id = R.id.next;
      AudioEffectsImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_later;
      AudioEffectsImageButton playLater = ViewBindings.findChildViewById(rootView, id);
      if (playLater == null) {
        break missingId;
      }

      id = R.id.play_later_container;
      FrameLayout playLaterContainer = ViewBindings.findChildViewById(rootView, id);
      if (playLaterContainer == null) {
        break missingId;
      }

      id = R.id.play_later_remove;
      AudioEffectsImageButton playLaterRemove = ViewBindings.findChildViewById(rootView, id);
      if (playLaterRemove == null) {
        break missingId;
      }

      id = R.id.previous;
      AudioEffectsImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.settings;
      AudioEffectsImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.share;
      AudioEffectsImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sleep;
      AudioEffectsImageButton sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.sleep_buttons_container;
      LinearLayout sleepButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepButtonsContainer == null) {
        break missingId;
      }

      id = R.id.sleep_cancel;
      ImageViewTintBodyText1Color sleepCancel = ViewBindings.findChildViewById(rootView, id);
      if (sleepCancel == null) {
        break missingId;
      }

      id = R.id.sleep_container;
      LinearLayout sleepContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepContainer == null) {
        break missingId;
      }

      id = R.id.sleep_current_episode;
      TextViewMediumBodyText1 sleepCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (sleepCurrentEpisode == null) {
        break missingId;
      }

      id = R.id.sleep_extend_by;
      LinearLayout sleepExtendBy = ViewBindings.findChildViewById(rootView, id);
      if (sleepExtendBy == null) {
        break missingId;
      }

      id = R.id.sleep_extend_by_text;
      TextViewMediumBodyText1 sleepExtendByText = ViewBindings.findChildViewById(rootView, id);
      if (sleepExtendByText == null) {
        break missingId;
      }

      id = R.id.sleep_plus_15;
      TextViewMediumBodyText1 sleepPlus15 = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlus15 == null) {
        break missingId;
      }

      id = R.id.sleep_plus_30;
      TextViewMediumBodyText1 sleepPlus30 = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlus30 == null) {
        break missingId;
      }

      id = R.id.sleep_plus_5;
      TextViewMediumBodyText1 sleepPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlus5 == null) {
        break missingId;
      }

      id = R.id.sleep_title;
      TextViewMediumBodyText1 sleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitle == null) {
        break missingId;
      }

      id = R.id.sleeptimer_close;
      ImageViewTintBodyText1Color sleeptimerClose = ViewBindings.findChildViewById(rootView, id);
      if (sleeptimerClose == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabStrip slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.time;
      TextViewBodyText1 time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.zen_den_sleep_container;
      // Kept as a plain View because it only serves as input to the nested bind call below. The
      // View itself is never stored in a field.
      View zenDenSleepContainer = ViewBindings.findChildViewById(rootView, id);
      if (zenDenSleepContainer == null) {
        break missingId;
      }
      // The nested binding is built only after the null check above. A missing container is
      // therefore reported under this class's own message. Checks on that container's own children
      // happen inside ZenDenSleepTimerViewBinding.bind.
      ZenDenSleepTimerViewBinding binding_zenDenSleepContainer = ZenDenSleepTimerViewBinding.bind(zenDenSleepContainer);

      // The root appears twice: once cast for rootView and once as extraFrame. The nested binding,
      // not the found View, fills the last slot. All arguments follow the constructor's parameter
      // order.
      return new ViewMiniPlayerExtraControlsBinding((MiniPlayerExtraView) rootView, audioEffects,
          audioEffectsContainer, audioEffectsNotAvailable, bookmark, card1, card2, castingDivider,
          castingLabel, controlsContainer, controlsContainerGapTop, episodeTitle, extraFrame,
          imageView, info, likeButton, mainContainer, markPlayed, markUnplayed,
          mediaRouteButtonContainer, next, playLater, playLaterContainer, playLaterRemove, previous,
          settings, share, sleep, sleepButtonsContainer, sleepCancel, sleepContainer,
          sleepCurrentEpisode, sleepExtendBy, sleepExtendByText, sleepPlus15, sleepPlus30,
          sleepPlus5, sleepTitle, sleeptimerClose, slidingTabs, time, titleContainer,
          binding_zenDenSleepContainer);
    }
    // Only reached by a break. getResourceName turns the numeric id into a readable
    // package:type/entry string, so a missing controls container would be reported as something
    // ending in id/controls_container.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Control reaches this only if ActivityChecks.fail returns, and then the caller receives null
    // instead of a binding.
    return null;
  }
}
