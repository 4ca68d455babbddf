/*
 * Binds a pager page layout that consists of a single ImageView. The root and backgroundImage are
 * the same view, so no child lookup is needed.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ZenDenHeaderViewPagerItemBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView backgroundImage;

  private ZenDenHeaderViewPagerItemBinding(ImageView rootView, ImageView backgroundImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
  }

  /**
   * Checks only that rootView is non-null, reporting "rootView" otherwise. A root that is not an
   * ImageView throws ClassCastException on the cast below.
   */
  public static ZenDenHeaderViewPagerItemBinding bind(View rootView) {
    if (rootView != null) {
      ImageView backgroundImage = (ImageView) rootView;
      return new ZenDenHeaderViewPagerItemBinding((ImageView) rootView, backgroundImage);
    }
    ActivityChecks.fail("rootView");
    return null;
  }

  public static ZenDenHeaderViewPagerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ZenDenHeaderViewPagerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    // Inflated detached so that bind receives the ImageView itself. When copyToParent is true,
    // parent must be non-null.
    View view = inflater.inflate(R.layout.zen_den_header_view_pager_item, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
