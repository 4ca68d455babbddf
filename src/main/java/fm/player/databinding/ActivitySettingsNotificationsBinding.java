/*
 * Binds the activity_settings_notifications layout, which has a LinearLayout root, to typed
 * fields: a category filter label and its container, a group of SettingsItemViewSwitch rows, and
 * the new-episode container with a plain View linked to it. The inflate overloads build the view
 * tree and delegate to bind. bind resolves thirteen ids in a fixed order and stops at the first
 * one that is absent, reporting that id's resource name through ActivityChecks.fail. Unlike the
 * downloads binding, no field here aliases the root; each field comes from its own lookup.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class ActivitySettingsNotificationsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so this binding fits only layouts whose top
   * element is a LinearLayout and throws ClassCastException otherwise.
   */
  private final LinearLayout rootView;

  public final TextViewMediumBodyText1 categoriesFilter;

  public final LinearLayout filterCategories;

  public final SettingsItemViewSwitch keepNotificationRow;

  public final LinearLayout newEpisodeNotificationsContainer;

  /**
   * This field is typed as a plain View, so bind applies no cast to it and accepts any view class
   * under that id.
   */
  public final View newEpisodeNotificationsContainerRoundedCornersTop;

  public final SettingsItemViewSwitch podcastOfDayNotificationsRow;

  public final SettingsItemViewSwitch settingsNotificationsDefaultRow;

  public final SettingsItemViewSwitch showEpisodesRecommendations;

  public final SettingsItemViewSwitch showNotificationMarkAsPlayedRow;

  public final SettingsItemViewSwitch showSeriesRecommendations;

  public final SettingsItemViewSwitch showSubscriptionsEpisodesRecommendations;

  public final SettingsItemViewSwitch showWhatsNewRow;

  public final SettingsItemViewSwitch turnOnOffAllNotifications;

  /**
   * The constructor assigns references only, and the non-null state of every field depends on bind
   * having checked each lookup before calling it.
   */
  private ActivitySettingsNotificationsBinding(LinearLayout rootView,
      TextViewMediumBodyText1 categoriesFilter,
      LinearLayout filterCategories, SettingsItemViewSwitch keepNotificationRow,
      LinearLayout newEpisodeNotificationsContainer,
      View newEpisodeNotificationsContainerRoundedCornersTop,
      SettingsItemViewSwitch podcastOfDayNotificationsRow,
      SettingsItemViewSwitch settingsNotificationsDefaultRow,
      SettingsItemViewSwitch showEpisodesRecommendations,
      SettingsItemViewSwitch showNotificationMarkAsPlayedRow,
      SettingsItemViewSwitch showSeriesRecommendations,
      SettingsItemViewSwitch showSubscriptionsEpisodesRecommendations,
      SettingsItemViewSwitch showWhatsNewRow,
      SettingsItemViewSwitch turnOnOffAllNotifications) {
    this.rootView = rootView;
    this.categoriesFilter = categoriesFilter;
    this.filterCategories = filterCategories;
    this.keepNotificationRow = keepNotificationRow;
    this.newEpisodeNotificationsContainer = newEpisodeNotificationsContainer;
    this.newEpisodeNotificationsContainerRoundedCornersTop = newEpisodeNotificationsContainerRoundedCornersTop;
    this.podcastOfDayNotificationsRow = podcastOfDayNotificationsRow;
    this.settingsNotificationsDefaultRow = settingsNotificationsDefaultRow;
    this.showEpisodesRecommendations = showEpisodesRecommendations;
    this.showNotificationMarkAsPlayedRow = showNotificationMarkAsPlayedRow;
    this.showSeriesRecommendations = showSeriesRecommendations;
    this.showSubscriptionsEpisodesRecommendations = showSubscriptionsEpisodesRecommendations;
    this.showWhatsNewRow = showWhatsNewRow;
    this.turnOnOffAllNotifications = turnOnOffAllNotifications;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload uses no parent, so the root gets no parent layout params and stays detached.
   */
  public static ActivitySettingsNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsNotificationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root even when a
    // parent is given. Attaching happens separately below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All presence checks happen in bind, so inflate and a direct bind call fail the same way on
    // an incomplete layout.
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because every lookup is made against it and it becomes
   * the LinearLayout returned by getRoot.
   */
  public static ActivitySettingsNotificationsBinding bind(View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break out of this block is the failure path. Every break follows an id assignment, so id
    // holds the failing id when it is read after the block.
    missingId: {
      // The order matters only for reporting: when several ids are missing, the earliest one in
      // this sequence is named.
      id = R.id.categories_filter;
      TextViewMediumBodyText1 categoriesFilter = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (categoriesFilter == null) {
        break missingId;
      }

      id = R.id.filter_categories;
      LinearLayout filterCategories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterCategories == null) {
        break missingId;
      }

      id = R.id.keep_notification_row;
      SettingsItemViewSwitch keepNotificationRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (keepNotificationRow == null) {
        break missingId;
      }

      id = R.id.new_episode_notifications_container;
      LinearLayout newEpisodeNotificationsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newEpisodeNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.new_episode_notifications_container_rounded_corners_top;
      // Unlike every other lookup here, this result is not cast, so only a null can send it to the
      // failure path.
      View newEpisodeNotificationsContainerRoundedCornersTop = ViewBindings.findChildViewById(rootView, id);
      if (newEpisodeNotificationsContainerRoundedCornersTop == null) {
        break missingId;
      }

      id = R.id.podcast_of_day_notifications_row;
      SettingsItemViewSwitch podcastOfDayNotificationsRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (podcastOfDayNotificationsRow == null) {
        break missingId;
      }

      id = R.id.settings_notifications_default_row;
      SettingsItemViewSwitch settingsNotificationsDefaultRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsDefaultRow == null) {
        break missingId;
      }

      id = R.id.show_episodes_recommendations;
      SettingsItemViewSwitch showEpisodesRecommendations = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showEpisodesRecommendations == null) {
        break missingId;
      }

      id = R.id.show_notification_mark_as_played_row;
      SettingsItemViewSwitch showNotificationMarkAsPlayedRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showNotificationMarkAsPlayedRow == null) {
        break missingId;
      }

      id = R.id.show_series_recommendations;
      SettingsItemViewSwitch showSeriesRecommendations = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showSeriesRecommendations == null) {
        break missingId;
      }

      id = R.id.show_subscriptions_episodes_recommendations;
      SettingsItemViewSwitch showSubscriptionsEpisodesRecommendations = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showSubscriptionsEpisodesRecommendations == null) {
        break missingId;
      }

      id = R.id.show_whats_new_row;
      SettingsItemViewSwitch showWhatsNewRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (showWhatsNewRow == null) {
        break missingId;
      }

      id = R.id.turn_on_off_all_notifications;
      SettingsItemViewSwitch turnOnOffAllNotifications = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (turnOnOffAllNotifications == null) {
        break missingId;
      }

      // All thirteen lookups succeeded when this line runs, so none of the constructor's arguments
      // is null.
      return new ActivitySettingsNotificationsBinding((LinearLayout) rootView, categoriesFilter,
          filterCategories, keepNotificationRow, newEpisodeNotificationsContainer,
          newEpisodeNotificationsContainerRoundedCornersTop, podcastOfDayNotificationsRow,
          settingsNotificationsDefaultRow, showEpisodesRecommendations,
          showNotificationMarkAsPlayedRow, showSeriesRecommendations,
          showSubscriptionsEpisodesRecommendations, showWhatsNewRow, turnOnOffAllNotifications);
    }
    // For example, if only show_whats_new_row were missing, id would hold R.id.show_whats_new_row,
    // and the message would end with its name in package:id/show_whats_new_row form.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This null is returned only if ActivityChecks.fail comes back normally instead of ending the
    // call.
    return null;
  }
}
