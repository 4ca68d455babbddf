/*
 * Inflates or wraps the dialog_dont_show_again layout, a FrameLayout root holding one
 * CheckBoxTintAccentColor. Both inflate overloads end in bind, which builds the binding only if
 * that checkbox is found by its id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_dont_show_again}.
 */
public final class DialogDontShowAgainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CheckBoxTintAccentColor dontShowAgain;

  private DialogDontShowAgainBinding(FrameLayout rootView, CheckBoxTintAccentColor dontShowAgain) {
    this.rootView = rootView;
    this.dontShowAgain = dontShowAgain;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogDontShowAgainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDontShowAgainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated root itself. A given parent only shapes
    // the root's layout params, and it must be non-null if attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_dont_show_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDontShowAgainBinding bind(View rootView) {
    int id;
    // There is one lookup, so R.id.dont_show_again is the only id this block can report as
    // missing. If ActivityChecks.fail returns, bind yields null.
    missingId: {
      id = R.id.dont_show_again;
      CheckBoxTintAccentColor dontShowAgain = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      return new DialogDontShowAgainBinding((FrameLayout) rootView, dontShowAgain);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
