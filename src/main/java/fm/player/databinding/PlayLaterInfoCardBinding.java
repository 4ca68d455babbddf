/*
 * Holds the views of the play-later info card, whose root is a CardView containing a
 * primary-tinted button, a title, a subtitle and an accent-tinted image. inflate inflates the
 * play_later_info_card layout, optionally adds it to the parent and calls bind. bind collects the
 * four children by ID and builds the binding only when all of them exist; otherwise it reports the
 * first missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintPrimaryColor;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class PlayLaterInfoCardBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * This is not a separate child: bind sets it to the root itself, so card and getRoot() return
   * the same CardView.
   */
  public final CardView card;

  public final ButtonTintPrimaryColor gotIt;

  public final TextView playLaterInfoSubtitle;

  public final TextView playLaterInfoTitle;

  public final ImageViewTintAccentColor playLaterPinImage;

  private PlayLaterInfoCardBinding(CardView rootView, CardView card,
      ButtonTintPrimaryColor gotIt, TextView playLaterInfoSubtitle,
      TextView playLaterInfoTitle, ImageViewTintAccentColor playLaterPinImage) {
    this.rootView = rootView;
    this.card = card;
    this.gotIt = gotIt;
    this.playLaterInfoSubtitle = playLaterInfoSubtitle;
    this.playLaterInfoTitle = playLaterInfoTitle;
    this.playLaterPinImage = playLaterPinImage;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static PlayLaterInfoCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayLaterInfoCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_later_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayLaterInfoCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child could be reported. No ID check is needed,
      // since this view is the root itself.
      CardView card = (CardView) rootView;

      id = R.id.got_it;
      ButtonTintPrimaryColor gotIt = (ButtonTintPrimaryColor) ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.play_later_info_subtitle;
      TextView playLaterInfoSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playLaterInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.play_later_info_title;
      TextView playLaterInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playLaterInfoTitle == null) {
        break missingId;
      }

      id = R.id.play_later_pin_image;
      ImageViewTintAccentColor playLaterPinImage = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (playLaterPinImage == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object and cannot fail once the first cast has
      // passed.
      return new PlayLaterInfoCardBinding((CardView) rootView, card, gotIt, playLaterInfoSubtitle,
          playLaterInfoTitle, playLaterPinImage);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
