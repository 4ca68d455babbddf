/*
 * Binds the discover_episode_item_tag layout, a FrameLayout holding a channel tag, a "new" label,
 * a more button and their container, to a typed holder. inflate creates the view tree and passes
 * it to bind. bind resolves four ids in order, stops at the first one that is absent and reports
 * it by resource name. The root also serves as tagContainer, so that field and getRoot return the
 * same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DiscoverEpisodeItemTagBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewRegular channelTag;

  public final LinearLayout channelTagContainer;

  public final TextViewBoldBodyText1 channelTagNew;

  public final TextViewRegular moreButton;

  /**
   * Same instance as rootView. It has no lookup of its own, so it can never be the view reported
   * as missing.
   */
  public final FrameLayout tagContainer;

  private DiscoverEpisodeItemTagBinding(FrameLayout rootView,
      TextViewRegular channelTag, LinearLayout channelTagContainer,
      TextViewBoldBodyText1 channelTagNew, TextViewRegular moreButton,
      FrameLayout tagContainer) {
    this.rootView = rootView;
    this.channelTag = channelTag;
    this.channelTagContainer = channelTagContainer;
    this.channelTagNew = channelTagNew;
    this.moreButton = moreButton;
    this.tagContainer = tagContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DiscoverEpisodeItemTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverEpisodeItemTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_episode_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverEpisodeItemTagBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order: channel_tag, channel_tag_container, channel_tag_new,
      // more_button. For example, if only more_button is absent, the first three succeed and id is
      // left as R.id.more_button when control leaves the block.
      id = R.id.channel_tag;
      TextViewRegular channelTag = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (channelTag == null) {
        break missingId;
      }

      id = R.id.channel_tag_container;
      LinearLayout channelTagContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelTagContainer == null) {
        break missingId;
      }

      id = R.id.channel_tag_new;
      TextViewBoldBodyText1 channelTagNew = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (channelTagNew == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextViewRegular moreButton = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Taken straight from the root with no id, so the root must be a FrameLayout or this cast
      // throws ClassCastException.
      FrameLayout tagContainer = (FrameLayout) rootView;

      return new DiscoverEpisodeItemTagBinding((FrameLayout) rootView, channelTag,
          channelTagContainer, channelTagNew, moreButton, tagContainer);
    }
    // id holds whichever of the four lookups returned null first. If ActivityChecks.fail returns,
    // null is returned to both bind and inflate callers.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
