/*
 * Binds the activity_settings_new_episode_notifications layout, whose RelativeLayout root also
 * serves as containerWrapper and which must contain a ListView under the id list. inflate creates
 * the layout and passes its root to bind, which finds the list and builds the binding. If the list
 * is absent, bind reports the list id's resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivitySettingsNewEpisodeNotificationsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout containerWrapper;

  public final ListView list;

  private ActivitySettingsNewEpisodeNotificationsBinding(RelativeLayout rootView,
      RelativeLayout containerWrapper, ListView list) {
    this.rootView = rootView;
    this.containerWrapper = containerWrapper;
    this.list = list;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingsNewEpisodeNotificationsBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsNewEpisodeNotificationsBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_new_episode_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingsNewEpisodeNotificationsBinding bind(View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This runs before id is first assigned, which is allowed because no break can happen until
      // id holds R.id.list.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivitySettingsNewEpisodeNotificationsBinding((RelativeLayout) rootView,
          containerWrapper, list);
    }
    // The list is the only lookup that can fail, so this message always names R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
