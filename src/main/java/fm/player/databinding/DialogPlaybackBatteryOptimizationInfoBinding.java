/*
 * Binds the dialog_playback_battery_optimization_info layout. It holds a title row with a close
 * button, a description, two instruction text parts with an open-settings container, a title and
 * description for a detected battery saver app, and negative and positive action text views. bind
 * looks up eleven children by id in a fixed order and builds the binding through the private
 * constructor only when all are present; inflate always routes through bind. Unlike the other
 * fields, root is not looked up by id: it is the bound view itself, so root and getRoot() are the
 * same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogPlaybackBatteryOptimizationInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBodyText1 batterySaverAppDetectedDescription;

  public final TextViewBoldBodyText1 batterySaverAppDetectedTitle;

  public final TextViewIconFont closeDialogButton;

  public final TextViewBodyText1 description;

  public final TextViewBoldBodyText1 dialogTitle;

  public final RelativeLayout dialogTitleContainer;

  public final LinearLayout instructionsOpenSettings;

  public final TextViewBodyText1 instructionsPart1;

  public final TextViewBodyText1 instructionsPart2;

  public final TextViewTintAccentColor negative;

  public final TextViewTintAccentColor positive;

  /**
   * Same object as rootView, exposed as a public field; both are set from the view passed to bind.
   */
  public final LinearLayout root;

  private DialogPlaybackBatteryOptimizationInfoBinding(LinearLayout rootView,
      TextViewBodyText1 batterySaverAppDetectedDescription,
      TextViewBoldBodyText1 batterySaverAppDetectedTitle,
      TextViewIconFont closeDialogButton,
      TextViewBodyText1 description,
      TextViewBoldBodyText1 dialogTitle,
      RelativeLayout dialogTitleContainer,
      LinearLayout instructionsOpenSettings,
      TextViewBodyText1 instructionsPart1,
      TextViewBodyText1 instructionsPart2,
      TextViewTintAccentColor negative,
      TextViewTintAccentColor positive, LinearLayout root) {
    this.rootView = rootView;
    this.batterySaverAppDetectedDescription = batterySaverAppDetectedDescription;
    this.batterySaverAppDetectedTitle = batterySaverAppDetectedTitle;
    this.closeDialogButton = closeDialogButton;
    this.description = description;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
    this.instructionsOpenSettings = instructionsOpenSettings;
    this.instructionsPart1 = instructionsPart1;
    this.instructionsPart2 = instructionsPart2;
    this.negative = negative;
    this.positive = positive;
    this.root = root;
  }

  public static DialogPlaybackBatteryOptimizationInfoBinding bind(
      View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // With eleven lookups, id at a break names the first missing view only. For example, if
    // negative and positive are both absent, the message names negative, because positive is never
    // searched.
    missingId: {
      id = R.id.battery_saver_app_detected_description;
      TextViewBodyText1 batterySaverAppDetectedDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (batterySaverAppDetectedDescription == null) {
        break missingId;
      }

      id = R.id.battery_saver_app_detected_title;
      TextViewBoldBodyText1 batterySaverAppDetectedTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (batterySaverAppDetectedTitle == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextViewBoldBodyText1 dialogTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_container;
      RelativeLayout dialogTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      id = R.id.instructions_open_settings;
      LinearLayout instructionsOpenSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instructionsOpenSettings == null) {
        break missingId;
      }

      id = R.id.instructions_part_1;
      TextViewBodyText1 instructionsPart1 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (instructionsPart1 == null) {
        break missingId;
      }

      id = R.id.instructions_part_2;
      TextViewBodyText1 instructionsPart2 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (instructionsPart2 == null) {
        break missingId;
      }

      id = R.id.negative;
      TextViewTintAccentColor negative = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextViewTintAccentColor positive = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // No lookup is needed for root because it is the view passed in. This cast and the one in
      // the constructor call below succeed or fail together, so rootView must itself be a
      // LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // Arguments must follow the constructor's parameter order. Many parameters share a type:
      // four TextViewBodyText1, two TextViewBoldBodyText1, two TextViewTintAccentColor and three
      // LinearLayout. A swap among them would still compile and would silently wire the wrong
      // views.
      return new DialogPlaybackBatteryOptimizationInfoBinding((LinearLayout) rootView,
          batterySaverAppDetectedDescription, batterySaverAppDetectedTitle, closeDialogButton,
          description, dialogTitle, dialogTitleContainer, instructionsOpenSettings,
          instructionsPart1, instructionsPart2, negative, positive, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Callers get null only if the fail call returns normally, so they must check it before using
    // the fields.
    return null;
  }

  public static DialogPlaybackBatteryOptimizationInfoBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlaybackBatteryOptimizationInfoBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout parameters suited
    // to parent. Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_playback_battery_optimization_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
