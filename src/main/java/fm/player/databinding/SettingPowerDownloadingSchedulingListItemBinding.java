/*
 * Binds a scheduling list item, rooted in a LinearLayout, to its delete icon, divider, duration
 * text and time text. The four IDs are searched in a fixed order under the root, and the first
 * absent one ends the search with a failure that names it. Once all are found, the private
 * constructor stores them in final fields for the item's lifetime.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class SettingPowerDownloadingSchedulingListItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageViewTintAccentColor deleteItem;

  public final ViewDividerTint divider;

  public final TextViewBodyText2 duration;

  public final TextViewBodyText1 timeEntry;

  private SettingPowerDownloadingSchedulingListItemBinding(LinearLayout rootView,
      ImageViewTintAccentColor deleteItem, ViewDividerTint divider, TextViewBodyText2 duration,
      TextViewBodyText1 timeEntry) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
    this.divider = divider;
    this.duration = duration;
    this.timeEntry = timeEntry;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingPowerDownloadingSchedulingListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingPowerDownloadingSchedulingListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done separately so that bind always
    // receives the item root.
    View view = inflater.inflate(R.layout.setting_power_downloading_scheduling_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SettingPowerDownloadingSchedulingListItemBinding bind(View rootView) {
    int id;
    // The shared id variable lets one failure path serve every lookup. Any null from
    // ViewBindings.findChildViewById breaks out with id still set to that lookup's ID.
    missingId: {
      id = R.id.delete_item;
      ImageViewTintAccentColor deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration;
      TextViewBodyText2 duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.time_entry;
      TextViewBodyText1 timeEntry = ViewBindings.findChildViewById(rootView, id);
      if (timeEntry == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no field of the binding is null.
      return new SettingPowerDownloadingSchedulingListItemBinding((LinearLayout) rootView, deleteItem, divider, duration, timeEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
