/*
 * Collects the eight views of the audio effects layout under one root into public final fields.
 * inflate adds view_audio_effects directly into a required parent and binds that parent, so
 * getRoot returns the caller's container. bind looks up each view in a fixed order and stops at
 * the first one ViewBindings.findChildViewById does not return. It names that ID through ActivityChecks.fail and
 * then returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class ViewAudioEffectsBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, not a view created from the layout.
   */
  private final View rootView;

  public final TextViewMedium boostVolume;

  public final TextViewMedium reduceNoise;

  public final TextViewMedium skipSilence;

  public final TextViewMediumBodyText1 speedMinus1;

  public final TextViewMediumBodyText1 speedPlus1;

  public final TextViewMediumBodyText1 speedTitle;

  public final LinearLayout speedToggleContainer;

  public final TextViewMediumBodyText1 speedValue;

  /**
   * The parameter order must match the lookup order in bind. Four TextViewMediumBodyText1
   * arguments and three TextViewMedium arguments share types, so a swap would still compile and
   * bind the wrong view.
   */
  private ViewAudioEffectsBinding(View rootView, TextViewMedium boostVolume,
      TextViewMedium reduceNoise, TextViewMedium skipSilence,
      TextViewMediumBodyText1 speedMinus1,
      TextViewMediumBodyText1 speedPlus1, TextViewMediumBodyText1 speedTitle,
      LinearLayout speedToggleContainer, TextViewMediumBodyText1 speedValue) {
    this.rootView = rootView;
    this.boostVolume = boostVolume;
    this.reduceNoise = reduceNoise;
    this.skipSilence = skipSilence;
    this.speedMinus1 = speedMinus1;
    this.speedPlus1 = speedPlus1;
    this.speedTitle = speedTitle;
    this.speedToggleContainer = speedToggleContainer;
    this.speedValue = speedValue;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewAudioEffectsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Without a parent the inflated views would have nothing to attach to and bind would have no
    // container to search. So null is reported as "parent" and null is returned.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    inflater.inflate(R.layout.view_audio_effects, parent);
    return bind(parent);
  }

  public static ViewAudioEffectsBinding bind(View root) {
    // Kept outside the labeled block so the failure message can read the ID of the lookup that
    // broke out.
    int id;
    missingId: {
      id = R.id.boost_volume;
      TextViewMedium boostVolume = (TextViewMedium) ViewBindings.findChildViewById(root, id);
      if (boostVolume == null) {
        break missingId;
      }

      id = R.id.reduce_noise;
      TextViewMedium reduceNoise = (TextViewMedium) ViewBindings.findChildViewById(root, id);
      if (reduceNoise == null) {
        break missingId;
      }

      id = R.id.skip_silence;
      TextViewMedium skipSilence = (TextViewMedium) ViewBindings.findChildViewById(root, id);
      if (skipSilence == null) {
        break missingId;
      }

      id = R.id.speed_minus_1;
      TextViewMediumBodyText1 speedMinus1 = (TextViewMediumBodyText1) ViewBindings.findChildViewById(root, id);
      // A null lookup jumps to the failure code. If boost_volume, reduce_noise and skip_silence
      // are found but speed_minus_1 is not, id there is R.id.speed_minus_1, and speed_plus_1
      // onward is never searched.
      if (speedMinus1 == null) {
        break missingId;
      }

      id = R.id.speed_plus_1;
      TextViewMediumBodyText1 speedPlus1 = (TextViewMediumBodyText1) ViewBindings.findChildViewById(root, id);
      if (speedPlus1 == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextViewMediumBodyText1 speedTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(root, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.speed_toggle_container;
      LinearLayout speedToggleContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (speedToggleContainer == null) {
        break missingId;
      }

      id = R.id.speed_value;
      TextViewMediumBodyText1 speedValue = (TextViewMediumBodyText1) ViewBindings.findChildViewById(root, id);
      if (speedValue == null) {
        break missingId;
      }

      return new ViewAudioEffectsBinding(root, boostVolume, reduceNoise, skipSilence, speedMinus1,
          speedPlus1, speedTitle, speedToggleContainer, speedValue);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
