/*
 * Holds typed references to the theme-apply confirmation dialog: a LinearLayout root with a
 * description text and a tinted "do not show again" checkbox. inflate hands the detached root to
 * bind. bind checks both children in order and builds the binding only when both exist.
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
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogThemeApplyConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final CheckBoxTintAccentColor doNotShowAgain;

  /**
   * Private, so bind's lookups are the only way the non-null fields get set.
   */
  private DialogThemeApplyConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description,
      @NonNull CheckBoxTintAccentColor doNotShowAgain) {
    this.rootView = rootView;
    this.description = description;
    this.doNotShowAgain = doNotShowAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeApplyConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeApplyConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root itself for bind's LinearLayout cast. Attaching
    // afterwards calls parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_theme_apply_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeApplyConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. A missing checkbox, for example, leaves id at
    // R.id.do_not_show_again after description has passed.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_not_show_again;
      // A non-checkbox view under this ID throws ClassCastException here rather than reaching the
      // null check.
      CheckBoxTintAccentColor doNotShowAgain = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.do_not_show_again);
      if (doNotShowAgain == null) {
        break missingId;
      }

      return new DialogThemeApplyConfirmationBinding((LinearLayout) rootView, description,
          doNotShowAgain);
    }
    // Only the first missing ID is reported.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Null is returned only if ActivityChecks.fail returns normally.
    return null;
  }
}
