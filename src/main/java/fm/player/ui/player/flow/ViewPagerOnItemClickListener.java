package fm.player.ui.player.flow;

import android.view.View;

/**
 * Clicks on the pages of the fullscreen player's pagers.
 */
public interface ViewPagerOnItemClickListener {

    void onItemClicked(View view, int position);

    void onTitleClicked(View view, int position);

    void onSeriesClicked(View view, int position);
}
