/*
 * Binds one bookmark row whose root is a RelativeLayout and exposes its comment, start, dash and
 * finish texts and two play controls as public final fields. inflate builds the row detached, adds
 * it to parent only when attachToParent is true, and hands the new root to bind. bind looks up the
 * six IDs in order. At the first one ViewBindings.findChildViewById does not return, it names that ID through
 * ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.views.ImageButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewLightBodyText2;

import unnamed.ActivityChecks;

public final class ViewBookmarkItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextViewBodyText1 comment;

  public final TextViewLightBodyText2 dash;

  public final TextViewLightBodyText2 finish;

  public final ImageButtonTintAccentColor playButton;

  public final PlayPauseProgressButton playPauseButton;

  public final TextViewLightBodyText2 start;

  /**
   * The start, dash and finish arguments share one type, so their order must follow bind's
   * lookups; a swap would compile and show the wrong view.
   */
  private ViewBookmarkItemBinding(RelativeLayout rootView,
      TextViewBodyText1 comment, TextViewLightBodyText2 dash,
      TextViewLightBodyText2 finish, ImageButtonTintAccentColor playButton,
      PlayPauseProgressButton playPauseButton, TextViewLightBodyText2 start) {
    this.rootView = rootView;
    this.comment = comment;
    this.dash = dash;
    this.finish = finish;
    this.playButton = playButton;
    this.playPauseButton = playPauseButton;
    this.start = start;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewBookmarkItemBinding inflate(LayoutInflater inflater) {
    // Yields a row with no parent, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  public static ViewBookmarkItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // row. The returned root is therefore the row itself, not parent.
    View root = inflater.inflate(R.layout.view_bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewBookmarkItemBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.comment;
      TextViewBodyText1 comment = (TextViewBodyText1) ViewBindings.findChildViewById(root, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dash;
      TextViewLightBodyText2 dash = (TextViewLightBodyText2) ViewBindings.findChildViewById(root, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.finish;
      TextViewLightBodyText2 finish = (TextViewLightBodyText2) ViewBindings.findChildViewById(root, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButtonTintAccentColor playButton = (ImageButtonTintAccentColor) ViewBindings.findChildViewById(root, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      PlayPauseProgressButton playPauseButton = (PlayPauseProgressButton) ViewBindings.findChildViewById(root, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.start;
      TextViewLightBodyText2 start = (TextViewLightBodyText2) ViewBindings.findChildViewById(root, id);
      if (start == null) {
        break missingId;
      }

      // Succeeds only when the root is a RelativeLayout; any other root class throws
      // ClassCastException from this cast.
      return new ViewBookmarkItemBinding((RelativeLayout) root, comment, dash, finish, playButton, playPauseButton, start);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
