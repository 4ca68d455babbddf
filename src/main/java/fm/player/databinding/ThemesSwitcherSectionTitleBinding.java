/*
 * Gives typed access to the themes_switcher_section_title layout, which is a single
 * TextViewRegular with no children. bind needs no id lookups: the root itself is the text view, so
 * getRoot and the text field return the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class ThemesSwitcherSectionTitleBinding implements ViewBinding {
  @NonNull
  private final TextViewRegular rootView;

  @NonNull
  public final TextViewRegular text;

  private ThemesSwitcherSectionTitleBinding(@NonNull TextViewRegular rootView,
      @NonNull TextViewRegular text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextViewRegular getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemesSwitcherSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemesSwitcherSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the TextViewRegular root; addView attaches it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.themes_switcher_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemesSwitcherSectionTitleBinding bind(@NonNull View rootView) {
    // No child can be missing, so a null root is the only failure reported, with the message
    // "rootView"; null is returned only if that call returns.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A cast of the root, not a lookup; a root of any other type throws ClassCastException.
    TextViewRegular text = (TextViewRegular) rootView;

    return new ThemesSwitcherSectionTitleBinding((TextViewRegular) rootView, text);
  }
}
