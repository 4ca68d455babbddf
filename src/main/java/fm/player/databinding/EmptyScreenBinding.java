/*
 * Binds the empty_screen layout: a LinearLayout root holding a view with id center, an
 * accent-tinted action button, a button image, a main image, a subtitle and a title. It can be
 * inflated on its own, but EmptyEpisodesListBinding also builds one from the view it finds under
 * empty_content_with_image. bind tries the six ids in order and returns a holder only when all are
 * found; otherwise the first missing id goes to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class EmptyScreenBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A plain View with no cast in bind, so any view type carrying the center id satisfies the
   * lookup.
   */
  public final View center;

  public final ButtonTintAccentColor emptyScreenActionButton;

  public final ImageView emptyScreenButton;

  public final ImageView emptyScreenImage;

  public final TextViewBodyText2 emptyScreenSubtitle;

  public final TextViewBodyText1 emptyScreenTitle;

  private EmptyScreenBinding(LinearLayout rootView, View center,
      ButtonTintAccentColor emptyScreenActionButton, ImageView emptyScreenButton,
      ImageView emptyScreenImage, TextViewBodyText2 emptyScreenSubtitle,
      TextViewBodyText1 emptyScreenTitle) {
    this.rootView = rootView;
    this.center = center;
    this.emptyScreenActionButton = emptyScreenActionButton;
    this.emptyScreenButton = emptyScreenButton;
    this.emptyScreenImage = emptyScreenImage;
    this.emptyScreenSubtitle = emptyScreenSubtitle;
    this.emptyScreenTitle = emptyScreenTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated LinearLayout as the return value for bind; a true attachToParent
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.empty_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyScreenBinding bind(View rootView) {
    View center;
    ButtonTintAccentColor emptyScreenActionButton;
    ImageView emptyScreenButton;
    ImageView emptyScreenImage;
    TextViewBodyText2 emptyScreenSubtitle;
    TextViewBodyText1 emptyScreenTitle;
    int id;
    // A null from any lookup breaks out with id still set to that lookup's id; with
    // empty_screen_image and empty_screen_title both missing, empty_screen_image is reported
    // because it is tried first.
    missingId: {
      id = R.id.center;
      center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.empty_screen_action_button;
      emptyScreenActionButton = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenActionButton == null) {
        break missingId;
      }

      id = R.id.empty_screen_button;
      emptyScreenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenButton == null) {
        break missingId;
      }

      id = R.id.empty_screen_image;
      emptyScreenImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenImage == null) {
        break missingId;
      }

      id = R.id.empty_screen_subtitle;
      emptyScreenSubtitle = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_screen_title;
      emptyScreenTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six child lookups succeed, so a
      // wrong root type surfaces as ClassCastException rather than a missing-id message.
      return new EmptyScreenBinding((LinearLayout) rootView, center, emptyScreenActionButton,
          emptyScreenButton, emptyScreenImage, emptyScreenSubtitle, emptyScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
