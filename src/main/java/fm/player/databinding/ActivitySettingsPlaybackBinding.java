/*
 * Binds the playback settings screen. It inflates the activity_settings_playback layout and
 * resolves every row, the scroll view and the sleep timer section into final public fields, so
 * callers reach them without their own lookups. Control runs from inflate to bind to the private
 * constructor, and bind is also the entry point when the view tree already exists. bind treats all
 * 22 looked-up views as required and stops at the first one missing, reporting its resource name
 * through ActivityChecks.fail. The root must be a RelativeLayout, and it is exposed both by
 * getRoot and as containerWrapper.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.settings.view.SettingsSectionCardView;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Instances hold only view references and no other state; every field is final and set once in the
 * private constructor, so a binding never points at views outside the tree it was built from.
 */
public final class ActivitySettingsPlaybackBinding implements ViewBinding {
  /**
   * Same object as containerWrapper; kept private and reached through getRoot, as ViewBinding
   * requires.
   */
  private final RelativeLayout rootView;

  public final SettingsItemViewSwitch autoPlayVideosRow;

  public final SettingsItemViewExpando bluetoothActionsRow;

  /**
   * Not found by id: bind fills it with the root view itself, so it can never be missing and is
   * always the object getRoot returns.
   */
  public final RelativeLayout containerWrapper;

  public final SettingsItemViewSwitch continuousPlayModeRow;

  public final SettingsItemViewSwitch controlForwardBackRow;

  public final SettingsItemViewExpando customAudioPlayerRow;

  public final SettingsItemViewExpando headsetActionNextPrevRow;

  public final SettingsItemViewExpando headsetActionPlayPauseRow;

  public final SettingsItemViewExpando headsetActionPlayPauseTripleRow;

  public final SettingsItemViewExpando headsetActionPrevNextRow;

  public final SettingsItemViewExpando markPlayedEndZoneRow;

  public final SettingsItemViewExpando pauseBetweenEpisodesRow;

  public final SettingsItemViewSwitch playOverTransientRow;

  public final ScrollView scrollView;

  public final SettingsSectionCardView sectionSleepTimer;

  public final TextViewRegularTintAccentColor sectionSleepTimerTitle;

  public final SettingsItemViewSwitch settingsControlForwardBackSystemRow;

  public final SettingsItemViewSwitch showStreamWarningRow;

  public final SettingsItemViewExpando skipForwardDurationRow;

  public final SettingsItemViewExpando skipRewindDurationRow;

  public final SettingsItemViewExpando sleepTimerHowLongToExtendRow;

  public final SettingsItemViewExpando sleepTimerShakeToExtendRow;

  public final SettingsItemViewExpando wiredHeadphoneActionsRow;

  /**
   * Private, so bind is the only way to build one. Many parameters share a type, so swapping two
   * SettingsItemViewExpando or SettingsItemViewSwitch arguments in bind would still compile and
   * wire the wrong row; the call there must keep this exact order.
   */
  private ActivitySettingsPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingsItemViewSwitch autoPlayVideosRow,
      @NonNull SettingsItemViewExpando bluetoothActionsRow,
      @NonNull RelativeLayout containerWrapper,
      @NonNull SettingsItemViewSwitch continuousPlayModeRow,
      @NonNull SettingsItemViewSwitch controlForwardBackRow,
      @NonNull SettingsItemViewExpando customAudioPlayerRow,
      @NonNull SettingsItemViewExpando headsetActionNextPrevRow,
      @NonNull SettingsItemViewExpando headsetActionPlayPauseRow,
      @NonNull SettingsItemViewExpando headsetActionPlayPauseTripleRow,
      @NonNull SettingsItemViewExpando headsetActionPrevNextRow,
      @NonNull SettingsItemViewExpando markPlayedEndZoneRow,
      @NonNull SettingsItemViewExpando pauseBetweenEpisodesRow,
      @NonNull SettingsItemViewSwitch playOverTransientRow, @NonNull ScrollView scrollView,
      @NonNull SettingsSectionCardView sectionSleepTimer,
      @NonNull TextViewRegularTintAccentColor sectionSleepTimerTitle,
      @NonNull SettingsItemViewSwitch settingsControlForwardBackSystemRow,
      @NonNull SettingsItemViewSwitch showStreamWarningRow,
      @NonNull SettingsItemViewExpando skipForwardDurationRow,
      @NonNull SettingsItemViewExpando skipRewindDurationRow,
      @NonNull SettingsItemViewExpando sleepTimerHowLongToExtendRow,
      @NonNull SettingsItemViewExpando sleepTimerShakeToExtendRow,
      @NonNull SettingsItemViewExpando wiredHeadphoneActionsRow) {
    this.rootView = rootView;
    this.autoPlayVideosRow = autoPlayVideosRow;
    this.bluetoothActionsRow = bluetoothActionsRow;
    this.containerWrapper = containerWrapper;
    this.continuousPlayModeRow = continuousPlayModeRow;
    this.controlForwardBackRow = controlForwardBackRow;
    this.customAudioPlayerRow = customAudioPlayerRow;
    this.headsetActionNextPrevRow = headsetActionNextPrevRow;
    this.headsetActionPlayPauseRow = headsetActionPlayPauseRow;
    this.headsetActionPlayPauseTripleRow = headsetActionPlayPauseTripleRow;
    this.headsetActionPrevNextRow = headsetActionPrevNextRow;
    this.markPlayedEndZoneRow = markPlayedEndZoneRow;
    this.pauseBetweenEpisodesRow = pauseBetweenEpisodesRow;
    this.playOverTransientRow = playOverTransientRow;
    this.scrollView = scrollView;
    this.sectionSleepTimer = sectionSleepTimer;
    this.sectionSleepTimerTitle = sectionSleepTimerTitle;
    this.settingsControlForwardBackSystemRow = settingsControlForwardBackSystemRow;
    this.showStreamWarningRow = showStreamWarningRow;
    this.skipForwardDurationRow = skipForwardDurationRow;
    this.skipRewindDurationRow = skipRewindDurationRow;
    this.sleepTimerHowLongToExtendRow = sleepTimerHowLongToExtendRow;
    this.sleepTimerShakeToExtendRow = sleepTimerShakeToExtendRow;
    this.wiredHeadphoneActionsRow = wiredHeadphoneActionsRow;
  }

  /**
   * Returns the inflated or passed-in root, typed as RelativeLayout because bind casts the root to
   * that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is created detached, and without a parent LayoutInflater
   * cannot turn the root's layout_ attributes into LayoutParams, so they are dropped until the
   * view is added somewhere.
   */
  @NonNull
  public static ActivitySettingsPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root rather than
    // the parent, which is what bind needs; parent, when given, only supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.activity_settings_playback, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly; the view is attached before bind runs, so a missing view is reported only after
    // the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree. Each required id is looked up through
   * ViewBindings.findChildViewById in a fixed order. A cast to the expected widget type throws
   * ClassCastException if the id exists on another kind of view, while a null result leaves the
   * labeled block. rootView itself must be a RelativeLayout.
   */
  @NonNull
  public static ActivitySettingsPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written just before each lookup and read only after a break, so Java's
    // definite-assignment rules are met and the reported name always matches the lookup that
    // failed.
    missingId: {
      // Lookups follow field-name order, which decides the report when several views are gone:
      // with both scroll_view and wired_headphone_actions_row absent, only scroll_view is named.
      id = R.id.auto_play_videos_row;
      SettingsItemViewSwitch autoPlayVideosRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (autoPlayVideosRow == null) {
        break missingId;
      }

      id = R.id.bluetooth_actions_row;
      SettingsItemViewExpando bluetoothActionsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (bluetoothActionsRow == null) {
        break missingId;
      }

      // No lookup and no id update here; the root is reused as containerWrapper, so this step
      // cannot fail on a missing view, and a later break still reports the id of the lookup that
      // failed.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.continuous_play_mode_row;
      SettingsItemViewSwitch continuousPlayModeRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (continuousPlayModeRow == null) {
        break missingId;
      }

      id = R.id.control_forward_back_row;
      SettingsItemViewSwitch controlForwardBackRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (controlForwardBackRow == null) {
        break missingId;
      }

      id = R.id.custom_audio_player_row;
      SettingsItemViewExpando customAudioPlayerRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (customAudioPlayerRow == null) {
        break missingId;
      }

      id = R.id.headset_action_next_prev_row;
      SettingsItemViewExpando headsetActionNextPrevRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (headsetActionNextPrevRow == null) {
        break missingId;
      }

      id = R.id.headset_action_play_pause_row;
      SettingsItemViewExpando headsetActionPlayPauseRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (headsetActionPlayPauseRow == null) {
        break missingId;
      }

      id = R.id.headset_action_play_pause_triple_row;
      SettingsItemViewExpando headsetActionPlayPauseTripleRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (headsetActionPlayPauseTripleRow == null) {
        break missingId;
      }

      id = R.id.headset_action_prev_next_row;
      SettingsItemViewExpando headsetActionPrevNextRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (headsetActionPrevNextRow == null) {
        break missingId;
      }

      id = R.id.mark_played_end_zone_row;
      SettingsItemViewExpando markPlayedEndZoneRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (markPlayedEndZoneRow == null) {
        break missingId;
      }

      id = R.id.pause_between_episodes_row;
      SettingsItemViewExpando pauseBetweenEpisodesRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (pauseBetweenEpisodesRow == null) {
        break missingId;
      }

      id = R.id.play_over_transient_row;
      SettingsItemViewSwitch playOverTransientRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (playOverTransientRow == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The sleep timer section and its title are checked separately and both are required, so
      // removing only the title from the layout still makes binding fail.
      id = R.id.section_sleep_timer;
      SettingsSectionCardView sectionSleepTimer = (SettingsSectionCardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionSleepTimer == null) {
        break missingId;
      }

      id = R.id.section_sleep_timer_title;
      TextViewRegularTintAccentColor sectionSleepTimerTitle = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (sectionSleepTimerTitle == null) {
        break missingId;
      }

      id = R.id.settings_control_forward_back_system_row;
      SettingsItemViewSwitch settingsControlForwardBackSystemRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (settingsControlForwardBackSystemRow == null) {
        break missingId;
      }

      id = R.id.show_stream_warning_row;
      SettingsItemViewSwitch showStreamWarningRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showStreamWarningRow == null) {
        break missingId;
      }

      id = R.id.skip_forward_duration_row;
      SettingsItemViewExpando skipForwardDurationRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (skipForwardDurationRow == null) {
        break missingId;
      }

      id = R.id.skip_rewind_duration_row;
      SettingsItemViewExpando skipRewindDurationRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (skipRewindDurationRow == null) {
        break missingId;
      }

      id = R.id.sleep_timer_how_long_to_extend_row;
      SettingsItemViewExpando sleepTimerHowLongToExtendRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerHowLongToExtendRow == null) {
        break missingId;
      }

      id = R.id.sleep_timer_shake_to_extend_row;
      SettingsItemViewExpando sleepTimerShakeToExtendRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerShakeToExtendRow == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all 22 lookups returned non-null views.
      id = R.id.wired_headphone_actions_row;
      SettingsItemViewExpando wiredHeadphoneActionsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (wiredHeadphoneActionsRow == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as containerWrapper, in the order
      // the constructor declares.
      return new ActivitySettingsPlaybackBinding((RelativeLayout) rootView, autoPlayVideosRow,
          bluetoothActionsRow, containerWrapper, continuousPlayModeRow, controlForwardBackRow,
          customAudioPlayerRow, headsetActionNextPrevRow, headsetActionPlayPauseRow,
          headsetActionPlayPauseTripleRow, headsetActionPrevNextRow, markPlayedEndZoneRow,
          pauseBetweenEpisodesRow, playOverTransientRow, scrollView, sectionSleepTimer,
          sectionSleepTimerTitle, settingsControlForwardBackSystemRow, showStreamWarningRow,
          skipForwardDurationRow, skipRewindDurationRow, sleepTimerHowLongToExtendRow,
          sleepTimerShakeToExtendRow, wiredHeadphoneActionsRow);
    }
    // Turns the integer id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
