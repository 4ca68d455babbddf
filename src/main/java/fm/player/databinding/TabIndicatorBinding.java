/*
 * Binds tab_indicator, whose root is a TextViewBold that is also exposed as text1. inflate creates
 * the view and bind casts the root for both fields, so text1 and getRoot() always return the same
 * object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class TabIndicatorBinding implements ViewBinding {
  @NonNull
  private final TextViewBold rootView;

  @NonNull
  public final TextViewBold text1;

  private TabIndicatorBinding(@NonNull TextViewBold rootView, @NonNull TextViewBold text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextViewBold getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the root itself is returned. Attaching happens below, and
    // only when asked for.
    View root = inflater.inflate(R.layout.tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // There is no lookup by id here: text1 is the root cast to TextViewBold, and a root of any
    // other type throws ClassCastException.
    TextViewBold text1 = (TextViewBold) rootView;

    return new TabIndicatorBinding((TextViewBold) rootView, text1);
  }
}
