/*
 * Binds the queued list header layout, a LinearLayout root holding a roaming downloading message,
 * a toggle switch and that toggle's container, to typed fields. inflate creates the layout and
 * hands the root to bind, which finds the three children in order and builds an immutable holder,
 * or reports the first one missing. getRoot returns the LinearLayout root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.SwitchTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ViewQueuedHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBodyText1 roamingDownloadingMessage;

  public final SwitchTintAccentColor roamingDownloadingToggle;

  public final LinearLayout roamingDownloadingToggleContainer;

  private ViewQueuedHeaderBinding(LinearLayout rootView,
      TextViewBodyText1 roamingDownloadingMessage,
      SwitchTintAccentColor roamingDownloadingToggle,
      LinearLayout roamingDownloadingToggleContainer) {
    this.rootView = rootView;
    this.roamingDownloadingMessage = roamingDownloadingMessage;
    this.roamingDownloadingToggle = roamingDownloadingToggle;
    this.roamingDownloadingToggleContainer = roamingDownloadingToggleContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewQueuedHeaderBinding inflate(LayoutInflater inflater) {
    // A null parent means the header root gets no layout params from inflation.
    return inflate(inflater, null, false);
  }

  public static ViewQueuedHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflating with attach set to false, so the
    // returned binding wraps the header itself.
    View root = inflater.inflate(R.layout.view_queued_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewQueuedHeaderBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run message, toggle, then container; if both the toggle and its container are
    // absent, only the toggle is reported.
    missingId: {
      id = R.id.roaming_downloading_message;
      TextViewBodyText1 roamingDownloadingMessage = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (roamingDownloadingMessage == null) {
        break missingId;
      }

      id = R.id.roaming_downloading_toggle;
      SwitchTintAccentColor roamingDownloadingToggle = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (roamingDownloadingToggle == null) {
        break missingId;
      }

      id = R.id.roaming_downloading_toggle_container;
      LinearLayout roamingDownloadingToggleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roamingDownloadingToggleContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ViewQueuedHeaderBinding((LinearLayout) rootView, roamingDownloadingMessage,
          roamingDownloadingToggle, roamingDownloadingToggleContainer);
    }
    // The message uses the resource name of the ID assigned last before the break, which is always
    // the view whose lookup returned null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
