/*
 * Supplies the mini player's ViewPager with one page per EpisodeHelper. Page views are pooled:
 * destroyItem pushes removed views onto a stack, and instantiateItem pops one before inflating a
 * new one. Each page is fully rebound from its episode, because a reused view still holds the
 * previous episode's state. instantiateItem returns the view itself, so isViewFromObject compares
 * by identity.
 */
package fm.player.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import fm.player.R;
import fm.player.playback.EpisodeHelper;
import fm.player.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.LogUtils;

public class MiniPlayerAdapter extends PagerAdapter {

    private static final String TAG = MiniPlayerAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<EpisodeHelper> mEpisodeHelpers;
    private PlayerPresenter mPresenter;

    /** Recycle unused item views */
    private Stack<MiniPlayerViewItem> mRecycledViewsList = new Stack<>();

    /**
     * getViewpagerView puts this tag on every page, so a page can be looked up by its position.
     */
    public static String createTag(int position) {
        return LogUtils.concat("position", position);
    }

    public MiniPlayerAdapter(Context context, ArrayList<EpisodeHelper> episodeHelpers, PlayerPresenter presenter) {
        super();
        mContext = context;
        mEpisodeHelpers = episodeHelpers;
        mPresenter = presenter;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mEpisodeHelpers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Pops a pooled view if one exists, otherwise inflates a new one.
        MiniPlayerViewItem view = inflateOrRecycleView();
        container.addView(view);

        return getViewpagerView(view, mEpisodeHelpers.get(position), position);
    }

    private MiniPlayerViewItem inflateOrRecycleView() {
        if (mRecycledViewsList.isEmpty()) {
            // Inflated without a parent; the pager's addView in instantiateItem supplies the
            // layout params.
            return (MiniPlayerViewItem) LayoutInflater.from(mContext).inflate(R.layout.player_mini_item_newui, null);
        } else {
            return mRecycledViewsList.pop();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MiniPlayerViewItem view = ((MiniPlayerViewItem) object);
        // The removed view goes back on the stack for the next instantiateItem.
        container.removeView((MiniPlayerViewItem) object);
        mRecycledViewsList.push(view);
    }

    /**
     * Rebinds everything (tag, presenter, episode, title, colours, image) and resets the page to
     * paused, so nothing from a recycled view's last episode remains.
     */
    private View getViewpagerView(MiniPlayerViewItem view, EpisodeHelper helper, int position) {
        view.setTag(createTag(position));
        view.setPresenter(mPresenter);
        view.setController(view);
        view.setEpisodeHelper(helper);
        view.setEpisodeTitle(helper.getEpisodeTitle());
        view.setSeriesColor(helper.getEpisodeId(), helper.getColor1(), helper.getColor2());
        view.setStatePaused();
        view.initUi();
        view.loadImage(helper.getSeriesId(), helper.getSeriesImageUrl(), helper.getSeriesImageUrlBase(), helper.getSeriesImageSuffix(), helper.getEpisodeImageUrl());
        return view;
    }

    public EpisodeHelper getEpisode(int position) {
        return mEpisodeHelpers.get(position);
    }

    public int getColor(int position) {
        EpisodeHelper episode = mEpisodeHelpers.get(position);
        // Combines the episode's two colour values through ColorUtils into one colour.
        return ColorUtils.getColor(mContext, episode.getColor1(), episode.getColor2());
    }

    /**
     * ArrayList.equals compares element by element using EpisodeHelper.equals, so an equal list
     * skips the rebuild and keeps the old presenter.
     */
    public void updateEpisodes(ArrayList<EpisodeHelper> episodeObjects, PlayerPresenter presenter) {
        // Only update when episodes have changed
        if ((episodeObjects == null && mEpisodeHelpers == null)
                || (episodeObjects != null && episodeObjects.equals(mEpisodeHelpers))) {
            return;
        }
        mEpisodeHelpers = episodeObjects;
        mPresenter = presenter;
        notifyDataSetChanged();
    }

    public int indexOfEpisode(EpisodeHelper episodeHelper) {
        // Returns -1 when the episode is not in the list.
        return mEpisodeHelpers.indexOf(episodeHelper);
    }

    public ArrayList<EpisodeHelper> getEpisodeHelpers() {
        return mEpisodeHelpers;
    }
}
