/*
 * Holds typed references to the views of the dialog_pause_between_episodes layout. That layout is
 * a LinearLayout root with four radio buttons (off, one, three, five) and a text view describing
 * the off choice. Callers either call inflate, which always hands its view to bind, or call bind
 * on a view that is already inflated. Both paths end in the private constructor, so every public
 * field of a returned binding is non-null and set once. getRoot returns the same LinearLayout that
 * bind received.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogPauseBetweenEpisodesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor five;

  public final RadioButtonTintAccentColor off;

  public final TextViewBodyText2 offDescription;

  public final RadioButtonTintAccentColor one;

  public final RadioButtonTintAccentColor three;

  private DialogPauseBetweenEpisodesBinding(LinearLayout rootView,
      RadioButtonTintAccentColor five,
      RadioButtonTintAccentColor off,
      TextViewBodyText2 offDescription,
      RadioButtonTintAccentColor one,
      RadioButtonTintAccentColor three) {
    this.rootView = rootView;
    this.five = five;
    this.off = off;
    this.offDescription = offDescription;
    this.one = one;
    this.three = three;
  }

  public static DialogPauseBetweenEpisodesBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labelled block lets any null lookup jump straight past the constructor call. On that
    // path id still holds the lookup that failed; for example, it is R.id.off when five was found
    // but off was not.
    missingId: {
      id = R.id.five;
      RadioButtonTintAccentColor five = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.off;
      RadioButtonTintAccentColor off = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.off_description;
      TextViewBodyText2 offDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (offDescription == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButtonTintAccentColor one = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.three;
      RadioButtonTintAccentColor three = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast throws ClassCastException
      // if the view given to bind is not a LinearLayout.
      return new DialogPauseBetweenEpisodesBinding((LinearLayout) rootView, five, off,
          offDescription, one, three);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Callers get null only if ActivityChecks.fail returns instead of throwing, so a caller must
    // not use the fields without checking.
    return null;
  }

  public static DialogPauseBetweenEpisodesBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPauseBetweenEpisodesBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without attaching the view. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_pause_between_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
