/*
 * Holds typed references to the swipe promo dialog: a LinearLayout root with two body text views
 * (content, note) and two bold text views (swipe left, swipe right). Inflation always ends in
 * bind, which checks the four children in field order and builds the binding only if all of them
 * resolve. The first child that cannot be found stops the checks and is reported by its resource
 * name.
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
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogSwipePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 content;

  @NonNull
  public final TextViewBodyText1 note;

  @NonNull
  public final TextViewBoldBodyText1 swipeLeft;

  @NonNull
  public final TextViewBoldBodyText1 swipeRight;

  /**
   * Private, so the non-null fields are guaranteed by bind's checks rather than by callers.
   */
  private DialogSwipePromoBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 content, @NonNull TextViewBodyText1 note,
      @NonNull TextViewBoldBodyText1 swipeLeft, @NonNull TextViewBoldBodyText1 swipeRight) {
    this.rootView = rootView;
    this.content = content;
    this.note = note;
    this.swipeLeft = swipeLeft;
    this.swipeRight = swipeRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwipePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwipePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means inflate returns this layout's root, not parent. attachToParent true
    // then calls parent.addView directly and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_swipe_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwipePromoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the failure path knows which view was missing. For
    // example, a missing swipe_left leaves id at R.id.swipe_left and skips the swipe_right check.
    missingId: {
      id = R.id.content;
      // A view with this ID of another class fails the cast with ClassCastException.
      TextViewBodyText1 content = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.note;
      TextViewBodyText1 note = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        break missingId;
      }

      id = R.id.swipe_left;
      TextViewBoldBodyText1 swipeLeft = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.swipe_left);
      if (swipeLeft == null) {
        break missingId;
      }

      id = R.id.swipe_right;
      TextViewBoldBodyText1 swipeRight = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.swipe_right);
      if (swipeRight == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout.
      return new DialogSwipePromoBinding((LinearLayout) rootView, content, note, swipeLeft,
          swipeRight);
    }
    // The message names only the first missing ID in lookup order.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Null is returned only if ActivityChecks.fail does not end the call.
    return null;
  }
}
