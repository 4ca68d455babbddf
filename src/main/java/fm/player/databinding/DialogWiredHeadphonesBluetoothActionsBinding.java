/*
 * Holds the option radio buttons and two description texts of the
 * dialog_wired_headphones_bluetooth_actions layout, whose root must be a LinearLayout. inflate
 * creates the layout, optionally attaches it, and always delegates to bind. bind checks six ids in
 * a fixed order; the first one missing stops the remaining lookups, is reported by resource name
 * through ActivityChecks.fail, and yields null if that call returns.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogWiredHeadphonesBluetoothActionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor none;

  public final RadioButtonTintAccentColor pause;

  /**
   * The two TextViewBodyText2 descriptions sit between the radio buttons in the lookup order, and
   * bind requires them just as it requires the buttons.
   */
  public final TextViewBodyText2 pauseDescription;

  public final RadioButtonTintAccentColor resume;

  public final TextViewBodyText2 resumeDescription;

  public final RadioButtonTintAccentColor resumePause;

  /**
   * Called only from bind once every view has been found. Four parameters share the
   * RadioButtonTintAccentColor type, so a reordered argument would still compile and bind the
   * wrong button.
   */
  private DialogWiredHeadphonesBluetoothActionsBinding(LinearLayout rootView,
      RadioButtonTintAccentColor none, RadioButtonTintAccentColor pause,
      TextViewBodyText2 pauseDescription, RadioButtonTintAccentColor resume,
      TextViewBodyText2 resumeDescription, RadioButtonTintAccentColor resumePause) {
    this.rootView = rootView;
    this.none = none;
    this.pause = pause;
    this.pauseDescription = pauseDescription;
    this.resume = resume;
    this.resumeDescription = resumeDescription;
    this.resumePause = resumePause;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogWiredHeadphonesBluetoothActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWiredHeadphonesBluetoothActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that bind gets the inflated root, which is then added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wired_headphones_bluetooth_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with none, pause and pause_description present but resume absent, the fourth check
   * breaks with id equal to R.id.resume, and resume_description and resume_pause are never looked
   * up.
   */
  public static DialogWiredHeadphonesBluetoothActionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.none;
      RadioButtonTintAccentColor none = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.pause;
      RadioButtonTintAccentColor pause = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.pause_description;
      TextViewBodyText2 pauseDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (pauseDescription == null) {
        break missingId;
      }

      id = R.id.resume;
      RadioButtonTintAccentColor resume = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.resume_description;
      TextViewBodyText2 resumeDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (resumeDescription == null) {
        break missingId;
      }

      id = R.id.resume_pause;
      RadioButtonTintAccentColor resumePause = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (resumePause == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, and
      // that check happens only after all six lookups have succeeded.
      return new DialogWiredHeadphonesBluetoothActionsBinding((LinearLayout) rootView, none, pause,
          pauseDescription, resume, resumeDescription, resumePause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
