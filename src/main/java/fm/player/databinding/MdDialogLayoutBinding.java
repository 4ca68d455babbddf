/*
 * Binds the dialog layout R.layout.md_dialog_layout. inflate builds the view tree, and bind
 * fetches the content FrameLayout and the message text view by ID. If either is missing, bind
 * reports the first missing one and returns null; otherwise it wraps both with the LinearLayout
 * root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

/**
 * Both fields are set only after both lookups succeed, so a returned binding always has both
 * content and message.
 */
public final class MdDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextViewBodyText2 message;

  private MdDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull TextViewBodyText2 message) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but attached only by addView, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.md_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup that failed, so the report after the block names either
    // content or message.
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewBodyText2 message = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new MdDialogLayoutBinding((LinearLayout) rootView, content, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
