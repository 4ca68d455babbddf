/*
 * Supplies the discover hero pager with episode and series cards, built on a looping pager
 * adapter. getItemViewType maps each item's type to a view type, and inflateView builds the
 * matching card with the small-screen and minimal-title options applied. bindView then fills the
 * card from the item at that position. Both options are fixed at construction.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.player.R;
import fm.player.ui.customviews.LoopingPagerAdapter;
import fm.player.ui.discover.models.hero.DiscoverHeroEpisode;
import fm.player.ui.discover.models.hero.DiscoverHeroItem;
import fm.player.ui.discover.models.hero.DiscoverHeroSeries;

import java.util.ArrayList;

public class HeroItemsAdapter extends LoopingPagerAdapter<DiscoverHeroItem> {

    private static final String TAG = "HeroItemsAdapter";

    private static final int VIEW_TYPE_EPISODE = 0;
    private static final int VIEW_TYPE_SERIES = 1;

    private boolean mIsSmallScreen;
    private boolean mUseMinimalTitle;
    private int currentPositionBeingPlayed = -1;


    public HeroItemsAdapter(Context context, ArrayList<DiscoverHeroItem> items, boolean isLooping, boolean isSmallScreen, boolean useMinimalTitle) {
        super(context, items, isLooping);
        mIsSmallScreen = isSmallScreen;
        mUseMinimalTitle = useMinimalTitle;
    }

    /**
     * Null items and items of any other type fall back to the superclass view type, which
     * inflateView and bindView then handle as an episode.
     */
    @Override
    public int getItemViewType(int position) {
        DiscoverHeroItem item = getItem(position);
        if (item != null) {
            if (item.type() == DiscoverHeroItem.Type.EPISODE) {
                return VIEW_TYPE_EPISODE;
            } else if (item.type() == DiscoverHeroItem.Type.SERIES) {
                return VIEW_TYPE_SERIES;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public View inflateView(int type, ViewGroup container, int position) {

        if (type == VIEW_TYPE_SERIES) {
            HeroSeriesItem view = (HeroSeriesItem) LayoutInflater.from(context).inflate(R.layout.discover_hero_view_pager_series_item, container, false);

            if (mIsSmallScreen) {
                view.adjustForSmallScreen();
            }

            return view;
        } else {
            HeroEpisodeItem view = (HeroEpisodeItem) LayoutInflater.from(context).inflate(R.layout.discover_hero_view_pager_episode_item, container, false);

            view.setUseMinimalTitle(mUseMinimalTitle);

            if (mIsSmallScreen) {
                view.adjustForSmallScreen();
            }

            return view;
        }
    }

    @Override
    public void bindView(View view, int position, int type) {

        if (type == VIEW_TYPE_SERIES) {
            HeroSeriesItem seriesItem;

            // The view is either the card itself or a container holding it, found by its id.
            if (view instanceof HeroSeriesItem){
                seriesItem = (HeroSeriesItem) view;
            } else {
                seriesItem = view.findViewById(R.id.hero_series_item);
            }

            DiscoverHeroSeries seriesItemModel = (DiscoverHeroSeries) getItem(position);
            seriesItem.bindSeries(seriesItemModel.getSeries());

            // The position is stored as a string tag, for example "3" for the fourth page.
            seriesItem.setTag(Integer.toString(position));
        } else {
            HeroEpisodeItem episodeItem;

            if (view instanceof HeroEpisodeItem){
                episodeItem = (HeroEpisodeItem) view;
            } else {
                episodeItem = view.findViewById(R.id.hero_episode_item);
            }

            DiscoverHeroEpisode episodeItemModel = (DiscoverHeroEpisode) getItem(position);
            // inflateView has already set the minimal-title option, so the chosen title applies in
            // this bind.
            episodeItem.bindEpisodes(episodeItemModel.getEpisode());

            episodeItem.setTag(Integer.toString(position));
        }
    }
}
