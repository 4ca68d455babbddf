/*
 * Holds typed references to the series detail screen, whose root is a ConstraintLayout holding an
 * ad banner, a fake status bar, a view pager, player fragment containers and two side touch areas.
 * inflate inflates R.layout.activity_series_detail and passes the root to bind. bind checks nine
 * children by id in a fixed order and wraps the included downloaded-only status layout in its own
 * binding. It constructs the object only when every lookup succeeds.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.SeriesDetailViewPager;
import fm.player.ui.customviews.ads.AdBannerContainerView;

import unnamed.ActivityChecks;

public final class ActivitySeriesDetailBinding implements ViewBinding {

  public final AdBannerContainerView bannerAdContainer;

  /**
   * Filled from the root itself rather than by a lookup, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  public final ConstraintLayout contentWrapper;

  /**
   * Holds a nested binding rather than a View. Its root is the view found under
   * downloaded_only_status.
   */
  public final ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus;

  public final FakeStatusbar fakeStatusbar;

  public final FrameLayout leftIgnoreTouchArea;

  public final SeriesDetailViewPager pager;

  public final FrameLayout playerFragment;

  public final FrameLayout playerFragmentVisible;

  public final FrameLayout progressBarLoadingActivity;

  public final FrameLayout rightIgnoreTouchArea;

  private final ConstraintLayout rootView;

  /**
   * Called only from bind, with every reference already checked to be non-null.
   */
  private ActivitySeriesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdBannerContainerView bannerAdContainer,
      @NonNull ConstraintLayout contentWrapper,
      @NonNull ViewShowingOnlyDownloadedOn3gBinding downloadedOnlyStatus,
      @NonNull FakeStatusbar fakeStatusbar, @NonNull FrameLayout leftIgnoreTouchArea,
      @NonNull SeriesDetailViewPager pager, @NonNull FrameLayout playerFragment,
      @NonNull FrameLayout playerFragmentVisible,
      @NonNull FrameLayout progressBarLoadingActivity, @NonNull FrameLayout rightIgnoreTouchArea) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.contentWrapper = contentWrapper;
    this.downloadedOnlyStatus = downloadedOnlyStatus;
    this.fakeStatusbar = fakeStatusbar;
    this.leftIgnoreTouchArea = leftIgnoreTouchArea;
    this.pager = pager;
    this.playerFragment = playerFragment;
    this.playerFragmentVisible = playerFragmentVisible;
    this.progressBarLoadingActivity = progressBarLoadingActivity;
    this.rightIgnoreTouchArea = rightIgnoreTouchArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then calls
   * addView when attachToParent is true. A null parent in that case throws NullPointerException.
   */
  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_series_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    // Lookups run in the order written, and the first failure ends the block. Example: if pager is
    // missing, banner_ad_container, downloaded_only_status, fake_statusbar and
    // left_ignore_touch_area are found first, then the block exits with id equal to R.id.pager,
    // and only that name is reported.
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      // This cast comes after the banner lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only once the banner has been found, and a missing banner is
      // reported first.
      ConstraintLayout contentWrapper = (ConstraintLayout) rootView;

      id = R.id.downloaded_only_status;
      View downloadedOnlyStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadedOnlyStatus == null) {
        break missingId;
      }
      // The include is looked up as a plain View and handed to the nested binding's bind, which
      // works from that view.
      ViewShowingOnlyDownloadedOn3gBinding binding_downloadedOnlyStatus = ViewShowingOnlyDownloadedOn3gBinding.bind(downloadedOnlyStatus);

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.left_ignore_touch_area;
      FrameLayout leftIgnoreTouchArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftIgnoreTouchArea == null) {
        break missingId;
      }

      id = R.id.pager;
      SeriesDetailViewPager pager = (SeriesDetailViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.player_fragment;
      FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      id = R.id.player_fragment_visible;
      FrameLayout playerFragmentVisible = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentVisible == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading_activity;
      FrameLayout progressBarLoadingActivity = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingActivity == null) {
        break missingId;
      }

      id = R.id.right_ignore_touch_area;
      FrameLayout rightIgnoreTouchArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightIgnoreTouchArea == null) {
        break missingId;
      }

      // The root is cast again for the private field, so contentWrapper and rootView are one
      // object.
      return new ActivitySeriesDetailBinding((ConstraintLayout) rootView, bannerAdContainer,
          contentWrapper, binding_downloadedOnlyStatus, fakeStatusbar, leftIgnoreTouchArea, pager,
          playerFragment, playerFragmentVisible, progressBarLoadingActivity, rightIgnoreTouchArea);
    }
    // Turns the stored id into its resource name for the message. The null return that follows is
    // reached only if ActivityChecks.fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
