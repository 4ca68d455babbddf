/*
 * Binds a header whose content is inflated straight into a caller-supplied parent rather than as a
 * standalone view, so the binding's root is that parent. Callers must either use inflate(inflater,
 * parent) or call bind on a view that already contains the required children. These are the lock
 * icon, title, upgrade button with its container, and looping view pager.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.LoopingViewPager;
import fm.player.ui.customviews.PillButtonWithDropShadow;
import fm.player.ui.customviews.TextViewBlack;

import unnamed.ActivityChecks;

public final class ZenDenHeaderViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind receives, usually the parent passed to
   * inflate.
   */
  private final View rootView;

  public final AppCompatImageView lockIcon;

  public final TextViewBlack title;

  public final PillButtonWithDropShadow upgradeButton;

  public final LinearLayout upgradeButtonContainer;

  public final LoopingViewPager viewPager;

  private ZenDenHeaderViewBinding(View rootView, AppCompatImageView lockIcon, TextViewBlack title,
      PillButtonWithDropShadow upgradeButton, LinearLayout upgradeButtonContainer,
      LoopingViewPager viewPager) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
    this.title = title;
    this.upgradeButton = upgradeButton;
    this.upgradeButtonContainer = upgradeButtonContainer;
    this.viewPager = viewPager;
  }

  /**
   * No cast is applied to rootView, so any view type works as long as all five ids are found under
   * it. Lookups run in declaration order, and the first absent id is named on failure.
   */
  public static ZenDenHeaderViewBinding bind(View rootView) {
    int id = R.id.lock_icon;
    AppCompatImageView lockIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (lockIcon != null) {
      id = R.id.title;
      TextViewBlack title = (TextViewBlack) ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.upgrade_button;
        PillButtonWithDropShadow upgradeButton = (PillButtonWithDropShadow) ViewBindings.findChildViewById(rootView, id);
        if (upgradeButton != null) {
          id = R.id.upgrade_button_container;
          LinearLayout upgradeButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if (upgradeButtonContainer != null) {
            id = R.id.view_pager;
            LoopingViewPager viewPager = (LoopingViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
              return new ZenDenHeaderViewBinding(rootView, lockIcon, title, upgradeButton, upgradeButtonContainer, viewPager);
            }
          }
        }
      }
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ZenDenHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent != null) {
      // The two-argument inflate attaches the inflated content to parent. Binding parent
      // afterwards therefore finds the header's children inside it.
      inflater.inflate(R.layout.zen_den_header_view, parent);
      return bind(parent);
    }
    // A null parent is reported with the message "parent", and null is returned if
    // ActivityChecks.fail returns. There is no detached variant, because the children are always
    // bound through the parent.
    ActivityChecks.fail("parent");
    return null;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
