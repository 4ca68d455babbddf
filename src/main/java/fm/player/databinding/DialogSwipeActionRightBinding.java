/*
 * Holds typed references to the views of the right-swipe action dialog. It uses the same child IDs
 * and view types as the left-swipe binding but inflates its own layout. inflate defers to bind,
 * which resolves the five children in field order and stops at the first one that is absent. The
 * view references are final and set only by the private constructor.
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
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogSwipeActionRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor markPlayed;

  @NonNull
  public final TextViewBodyText2 markPlayedDescription;

  @NonNull
  public final RadioButtonTintAccentColor none;

  @NonNull
  public final RadioButtonTintAccentColor playLater;

  @NonNull
  public final TextViewBodyText2 playLaterDescription;

  /**
   * Reachable only from bind, after every view has been found and cast.
   */
  private DialogSwipeActionRightBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor markPlayed,
      @NonNull TextViewBodyText2 markPlayedDescription,
      @NonNull RadioButtonTintAccentColor none, @NonNull RadioButtonTintAccentColor playLater,
      @NonNull TextViewBodyText2 playLaterDescription) {
    this.rootView = rootView;
    this.markPlayed = markPlayed;
    this.markPlayedDescription = markPlayedDescription;
    this.none = none;
    this.playLater = playLater;
    this.playLaterDescription = playLaterDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwipeActionRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwipeActionRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that inflate returns the layout's own root rather than
    // parent. It is added manually afterwards, which fails on a null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_swipe_action_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwipeActionRightBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it holds the first ID not found. For example,
    // if only none is missing, id is R.id.none and play_later and play_later_description are never
    // examined.
    missingId: {
      id = R.id.mark_played;
      // The cast happens before the null check, so a view of a different class under this ID
      // throws ClassCastException instead of taking the missing-view path.
      RadioButtonTintAccentColor markPlayed = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.mark_played);
      if (markPlayed == null) {
        break missingId;
      }

      id = R.id.mark_played_description;
      TextViewBodyText2 markPlayedDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, R.id.mark_played_description);
      if (markPlayedDescription == null) {
        break missingId;
      }

      id = R.id.none;
      RadioButtonTintAccentColor none = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.none);
      if (none == null) {
        break missingId;
      }

      id = R.id.play_later;
      RadioButtonTintAccentColor playLater = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.play_later);
      if (playLater == null) {
        break missingId;
      }

      id = R.id.play_later_description;
      TextViewBodyText2 playLaterDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, R.id.play_later_description);
      if (playLaterDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogSwipeActionRightBinding((LinearLayout) rootView, markPlayed,
          markPlayedDescription, none, playLater, playLaterDescription);
    }
    // Only one missing ID is reported per call, even if several are absent.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The caller receives null if ActivityChecks.fail returns normally.
    return null;
  }
}
