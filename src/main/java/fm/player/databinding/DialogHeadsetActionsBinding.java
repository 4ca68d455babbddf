/*
 * Binds the dialog_headset_actions layout to typed fields: a root LinearLayout holding six radio
 * buttons named bookmark, jumpBack, jumpForward, next, none and previous. bind is the single point
 * that resolves the buttons and builds the object, and both inflate overloads end there. Nothing
 * here links the buttons to each other or reads which one is checked; the fields only hand the
 * views to the caller.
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

import unnamed.ActivityChecks;

public final class DialogHeadsetActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor bookmark;

  @NonNull
  public final RadioButtonTintAccentColor jumpBack;

  @NonNull
  public final RadioButtonTintAccentColor jumpForward;

  @NonNull
  public final RadioButtonTintAccentColor next;

  @NonNull
  public final RadioButtonTintAccentColor none;

  @NonNull
  public final RadioButtonTintAccentColor previous;

  /**
   * The private constructor only stores references, so every instance comes from bind with all six
   * buttons already found non-null.
   */
  private DialogHeadsetActionsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor bookmark, @NonNull RadioButtonTintAccentColor jumpBack,
      @NonNull RadioButtonTintAccentColor jumpForward, @NonNull RadioButtonTintAccentColor next,
      @NonNull RadioButtonTintAccentColor none, @NonNull RadioButtonTintAccentColor previous) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.jumpBack = jumpBack;
    this.jumpForward = jumpForward;
    this.next = next;
    this.none = none;
    this.previous = previous;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadsetActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadsetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters during inflation. With attachToParent
    // true the root is added to it by hand, so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.dialog_headset_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadsetActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the six lookups follows the same pattern: set id, find the view, break on null.
      // Order matters only for the error. If bookmark and jump_back are present but jump_forward
      // is absent, the message names jump_forward even when next or previous are also missing.
      id = R.id.bookmark;
      RadioButtonTintAccentColor bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.jump_back;
      RadioButtonTintAccentColor jumpBack = ViewBindings.findChildViewById(rootView, id);
      if (jumpBack == null) {
        break missingId;
      }

      id = R.id.jump_forward;
      RadioButtonTintAccentColor jumpForward = ViewBindings.findChildViewById(rootView, id);
      if (jumpForward == null) {
        break missingId;
      }

      id = R.id.next;
      RadioButtonTintAccentColor next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.none;
      RadioButtonTintAccentColor none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.previous;
      RadioButtonTintAccentColor previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // Reaching here means all six lookups succeeded; the cast also needs the layout root to be a
      // LinearLayout.
      return new DialogHeadsetActionsBinding((LinearLayout) rootView, bookmark, jumpBack,
          jumpForward, next, none, previous);
    }
    // id is still the id of the first button that came back null, and its resource name forms the
    // failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
