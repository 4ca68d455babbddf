/*
 * Wraps the channels spinner layout. Its LinearLayout root holds a channel name, a divider label,
 * a divider, a group colour view, a play indicator with its label, a state container and a status
 * text. inflate builds the tree from R.layout.channels_spinner and passes it to bind. bind looks
 * up the eight children in a fixed order, then builds the binding. If any is missing, it reports
 * the first missing ID and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ChannelsSpinnerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView channelName;

  public final TextView channelsDividerTextView;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  public final View divider;

  public final View groupColor;

  /**
   * playIndicator and playIndicatorLabel are separate children, an ImageView and a TextView.
   */
  public final ImageView playIndicator;

  public final TextView playIndicatorLabel;

  public final LinearLayout stateContainer;

  public final TextView status;

  private ChannelsSpinnerBinding(LinearLayout rootView, TextView channelName,
      TextView channelsDividerTextView, View divider, View groupColor,
      ImageView playIndicator, TextView playIndicatorLabel,
      LinearLayout stateContainer, TextView status) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelsDividerTextView = channelsDividerTextView;
    this.divider = divider;
    this.groupColor = groupColor;
    this.playIndicator = playIndicator;
    this.playIndicatorLabel = playIndicatorLabel;
    this.stateContainer = stateContainer;
    this.status = status;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChannelsSpinnerBinding inflate(LayoutInflater inflater) {
    // No parent, so the caller gets a detached root and must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static ChannelsSpinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, and it needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.channels_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelsSpinnerBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // Eight checks share one exit. id is updated before each lookup, so the report names the exact
    // child whose lookup failed.
    missingId: {
      // This ID is camelCase, unlike the snake_case IDs below.
      id = R.id.channelName;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channels_divider_text_view;
      TextView channelsDividerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelsDividerTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here or for groupColor, so these two lookups can fail only by returning
      // null, not by a ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_color;
      View groupColor = ViewBindings.findChildViewById(rootView, id);
      if (groupColor == null) {
        break missingId;
      }

      id = R.id.play_indicator;
      ImageView playIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIndicator == null) {
        break missingId;
      }

      id = R.id.play_indicator_label;
      TextView playIndicatorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playIndicatorLabel == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; the root must be a LinearLayout, or the cast
      // throws.
      return new ChannelsSpinnerBinding((LinearLayout) rootView, channelName, channelsDividerTextView,
          divider, groupColor, playIndicator, playIndicatorLabel, stateContainer, status);
    }
    // For example, if stateContainer is missing, channelName through playIndicatorLabel were
    // found, the message names state_container, and status is never looked up.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
