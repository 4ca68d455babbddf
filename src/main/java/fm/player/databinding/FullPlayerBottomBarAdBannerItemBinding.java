/*
 * Binds the full-player bottom-bar ad banner item: a FrameLayout holding a premium icon, a premium
 * label and a width-limit container. inflate builds the tree and hands it to bind. bind resolves
 * those three children by id and reports the first one missing. The root is kept privately and
 * returned by getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;

import unnamed.ActivityChecks;

public final class FullPlayerBottomBarAdBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The casts in bind require the layout to declare exactly ImageViewTintBodyText1Color and
   * TextViewBlack for these ids, or a ClassCastException is thrown.
   */
  @NonNull
  public final ImageViewTintBodyText1Color bannerPremiumIcon;

  @NonNull
  public final TextViewBlack bannerPremiumLabel;

  @NonNull
  public final FrameLayout widthLimitContainer;

  private FullPlayerBottomBarAdBannerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTintBodyText1Color bannerPremiumIcon,
      @NonNull TextViewBlack bannerPremiumLabel, @NonNull FrameLayout widthLimitContainer) {
    this.rootView = rootView;
    this.bannerPremiumIcon = bannerPremiumIcon;
    this.bannerPremiumLabel = bannerPremiumLabel;
    this.widthLimitContainer = widthLimitContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPlayerBottomBarAdBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPlayerBottomBarAdBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes null and false, which gives a detached view whose layout
    // params are not derived from any parent. Attaching happens only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.full_player_bottom_bar_ad_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPlayerBottomBarAdBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is banner_premium_icon, banner_premium_label, width_limit_container. id always
    // holds the id being tried, so a break reports exactly the first absent one.
    missingId: {
      id = R.id.banner_premium_icon;
      ImageViewTintBodyText1Color bannerPremiumIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (bannerPremiumIcon == null) {
        break missingId;
      }

      id = R.id.banner_premium_label;
      TextViewBlack bannerPremiumLabel = (TextViewBlack) ViewBindings.findChildViewById(rootView, id);
      if (bannerPremiumLabel == null) {
        break missingId;
      }

      id = R.id.width_limit_container;
      FrameLayout widthLimitContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (widthLimitContainer == null) {
        break missingId;
      }

      return new FullPlayerBottomBarAdBannerItemBinding((FrameLayout) rootView, bannerPremiumIcon,
          bannerPremiumLabel, widthLimitContainer);
    }
    // Reached only after a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
