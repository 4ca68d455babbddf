/*
 * Wraps one inflated onboarding channel item, a FrameLayout with a TextViewBold and two
 * ImageViews, and exposes those children as final fields so callers skip repeated lookups. Both
 * inflate overloads end in bind, which resolves every child by id and builds an instance only when
 * all three are present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class ViewItemOnboardingChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewBold channelTitle;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivStar;

  private ViewItemOnboardingChannelBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewBold channelTitle, @NonNull ImageView ivChannel,
      @NonNull ImageView ivStar) {
    this.rootView = rootView;
    this.channelTitle = channelTitle;
    this.ivChannel = ivChannel;
    this.ivStar = ivStar;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ViewItemOnboardingChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ViewItemOnboardingChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root, which bind needs. With true it
    // would return parent. The parent still lets the inflater create matching layout params, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_item_onboarding_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewItemOnboardingChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Lookups run in a fixed order and stop at the first null, so id always holds the first
    // missing child. If iv_channel is absent, channel_title has already been found and the message
    // names iv_channel.
    missingId: {
      id = R.id.channel_title;
      TextViewBold channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      return new ViewItemOnboardingChannelBinding((FrameLayout) rootView, channelTitle, ivChannel,
          ivStar);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // ActivityChecks.fail message, and null is then returned.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
