/*
 * Shared click listener for two views: kind 0 sends the click to FeaturedPodcastsEpisodeItem's
 * episode handler and any other kind to SeriesDetailInfoView's creator handler, each given the
 * stored layout, data, flag and clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.podchaser.Creator;
import fm.player.sponsored.FeaturedPodcastsEpisodeItem;
import fm.player.ui.customviews.SeriesDetailInfoView;

public final class DelegatingClickListener implements View.OnClickListener {
   public final int kind;
   public final FrameLayout layout;
   public final Object data;
   public final boolean flag;

   public DelegatingClickListener(FrameLayout layout, Object data, boolean flag, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.data = data;
      this.flag = flag;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            // The casts require layout and data to match the kind chosen at construction;
            // otherwise the click throws ClassCastException.
            FeaturedPodcastsEpisodeItem.onEpisodeClick((FeaturedPodcastsEpisodeItem)this.layout, (Episode)this.data, this.flag, view);
            break;
         default:
            SeriesDetailInfoView.onCreatorClick((SeriesDetailInfoView)this.layout, (Creator)this.data, this.flag, view);
      }

   }
}
