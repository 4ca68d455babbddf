/*
 * Wraps the activity_network_detail layout in typed fields. inflate builds the layout and passes
 * its root to bind, which looks up each required child by ID. bind also wraps the
 * network_sections_list view in a NetworkSectionsListBinding and hands all results to the private
 * constructor. The first missing ID is reported by resource name through ActivityChecks.fail,
 * after which bind returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ads.AdBannerContainerView;

import unnamed.ActivityChecks;

public final class ActivityNetworkDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdBannerContainerView bannerAdContainer;

  /**
   * Same object as rootView; bind assigns it by cast, not by lookup.
   */
  public final ConstraintLayout content;

  public final FrameLayout leftIgnoreTouchArea;

  public final FrameLayout listContainer;

  public final NetworkSectionsListBinding networkSectionsList;

  public final FrameLayout playerFragment;

  public final FrameLayout playerFragmentVisible;

  public final FrameLayout progressBarLoadingActivity;

  public final FrameLayout rightIgnoreTouchArea;

  private ActivityNetworkDetailBinding(ConstraintLayout rootView,
      AdBannerContainerView bannerAdContainer, ConstraintLayout content,
      FrameLayout leftIgnoreTouchArea, FrameLayout listContainer,
      NetworkSectionsListBinding networkSectionsList, FrameLayout playerFragment,
      FrameLayout playerFragmentVisible, FrameLayout progressBarLoadingActivity,
      FrameLayout rightIgnoreTouchArea) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.content = content;
    this.leftIgnoreTouchArea = leftIgnoreTouchArea;
    this.listContainer = listContainer;
    this.networkSectionsList = networkSectionsList;
    this.playerFragment = playerFragment;
    this.playerFragmentVisible = playerFragmentVisible;
    this.progressBarLoadingActivity = progressBarLoadingActivity;
    this.rightIgnoreTouchArea = rightIgnoreTouchArea;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityNetworkDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNetworkDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root and parent only
    // supplies layout params. parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.activity_network_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so a break leaves id naming the missing view, and views
   * after it are never looked up. For example, a layout lacking listContainer stops after
   * left_ignore_touch_area and reports listContainer. The root must be a ConstraintLayout for the
   * casts below to succeed.
   */
  public static ActivityNetworkDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing and does not change id.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.left_ignore_touch_area;
      FrameLayout leftIgnoreTouchArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftIgnoreTouchArea == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.network_sections_list;
      View networkSectionsList = ViewBindings.findChildViewById(rootView, id);
      if (networkSectionsList == null) {
        break missingId;
      }
      // Reached only with a non-null view, because the null check above breaks out first.
      NetworkSectionsListBinding networkSectionsListBinding = NetworkSectionsListBinding.bind(networkSectionsList);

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

      // All arguments have passed their null checks, so every public field of the returned binding
      // is non-null.
      return new ActivityNetworkDetailBinding((ConstraintLayout) rootView, bannerAdContainer,
          content, leftIgnoreTouchArea, listContainer, networkSectionsListBinding, playerFragment,
          playerFragmentVisible, progressBarLoadingActivity, rightIgnoreTouchArea);
    }
    // getResourceName converts the integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Callers receive null if ActivityChecks.fail returns rather than throwing.
    return null;
  }
}
