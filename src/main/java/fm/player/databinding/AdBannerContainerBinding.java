/*
 * Binds a banner container layout that is inflated straight into a caller's parent instead of
 * having a root of its own. inflate adds the layout's children to parent and binds parent itself,
 * so getRoot returns that parent and the box and remove-ads button are looked up beneath it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;

import unnamed.ActivityChecks;

public final class AdBannerContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adBannerBox;

  @NonNull
  public final ImageViewTintBodyText1Color adBannerRemoveAdsButton;

  private AdBannerContainerBinding(@NonNull View rootView, @NonNull FrameLayout adBannerBox,
      @NonNull ImageViewTintBodyText1Color adBannerRemoveAdsButton) {
    this.rootView = rootView;
    this.adBannerBox = adBannerBox;
    this.adBannerRemoveAdsButton = adBannerRemoveAdsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required: without a container there is nothing to inflate into or bind, so the
    // check reports and stops before inflating.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }
    // The two-argument form attaches to parent and returns it, so the result is ignored and parent
    // is bound directly.
    inflater.inflate(R.layout.ad_banner_container, parent);
    return bind(parent);
  }

  @NonNull
  public static AdBannerContainerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // Both children must sit under the view passed in; a missing ad_banner_box ends the search
    // before the button is looked up.
    missingId: {
      id = R.id.ad_banner_box;
      FrameLayout adBannerBox = ViewBindings.findChildViewById(rootView, id);
      if (adBannerBox == null) {
        break missingId;
      }

      id = R.id.ad_banner_remove_ads_button;
      ImageViewTintBodyText1Color adBannerRemoveAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (adBannerRemoveAdsButton == null) {
        break missingId;
      }

      return new AdBannerContainerBinding(rootView, adBannerBox, adBannerRemoveAdsButton);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
