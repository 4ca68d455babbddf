/*
 * Wraps the powerdownloading_wifi_suggestion_item layout, whose root is its only view, a
 * TextViewBodyText1. The inflate overloads inflate the layout and pass its root to bind. bind
 * casts that root once and stores the same object both as the root and as text1, so no lookup by
 * ID takes place.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class PowerdownloadingWifiSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final TextViewBodyText1 rootView;

  @NonNull
  public final TextViewBodyText1 text1;

  private PowerdownloadingWifiSuggestionItemBinding(@NonNull TextViewBodyText1 rootView,
      @NonNull TextViewBodyText1 text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextViewBodyText1 getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerdownloadingWifiSuggestionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerdownloadingWifiSuggestionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.powerdownloading_wifi_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerdownloadingWifiSuggestionItemBinding bind(@NonNull View rootView) {
    // Because the root is the text view itself, only a null root takes the failure path. A root of
    // any other type throws ClassCastException at the cast.
    if (rootView != null) {
      TextViewBodyText1 text1 = (TextViewBodyText1) rootView;
      return new PowerdownloadingWifiSuggestionItemBinding(text1, text1);
    }
    ActivityChecks.fail("rootView");
    return null;
  }
}
