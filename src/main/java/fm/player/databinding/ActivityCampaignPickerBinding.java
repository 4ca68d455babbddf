/*
 * Binds the activity_campaign_picker layout, whose ConstraintLayout root doubles as the container
 * field, together with one required RecyclerView child. The inflate overloads build the tree and
 * call bind, which looks up the list by id and reports its resource name if it is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivityCampaignPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  /**
   * Both root and container arrive as the same object from bind, so they are interchangeable.
   */
  private ActivityCampaignPickerBinding(ConstraintLayout rootView, ConstraintLayout container,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCampaignPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCampaignPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_campaign_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCampaignPickerBinding bind(View rootView) {
    int id;
    missingId: {
      // Because container is the root itself, recyclerView is the only child that can be missing,
      // and id can only hold R.id.recyclerView when the failure code runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityCampaignPickerBinding((ConstraintLayout) rootView, container, recyclerView);
    }
    // Builds the failure message from the package:type/entry name of the recyclerView id.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
