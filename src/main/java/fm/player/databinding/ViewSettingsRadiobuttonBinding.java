/*
 * Binds a layout whose root is itself a single RadioButtonTintAccentColor, so the binding has no
 * child fields and getRoot returns that button. The inflate overloads build the view and pass it
 * to bind, which only checks for null and casts.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class ViewSettingsRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButtonTintAccentColor rootView;

  private ViewSettingsRadiobuttonBinding(@NonNull RadioButtonTintAccentColor rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RadioButtonTintAccentColor getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_settings_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsRadiobuttonBinding bind(@NonNull View rootView) {
    // Guards against a null argument despite the @NonNull annotation; the failure message names
    // the parameter.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The cast throws ClassCastException if the root is any other view class.
    return new ViewSettingsRadiobuttonBinding((RadioButtonTintAccentColor) rootView);
  }
}
