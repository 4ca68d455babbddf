/*
 * Routes clicks to one of two static handlers on the given PlaylistsFragment: kind 0 calls
 * onPrimaryClick, any other kind calls onSecondaryClick, and both receive the fragment and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.fragments.PlaylistsFragment;

public final class PlaylistClickListener implements View.OnClickListener {
   public final int kind;
   public final PlaylistsFragment fragment;

   public PlaylistClickListener(PlaylistsFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            PlaylistsFragment.onPrimaryClick(this.fragment, view);
            return;
         default:
            PlaylistsFragment.onSecondaryClick(this.fragment, view);
            return;
      }
   }
}
