/*
 * Binds the dialog_app_icon_confirmation layout, a LinearLayout holding a got-it button and a
 * nested app-icon carousel item. bind resolves the button first, then the icon view, which it
 * wraps with AppIconsCarouselItemBinding.bind before building the binding. inflate reaches the
 * same bind after inflating and, if asked, attaching.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class DialogAppIconConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBold gotItBtn;

  /**
   * This holds the binding for the view with id icon rather than the view itself, so its contents
   * are reached through AppIconsCarouselItemBinding.
   */
  public final AppIconsCarouselItemBinding icon;

  private DialogAppIconConfirmationBinding(LinearLayout rootView,
      TextViewBold gotItBtn, AppIconsCarouselItemBinding icon) {
    this.rootView = rootView;
    this.gotItBtn = gotItBtn;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAppIconConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAppIconConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_icon_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAppIconConfirmationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.got_it_btn;
      TextViewBold gotItBtn = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (gotItBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      AppIconsCarouselItemBinding binding_icon = AppIconsCarouselItemBinding.bind(icon);

      return new DialogAppIconConfirmationBinding((LinearLayout) rootView, gotItBtn, binding_icon);
    }
    // This path is reached only through break. id is got_it_btn or icon, whichever lookup returned
    // null first, and its resource name goes into the message passed to ActivityChecks.fail.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
