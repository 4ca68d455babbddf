/*
 * Wraps the simple_list_item_single_choice layout, whose single view is a
 * CheckedTextViewTintAccentColor serving as both root and text1. Inflation passes through bind,
 * which checks the root for null and casts it, without looking up any child.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.CheckedTextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class SimpleListItemSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final CheckedTextViewTintAccentColor rootView;

  /**
   * Holds the same object as rootView, exposed under the text1 name, so checked state and text are
   * read from the root view.
   */
  @NonNull
  public final CheckedTextViewTintAccentColor text1;

  private SimpleListItemSingleChoiceBinding(@NonNull CheckedTextViewTintAccentColor rootView,
      @NonNull CheckedTextViewTintAccentColor text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextViewTintAccentColor getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView attaches afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_list_item_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemSingleChoiceBinding bind(@NonNull View rootView) {
    // Null guard despite @NonNull; callers get null only if ActivityChecks.fail returns normally.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // A root of another class throws ClassCastException here, because no child lookup stands
    // between the root and text1.
    CheckedTextViewTintAccentColor text1 = (CheckedTextViewTintAccentColor) rootView;

    return new SimpleListItemSingleChoiceBinding((CheckedTextViewTintAccentColor) rootView, text1);
  }
}
