/*
 * Binds the three radio buttons of the dialog_fullscreen_lock_options layout to typed fields under
 * a LinearLayout root. inflate creates the layout and passes its root to bind. bind finds always,
 * os_rules and while_playing in that order. It reports the first missing one through
 * ActivityChecks.fail; otherwise it builds the binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogFullscreenLockOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor always;

  @NonNull
  public final RadioButtonTintAccentColor osRules;

  @NonNull
  public final RadioButtonTintAccentColor whilePlaying;

  private DialogFullscreenLockOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor always, @NonNull RadioButtonTintAccentColor osRules,
      @NonNull RadioButtonTintAccentColor whilePlaying) {
    this.rootView = rootView;
    this.always = always;
    this.osRules = osRules;
    this.whilePlaying = whilePlaying;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenLockOptionsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // A break exits with id set to the ID being looked up. For example, if always and os_rules
    // exist but while_playing does not, id is R.id.while_playing.
    missingId: {
      id = R.id.always;
      RadioButtonTintAccentColor always = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (always == null) {
        break missingId;
      }

      id = R.id.os_rules;
      RadioButtonTintAccentColor osRules = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (osRules == null) {
        break missingId;
      }

      id = R.id.while_playing;
      RadioButtonTintAccentColor whilePlaying = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (whilePlaying == null) {
        break missingId;
      }

      // All three children were found. The root is cast last, so a root that is not a LinearLayout
      // throws ClassCastException here rather than being reported as missing.
      return new DialogFullscreenLockOptionsBinding((LinearLayout) rootView, always, osRules, whilePlaying);
    }
    // Reached only through a break; the resource name of id goes into the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFullscreenLockOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenLockOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so only when asked. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fullscreen_lock_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
