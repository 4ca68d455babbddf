/*
 * Binds tab_indicator_search, whose TextViewBold root doubles as the text1 field. The inflate
 * methods produce the view, and bind, which also works on a root inflated elsewhere, builds the
 * binding.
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

public final class TabIndicatorSearchBinding implements ViewBinding {
  @NonNull
  private final TextViewBold rootView;

  @NonNull
  public final TextViewBold text1;

  private TabIndicatorSearchBinding(@NonNull TextViewBold rootView, @NonNull TextViewBold text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextViewBold getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIndicatorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attaching, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIndicatorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_indicator_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIndicatorSearchBinding bind(@NonNull View rootView) {
    // A null root goes to ActivityChecks.fail under the name "rootView", and null comes back if
    // that call returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    TextViewBold text1 = (TextViewBold) rootView;

    return new TabIndicatorSearchBinding((TextViewBold) rootView, text1);
  }
}
