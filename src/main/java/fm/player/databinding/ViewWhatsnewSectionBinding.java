/*
 * Binds one section card of the what's-new layout. The card holds a title, body text, and a
 * screenshot that appears either as a plain ImageView or as a CropImageView inside a shared
 * container. bind requires all five children. The CardView root is stored in two fields: root, for
 * getRoot, and the public rootView, for callers.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.cropimage.CropImageView;

import unnamed.ActivityChecks;

public final class ViewWhatsnewSectionBinding implements ViewBinding {
  /**
   * Private field returned by getRoot; it holds the same CardView as the public rootView.
   */
  private final CardView root;

  public final CardView rootView;

  public final ImageView screenshot;

  public final LinearLayout screenshotContainer;

  public final CropImageView screenshotCropped;

  public final TextView text;

  public final TextView title;

  private ViewWhatsnewSectionBinding(CardView root, CardView rootView, ImageView screenshot,
      LinearLayout screenshotContainer, CropImageView screenshotCropped, TextView text,
      TextView title) {
    this.root = root;
    this.rootView = rootView;
    this.screenshot = screenshot;
    this.screenshotContainer = screenshotContainer;
    this.screenshotCropped = screenshotCropped;
    this.text = text;
    this.title = title;
  }

  public static ViewWhatsnewSectionBinding bind(View rootView) {
    // The cast comes first, so a root that is not a CardView throws before any child is looked up.
    // Both root fields are then filled from this one reference.
    CardView rootView2 = (CardView) rootView;
    int id = R.id.screenshot;
    ImageView screenshot = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (screenshot != null) {
      id = R.id.screenshot_container;
      LinearLayout screenshotContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenshotContainer != null) {
        id = R.id.screenshot_cropped;
        CropImageView screenshotCropped = (CropImageView) ViewBindings.findChildViewById(rootView, id);
        if (screenshotCropped != null) {
          id = R.id.text;
          TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (text != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
              // rootView2 is passed twice, filling both root and rootView with the same card.
              return new ViewWhatsnewSectionBinding(rootView2, rootView2, screenshot, screenshotContainer, screenshotCropped, text, title);
            }
          }
        }
      }
    }
    // The message names the first absent child in lookup order: screenshot, screenshot_container,
    // screenshot_cropped, text, then title. null is returned if ActivityChecks.fail returns.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewWhatsnewSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewWhatsnewSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    View view = inflater.inflate(R.layout.view_whatsnew_section, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public CardView getRoot() {
    return root;
  }
}
