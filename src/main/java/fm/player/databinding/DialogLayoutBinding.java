/*
 * Binds the generic dialog_layout, which holds a content FrameLayout, a message TextView and an
 * included title section. bind finds content and message as plain views, finds the title root view
 * and then wraps it with DialogTitleBinding.bind, so title is exposed as a nested binding rather
 * than a View. Any missing child aborts with an error naming its id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView message;

  /**
   * Holds a nested binding created from the title child, not the raw view; its own fields are
   * reached through it.
   */
  @NonNull
  public final DialogTitleBinding title;

  private DialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView message, @NonNull DialogTitleBinding title) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned; parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content, message, title; id records the one in progress, so a missing message
    // stops before title is searched.
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      // Kept as an untyped View because it is only handed on to DialogTitleBinding.bind.
      View title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }
      // Runs only after the title view is confirmed non-null, so the nested bind never receives
      // null from here.
      DialogTitleBinding binding_title = DialogTitleBinding.bind(title);

      // Casting rootView to LinearLayout throws ClassCastException for any other root type.
      return new DialogLayoutBinding((LinearLayout) rootView, content, message, binding_title);
    }
    // The reported name is the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
