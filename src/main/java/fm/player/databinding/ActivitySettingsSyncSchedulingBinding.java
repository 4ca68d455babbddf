/*
 * Inflates the activity_settings_sync_scheduling layout and binds three required children,
 * add_time, icon and list, plus the root RelativeLayout reused as containerWrapper. inflate always
 * goes through bind, which reports the first missing id by resource name via ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivitySettingsSyncSchedulingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found by id, separate from the root; bind casts it, so a different view type
   * under add_time throws ClassCastException.
   */
  public final RelativeLayout addTime;

  public final RelativeLayout containerWrapper;

  public final ImageViewTintAccentColor icon;

  public final ListView list;

  /**
   * Private; only bind creates instances, passing rootView twice, as the root and as
   * containerWrapper.
   */
  private ActivitySettingsSyncSchedulingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addTime, @NonNull RelativeLayout containerWrapper,
      @NonNull ImageViewTintAccentColor icon, @NonNull ListView list) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.containerWrapper = containerWrapper;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSyncSchedulingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSyncSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; parent must be non-null if
    // attachToParent is true, because addView is called on it below.
    View root = inflater.inflate(R.layout.activity_settings_sync_scheduling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSyncSchedulingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_time;
      RelativeLayout addTime = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      // Reuses the root without an id lookup, so this step cannot fail.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.icon;
      ImageViewTintAccentColor icon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivitySettingsSyncSchedulingBinding((RelativeLayout) rootView, addTime,
          containerWrapper, icon, list);
    }
    // id still holds the last id written, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
