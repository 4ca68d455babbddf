/*
 * Binds a floating action button and an icon that the onb_continue_btn_fab layout adds to a
 * caller-supplied parent. Unlike a detached inflate, this inflate attaches the layout directly and
 * binds the parent itself, so the binding's root is that parent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FloatingActionButtonCustom;

import unnamed.ActivityChecks;

public final class OnbContinueBtnFabBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout type, since the root is whatever parent was passed
   * in.
   */
  private final View rootView;

  public final FloatingActionButtonCustom fab;

  public final ImageView icon;

  private OnbContinueBtnFabBinding(View rootView,
      FloatingActionButtonCustom fab, ImageView icon) {
    this.rootView = rootView;
    this.fab = fab;
    this.icon = icon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static OnbContinueBtnFabBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected through ActivityChecks.fail, because the two-argument inflate
    // attaches into the parent and bind searches it. Null follows if fail returns normally.
    if (null == parent) {
      ActivityChecks.fail("parent");
      return null;
    }
    inflater.inflate(R.layout.onb_continue_btn_fab, parent);
    return bind(parent);
  }

  public static OnbContinueBtnFabBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButtonCustom fab =
          (FloatingActionButtonCustom) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new OnbContinueBtnFabBinding(rootView, fab, icon);
    }
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
