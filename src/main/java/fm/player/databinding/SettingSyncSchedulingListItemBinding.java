/*
 * Binds a sync scheduling list item, rooted in a LinearLayout, to its delete icon, divider and
 * time entry views. It uses the same ID names as the power-downloading scheduling item but has no
 * duration view. Bindings are built only through inflate and bind, and bind checks each child in
 * order and reports the first ID that is absent.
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
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class SettingSyncSchedulingListItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageViewTintAccentColor deleteItem;

  public final ViewDividerTint divider;

  public final TextViewBodyText1 timeEntry;

  private SettingSyncSchedulingListItemBinding(LinearLayout rootView,
      ImageViewTintAccentColor deleteItem, ViewDividerTint divider, TextViewBodyText1 timeEntry) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
    this.divider = divider;
    this.timeEntry = timeEntry;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingSyncSchedulingListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whether or not it attaches, this returns the binding for the inflated item, never one for the
   * parent.
   */
  public static SettingSyncSchedulingListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.setting_sync_scheduling_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SettingSyncSchedulingListItemBinding bind(View rootView) {
    int id;
    // Lookups run in the fixed order delete_item, divider, time_entry. That order decides which ID
    // the failure reports when more than one is missing.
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

      id = R.id.time_entry;
      TextViewBodyText1 timeEntry = ViewBindings.findChildViewById(rootView, id);
      if (timeEntry == null) {
        break missingId;
      }

      return new SettingSyncSchedulingListItemBinding((LinearLayout) rootView, deleteItem, divider,
          timeEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Null reaches callers only if the failure call returns instead of throwing.
    return null;
  }
}
