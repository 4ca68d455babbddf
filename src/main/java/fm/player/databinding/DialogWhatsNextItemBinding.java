/*
 * Binds the what's-next item layout, a FrameLayout holding an image, a playlist label and a title,
 * to typed fields. bind looks these up by id in that order and either builds the binding or
 * reports the first missing id through ActivityChecks.fail. DialogWhatsNextBinding also calls this
 * bind for its included copy of the layout.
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
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class DialogWhatsNextItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageViewTextPlaceholder dialogWhatsNextItemImage;

  public final TextView dialogWhatsNextItemPlaylist;

  public final TextViewBold dialogWhatsNextItemTitle;

  private DialogWhatsNextItemBinding(FrameLayout rootView,
      ImageViewTextPlaceholder dialogWhatsNextItemImage,
      TextView dialogWhatsNextItemPlaylist,
      TextViewBold dialogWhatsNextItemTitle) {
    this.rootView = rootView;
    this.dialogWhatsNextItemImage = dialogWhatsNextItemImage;
    this.dialogWhatsNextItemPlaylist = dialogWhatsNextItemPlaylist;
    this.dialogWhatsNextItemTitle = dialogWhatsNextItemTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogWhatsNextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWhatsNextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is left to addView, so bind gets this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_whats_next_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWhatsNextItemBinding bind(View rootView) {
    int id;
    // Each null lookup breaks here with id set to that lookup's id. For example, it is
    // R.id.dialog_whats_next_item_title when the image and playlist were found but the title was
    // not.
    missingId: {
      id = R.id.dialog_whats_next_item_image;
      ImageViewTextPlaceholder dialogWhatsNextItemImage = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextItemImage == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_item_playlist;
      TextView dialogWhatsNextItemPlaylist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextItemPlaylist == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_item_title;
      TextViewBold dialogWhatsNextItemTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextItemTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new DialogWhatsNextItemBinding((FrameLayout) rootView, dialogWhatsNextItemImage,
          dialogWhatsNextItemPlaylist, dialogWhatsNextItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns; the caller then gets null.
    return null;
  }
}
