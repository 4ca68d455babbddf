/*
 * Binds the activity_test layout, whose RelativeLayout root is exposed both by getRoot and as
 * firstViewgroup, and whose only required child is the FrameLayout with id player_fragment.
 * inflate delegates to bind, and bind reports a missing player_fragment through
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivityTestBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The root itself, not looked up by id.
   */
  public final RelativeLayout firstViewgroup;

  public final FrameLayout playerFragment;

  private ActivityTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout firstViewgroup, @NonNull FrameLayout playerFragment) {
    this.rootView = rootView;
    this.firstViewgroup = firstViewgroup;
    this.playerFragment = playerFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set only for player_fragment, so that is the only name the failure message can
      // carry.
      RelativeLayout firstViewgroup = (RelativeLayout) rootView;

      id = R.id.player_fragment;
      FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      return new ActivityTestBinding((RelativeLayout) rootView, firstViewgroup, playerFragment);
    }
    // Gives the full resource name of player_fragment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
