/*
 * Binds the switch-to-episode-mode row, a LinearLayout root holding a TextViewBodyText3 with id
 * series_count. bind looks up that one child and fails if it is absent. Otherwise it builds the
 * binding with the root standing in for both rootView and switchToEpisodeMode, which are therefore
 * the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText3;

import unnamed.ActivityChecks;

public final class SubscriptionsSeriesSwitchToEpisodeModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText3 seriesCount;

  @NonNull
  public final LinearLayout switchToEpisodeMode;

  private SubscriptionsSeriesSwitchToEpisodeModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText3 seriesCount, @NonNull LinearLayout switchToEpisodeMode) {
    this.rootView = rootView;
    this.seriesCount = seriesCount;
    this.switchToEpisodeMode = switchToEpisodeMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsSeriesSwitchToEpisodeModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsSeriesSwitchToEpisodeModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and attaching is done explicitly below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.subscriptions_series_switch_to_episode_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsSeriesSwitchToEpisodeModeBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed, for the message below.
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      id = R.id.series_count;
      TextViewBodyText3 seriesCount = (TextViewBodyText3) ViewBindings.findChildViewById(rootView, id);
      if (seriesCount == null) {
        break missingId;
      }

      // No lookup is done here because the switchToEpisodeMode field is the root itself, so only
      // series_count can make binding fail.
      LinearLayout switchToEpisodeMode = (LinearLayout) rootView;

      return new SubscriptionsSeriesSwitchToEpisodeModeBinding((LinearLayout) rootView, seriesCount,
          switchToEpisodeMode);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/series_count, so the report names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
