/*
 * Binds a settings screen header made up of a fake status bar, a toolbar with a centered title,
 * and an ad banner container. inflate requires a parent, attaches the layout's views to it, and
 * then binds that parent, so the header's views live directly in the caller's container. bind
 * resolves the three views by ID. It fails with the resource name of the first one that returns
 * null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CenteredTitleToolbar;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.ads.AdBannerContainerView;

import unnamed.ActivityChecks;

public final class SettingsToolbarWithBannerBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind was called with. It is not necessarily a
   * view created from this layout.
   */
  private final View rootView;

  public final AdBannerContainerView bannerAdContainer;

  public final FakeStatusbar fakeStatusbar;

  public final CenteredTitleToolbar toolbarActionbar;

  private SettingsToolbarWithBannerBinding(View rootView,
      AdBannerContainerView bannerAdContainer, FakeStatusbar fakeStatusbar,
      CenteredTitleToolbar toolbarActionbar) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.fakeStatusbar = fakeStatusbar;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsToolbarWithBannerBinding bind(View rootView) {
    int id;
    // The banner container is looked up first. If it is absent, the failure names
    // banner_ad_container even when the status bar and toolbar are also missing.
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      CenteredTitleToolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      // Reached only when all three lookups produced views, so every public field of a returned
      // binding is non-null.
      return new SettingsToolbarWithBannerBinding(rootView, bannerAdContainer, fakeStatusbar, toolbarActionbar);
    }
    // id still holds the lookup that returned null, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Only reachable if ActivityChecks.fail comes back instead of ending the call.
    return null;
  }

  public static SettingsToolbarWithBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejected because there would be no view to attach the layout's contents to and then bind.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // LayoutInflater attaches the views to the non-null parent. The bindings are then resolved by
    // searching under parent.
    inflater.inflate(R.layout.settings_toolbar_with_banner, parent);
    return bind(parent);
  }
}
