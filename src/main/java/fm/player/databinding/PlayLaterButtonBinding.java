/*
 * Holds the two text views of the play later button layout under a FrameLayout root, one named for
 * adding and one for removing. Either inflate overload inflates the layout, adds it to the parent
 * when asked and passes it to bind. bind returns a binding only when both children are found;
 * otherwise it reports the missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class PlayLaterButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView addPlayLater;

  public final TextView removePlayLater;

  private PlayLaterButtonBinding(FrameLayout rootView, TextView addPlayLater,
      TextView removePlayLater) {
    this.rootView = rootView;
    this.addPlayLater = addPlayLater;
    this.removePlayLater = removePlayLater;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PlayLaterButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayLaterButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_later_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayLaterButtonBinding bind(View rootView) {
    int id;
    // If add_play_later is missing, id still holds its ID when the block is left. The message then
    // names add_play_later, and remove_play_later is never looked up.
    missingId: {
      id = R.id.add_play_later;
      TextView addPlayLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addPlayLater == null) {
        break missingId;
      }

      id = R.id.remove_play_later;
      TextView removePlayLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (removePlayLater == null) {
        break missingId;
      }

      return new PlayLaterButtonBinding((FrameLayout) rootView, addPlayLater, removePlayLater);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
