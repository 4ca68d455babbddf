/*
 * Wraps the channel list item layout. Its RoundedCornersFrameLayout root holds a
 * ChannelListItemViewImpl, a photo, a small icon, a title and a click container. inflate builds
 * the tree from R.layout.channel_list_item and passes it to bind. bind finds the five children in
 * order and builds the binding, or reports the first missing ID and returns null. Callers reach
 * both the custom item view and its inner pieces through the public fields, without further
 * lookups.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.catalogue2.ChannelListItemViewImpl;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.TextViewMedium;

import unnamed.ActivityChecks;

public final class ChannelListItemBinding implements ViewBinding {
  private final RoundedCornersFrameLayout rootView;

  /**
   * A child found by R.id.channel_item_view, separate from the root; it is not the same object as
   * rootView.
   */
  public final ChannelListItemViewImpl channelItemView;

  /**
   * channelPhoto and channelSmallIcon are both ImageViews, told apart only by their IDs.
   */
  public final ImageView channelPhoto;

  public final ImageView channelSmallIcon;

  public final TextViewMedium channelTitle;

  /**
   * Found by R.id.click_container.
   */
  public final FrameLayout clickContainer;

  private ChannelListItemBinding(RoundedCornersFrameLayout rootView,
      ChannelListItemViewImpl channelItemView, ImageView channelPhoto,
      ImageView channelSmallIcon, TextViewMedium channelTitle,
      FrameLayout clickContainer) {
    this.rootView = rootView;
    this.channelItemView = channelItemView;
    this.channelPhoto = channelPhoto;
    this.channelSmallIcon = channelSmallIcon;
    this.channelTitle = channelTitle;
    this.clickContainer = clickContainer;
  }

  @Override
  public RoundedCornersFrameLayout getRoot() {
    return rootView;
  }

  public static ChannelListItemBinding inflate(LayoutInflater inflater) {
    // No parent: the item comes back detached and without parent-derived layout params, so the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  public static ChannelListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attach false, the inflated root gets layout params from that
    // parent. attachToParent then decides whether addView attaches it now.
    View root = inflater.inflate(R.layout.channel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelListItemBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // Lookups run in declaration order, and the first null result ends the block. For example, a
    // missing channel_title skips the click_container lookup.
    missingId: {
      id = R.id.channel_item_view;
      // This cast throws ClassCastException if the view with this ID is not a
      // ChannelListItemViewImpl.
      ChannelListItemViewImpl channelItemView = (ChannelListItemViewImpl) ViewBindings.findChildViewById(rootView, id);
      if (channelItemView == null) {
        break missingId;
      }

      id = R.id.channel_photo;
      ImageView channelPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelPhoto == null) {
        break missingId;
      }

      id = R.id.channel_small_icon;
      ImageView channelSmallIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelSmallIcon == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextViewMedium channelTitle = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.click_container;
      FrameLayout clickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      // The root cast runs last and requires a RoundedCornersFrameLayout root.
      return new ChannelListItemBinding((RoundedCornersFrameLayout) rootView, channelItemView,
          channelPhoto, channelSmallIcon, channelTitle, clickContainer);
    }
    // id holds the failed ID, for example channel_small_icon when only that child is absent.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
