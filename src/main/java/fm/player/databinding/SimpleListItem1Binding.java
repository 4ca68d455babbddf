/*
 * Wraps the simple_list_item_1 layout, whose only view is a TextViewBodyText1 that is both the
 * root and the text1 field; the inflate overloads end in bind, which casts the root without any
 * child lookup.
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

public final class SimpleListItem1Binding implements ViewBinding {
  @NonNull
  private final TextViewBodyText1 rootView;

  @NonNull
  public final TextViewBodyText1 text1;

  private SimpleListItem1Binding(@NonNull TextViewBodyText1 rootView, @NonNull TextViewBodyText1 text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextViewBodyText1 getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_list_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItem1Binding bind(@NonNull View rootView) {
    // Guards against a null root even though the parameter is marked @NonNull; the null return
    // below is reached only if ActivityChecks.fail returns normally.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // text1 is the root itself, so a root of another class throws ClassCastException here.
    TextViewBodyText1 text1 = (TextViewBodyText1) rootView;

    return new SimpleListItem1Binding((TextViewBodyText1) rootView, text1);
  }
}
