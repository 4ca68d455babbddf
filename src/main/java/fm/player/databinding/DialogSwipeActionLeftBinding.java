/*
 * Holds typed references to the views of the left-swipe action dialog: a LinearLayout root with
 * three tinted radio buttons (none, play later, mark played) and description texts for two of
 * them. inflate always goes through bind, which resolves the five children by ID in field order.
 * The binding is built only when every child is present. The only state is the final view
 * references set once at construction.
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

public final class DialogSwipeActionLeftBinding implements ViewBinding {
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
   * Private, so an instance exists only after bind has found every view. This is what lets the
   * public fields be non-null.
   */
  private DialogSwipeActionLeftBinding(@NonNull LinearLayout rootView,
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
  public static DialogSwipeActionLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwipeActionLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout root rather than the parent, which is
    // what bind needs. When attachToParent is true, parent.addView is called directly, so parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_swipe_action_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwipeActionLeftBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress. If play_later is missing, mark_played,
    // mark_played_description and none have already passed, id holds R.id.play_later, and
    // play_later_description is not checked at all.
    missingId: {
      id = R.id.mark_played;
      // A view with this ID but of a different class fails the cast with ClassCastException before
      // it reaches the null check.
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

      // The root cast to LinearLayout throws ClassCastException if the layout root is another view
      // type.
      return new DialogSwipeActionLeftBinding((LinearLayout) rootView, markPlayed,
          markPlayedDescription, none, playLater, playLaterDescription);
    }
    // The message carries the resource name of the first missing ID only.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Null reaches the caller only if ActivityChecks.fail returns.
    return null;
  }
}
