/*
 * Binds the network_hero_header_item layout, whose root is a ConstraintLayout, to a follow button,
 * image, plays text, tagline and a FakeToolbar. The inflate overloads build the tree and delegate
 * to bind. bind finds each required child by id, in field order, and stops at the first miss. It
 * names that missing id through ActivityChecks.fail rather than building a binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeToolbar;

import unnamed.ActivityChecks;

public final class NetworkHeroHeaderItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView buttonFollow;

  public final ImageView image;

  /**
   * Same object as rootView, bound through a cast of the root rather than a child lookup.
   */
  public final ConstraintLayout rootLayout;

  public final TextView textPlays;

  public final TextView textTagline;

  /**
   * The one field this header binding adds over the plain hero binding's set of ids.
   */
  public final FakeToolbar toolbarActionbar;

  private NetworkHeroHeaderItemBinding(ConstraintLayout rootView, TextView buttonFollow,
      ImageView image, ConstraintLayout rootLayout, TextView textPlays, TextView textTagline,
      FakeToolbar toolbarActionbar) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.image = image;
    this.rootLayout = rootLayout;
    this.textPlays = textPlays;
    this.textTagline = textTagline;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so nothing is attached and no container layout params are applied.
   */
  public static NetworkHeroHeaderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because addView is called on it directly.
   */
  public static NetworkHeroHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_hero_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkHeroHeaderItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored just before its lookup, so after a break it identifies the view that was
      // not found.
      id = R.id.button_follow;
      TextView buttonFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup or null check here. A non-ConstraintLayout root throws ClassCastException, but
      // only after the button and image lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_plays;
      TextView textPlays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPlays == null) {
        break missingId;
      }

      id = R.id.text_tagline;
      TextView textTagline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTagline == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      // The last required child. If the layout lacks it, bind fails even though every other view
      // was found.
      FakeToolbar toolbarActionbar = (FakeToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      // The root appears twice, as rootView and rootLayout, so both fields always point to one
      // object.
      return new NetworkHeroHeaderItemBinding((ConstraintLayout) rootView, buttonFollow, image,
          rootLayout, textPlays, textTagline, toolbarActionbar);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Returned only if ActivityChecks.fail returns normally.
    return null;
  }
}
