/*
 * Holds the views of the mini player layout: its MiniPlayerView root and a ViewPager child.
 * inflate inflates player_mini, optionally adds it to the parent and calls bind. bind requires the
 * ViewPager by ID and reports it as missing if it is not found.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;
import fm.player.ui.player.MiniPlayerView;

import unnamed.ActivityChecks;

public final class PlayerMiniBinding implements ViewBinding {
  private final MiniPlayerView rootView;

  /**
   * This is the same object as the root: bind casts rootView once for this field and again for the
   * root, so miniPlayer and getRoot() are identical.
   */
  public final MiniPlayerView miniPlayer;

  public final ViewPager viewPager;

  private PlayerMiniBinding(MiniPlayerView rootView, MiniPlayerView miniPlayer,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.miniPlayer = miniPlayer;
    this.viewPager = viewPager;
  }

  @Override
  public MiniPlayerView getRoot() {
    return rootView;
  }

  public static PlayerMiniBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayerMiniBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerMiniBinding bind(View rootView) {
    int id;
    missingId: {
      MiniPlayerView miniPlayer = (MiniPlayerView) rootView;

      id = R.id.view_pager;
      // The ViewPager is the only lookup, so any failure message from this bind always names
      // view_pager.
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PlayerMiniBinding((MiniPlayerView) rootView, miniPlayer, viewPager);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
