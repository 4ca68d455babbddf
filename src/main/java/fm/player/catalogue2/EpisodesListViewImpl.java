/*
 * LoadableListImpl subclass that shows episodes in a RecyclerView with an optional header. The
 * adapter is created lazily by initAdapter on the first setHeaderView or setEpisodes call. Only
 * that first call's position is used to scroll. setEpisodes swaps the episode list and switches
 * from the loading or empty state to the list. Retry and refresh go to the EpisodesPresenter, so
 * setPresenter must be called first.
 */
package fm.player.catalogue2;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import fm.player.data.io.models.Episode;
import fm.player.databinding.CatalogueEpisodesList2Binding;
import fm.player.ui.utils.DebouncingOnClickListener;

import java.util.ArrayList;

import unnamed.ClickDispatcher;

public class EpisodesListViewImpl extends LoadableListImpl implements EpisodesListView {

    private static final String TAG = "EpisodesListViewImpl";

    private EpisodesPresenter mPresenter;

    private EpisodesRecyclerAdapter mEpisodesAdapter;
    private LinearLayoutManager mLayoutManager;


    public EpisodesListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void dispatchErrorRetryClick(EpisodesListViewImpl listView, View view) {
        listView.onErrorRetryClick(view);
    }

    private void onErrorRetryClick(View view) {
        retry();
    }

    @Override
    public EpisodesRecyclerAdapter getEpisodesAdapter() {
        return mEpisodesAdapter;
    }

    @Override
    public void setHeaderView(View view) {
        // Position 0 is used when the header arrives before any episodes; a later setEpisodes then
        // keeps this adapter and ignores its own position.
        initAdapter(0);

        // When there is no header container yet, setStartOffset(0) runs first. Its override below
        // then hands the header to the adapter and refreshes it, and the addView call next depends
        // on mHeaderView existing afterwards.
        if (mHeaderView == null) {
            setStartOffset(0);
        }

        mHeaderView.addView(view);

        mEpisodesAdapter.getItemCount();
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void setPresenter(EpisodesPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * After the superclass applies the offset, the adapter gets the current header again and is
     * fully refreshed. Before initAdapter has run, only the superclass part happens.
     */
    @Override
    public void setStartOffset(int startOffset) {
        super.setStartOffset(startOffset);
        if (mEpisodesAdapter != null) {
            mEpisodesAdapter.setHeaderView(mHeaderView);
            mEpisodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it skips re-measuring on them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        bindViews(CatalogueEpisodesList2Binding.bind(this));

        // Retry can come from two places: this button, and the errorRetry view wired in bindViews
        // through a debounced ClickDispatcher.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
    }

    private void bindViews(CatalogueEpisodesList2Binding binding) {
        binding.errorRetry.setOnClickListener(DebouncingOnClickListener.wrap(new ClickDispatcher(this, 11)));
    }

    @Override
    public void refreshItems() {
        mPresenter.refreshItems();
    }

    @Override
    public void setEpisodes(final ArrayList<Episode> episodes, int position) {
        // The position matters only when this call creates the adapter; later calls keep the
        // current scroll.
        initAdapter(position);

        mEpisodesAdapter.setEpisodes(episodes);
        mEpisodesAdapter.notifyDataSetChanged();
        // Every progress and empty indicator is hidden and the swipe-refresh spinner is stopped,
        // so this method also ends a pull-to-refresh.
        mLoading.setVisibility(GONE);
        mLoadingMore.setVisibility(GONE);
        mEmpty.setVisibility(GONE);
        mSwipeRefreshLayout.setVisibility(VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getCurrentPosition() {
        // Before onFinishInflate has set up the layout manager, this reports 0.
        if (mLayoutManager != null) {
            return mLayoutManager.findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * The header and recycler are given to the adapter once, at creation; later header changes
     * reach it through setStartOffset.
     */
    private void initAdapter(int position) {
        if (mEpisodesAdapter == null) {
            mEpisodesAdapter = new EpisodesRecyclerAdapter();
            mEpisodesAdapter.setRecyclerView(mRecyclerView);
            mEpisodesAdapter.setHeaderView(mHeaderView);
            mRecyclerView.setAdapter(mEpisodesAdapter);
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Retry reloads by calling the presenter's onResume.
     */
    public void retry() {
        mPresenter.onResume();
    }

}
