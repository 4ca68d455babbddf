/*
 * Binds the dialog_play_from_url layout, whose LinearLayout root holds one required
 * EditTextTintAccentColor, urlInput. inflate produces a detached view, attaches it only on
 * request, and passes it to bind. bind returns a binding only if urlInput is found; otherwise the
 * resource name of the missing id goes to ActivityChecks.fail, and null follows if that call
 * returns.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogPlayFromUrlBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditTextTintAccentColor urlInput;

  private DialogPlayFromUrlBinding(LinearLayout rootView,
      EditTextTintAccentColor urlInput) {
    this.rootView = rootView;
    this.urlInput = urlInput;
  }

  public static DialogPlayFromUrlBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.url_input;
      EditTextTintAccentColor urlInput = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      return new DialogPlayFromUrlBinding((LinearLayout) rootView, urlInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static DialogPlayFromUrlBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlayFromUrlBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_play_from_url, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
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
