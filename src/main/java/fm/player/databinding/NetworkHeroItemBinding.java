/*
 * Binds the network_hero_item layout, a ConstraintLayout root holding a follow button, an image, a
 * plays text and a tagline. inflate creates the tree and bind resolves each child by id in a fixed
 * order. It builds the binding only if every child is present; otherwise it reports the first
 * absent id through ActivityChecks.fail.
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

import unnamed.ActivityChecks;

public final class NetworkHeroItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView buttonFollow;

  public final ImageView image;

  /**
   * Equal to rootView. bind fills it by casting the root, not by searching its children.
   */
  public final ConstraintLayout rootLayout;

  public final TextView textPlays;

  public final TextView textTagline;

  private NetworkHeroItemBinding(ConstraintLayout rootView, TextView buttonFollow, ImageView image,
      ConstraintLayout rootLayout, TextView textPlays, TextView textTagline) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.image = image;
    this.rootLayout = rootLayout;
    this.textPlays = textPlays;
    this.textTagline = textTagline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. The caller must add getRoot to a container itself.
   */
  public static NetworkHeroItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  public static NetworkHeroItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_hero_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkHeroItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is updated before each lookup so the failure branch can name the first missing
      // view.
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

      // Runs only after the button and image lookups succeed. A root of another type throws
      // ClassCastException here.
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

      // All four children were non-null to get here, so every field of the binding is set.
      return new NetworkHeroItemBinding((ConstraintLayout) rootView, buttonFollow, image, rootLayout, textPlays, textTagline);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The caller sees null only if ActivityChecks.fail returns normally.
    return null;
  }
}
