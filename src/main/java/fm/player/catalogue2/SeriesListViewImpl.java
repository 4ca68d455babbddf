/*
 * Shows a catalogue's series as a vertical RecyclerView, built on the loading, error, empty and
 * header handling of LoadableListImpl. A SeriesPresenter is attached through setPresenter, and the
 * list only calls back to it for refresh and retry. onFinishInflate must run first, because it
 * creates the layout manager and wires the retry button and the no-internet stub. setSeries
 * creates the adapter on its first call and reuses it afterwards. Every data update hides the
 * loading, empty and no-internet screens and shows the swipe-refresh list.
 */
package fm.player.catalogue2;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import fm.player.R;
import fm.player.data.io.models.Series;
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.ui.utils.DebouncingOnClickListener;

import java.util.ArrayList;


public class SeriesListViewImpl extends LoadableListImpl implements SeriesListView {

    /**
     * Local copy of the loading permission, which setLoading checks before it defers to the
     * superclass.
     */
    private boolean mCanShowLoading = true;

    private SeriesRecyclerAdapter mSeriesRecyclerAdapter;
    private SeriesPresenter mPresenter;
    private View mNoInternetView;
    private ViewStub mNoInternetViewStub;
    private LinearLayoutManager mLayoutManager;

    public SeriesListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whatever flag is passed becomes the loading, error and empty permission. Then every overlay
     * is hidden and pull-to-refresh is switched off. An empty series list is set last, so the
     * adapter exists and the header is shown at once, without waiting for data.
     */
    public void disableErrorAndLoadingScreensAndShowHeaderImmediately(boolean disable) {
        mCanShowLoading = disable;
        setCanShowLoading(disable);
        setCanShowError(disable);
        setCanShowEmpty(disable);

        hideErrorScreens();
        mLoading.setVisibility(View.GONE);
        mLoadingMore.setVisibility(View.GONE);

        if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        setSeries(new ArrayList<Series>(), 0);
    }

    @Override
    public int getCurrentPosition() {
        // Falls back to 0 until onFinishInflate has created the layout manager.
        return mLayoutManager != null ? mLayoutManager.findFirstVisibleItemPosition() : 0;
    }

    public FrameLayout getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The retry click goes through DebouncingOnClickListener, so rapid taps are collapsed
        // before they reach retry().
        findViewById(R.id.error_retry).setOnClickListener(DebouncingOnClickListener.wrap(view -> retry()));

        mNoInternetViewStub = (ViewStub) findViewById(R.id.no_internet_connection);
    }

    @Override
    public void refreshItems() {
        if(mPresenter != null)
            mPresenter.refreshItems();
    }

    /**
     * Retrying means re-running the presenter's onResume. Nothing happens if no presenter is
     * attached yet.
     */
    public void retry() {
        if(mPresenter != null)
            mPresenter.onResume();
    }

    @Override
    public void setChannelTitle(String channelTitle) {
    }

    @Override
    public void setHeaderView(View view) {
        // When no header container exists yet, setStartOffset(0) runs before the view is added to
        // mHeaderView.
        if (mHeaderView == null) {
            setStartOffset(0);
        }
        mHeaderView.addView(view);
    }

    @Override
    public void setLoading() {
        // If loading is not allowed, the spinner is forced to GONE and the superclass loading
        // state is skipped entirely.
        if (mCanShowLoading) {
            super.setLoading();
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SeriesPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSeries(ArrayList<Series> series, int currentPosition) {
        // currentPosition is only used when the adapter is created. Later calls swap in the new
        // list with a full notifyDataSetChanged and keep the current scroll position.
        if (mSeriesRecyclerAdapter == null) {
            mSeriesRecyclerAdapter = new SeriesRecyclerAdapter(series);
            mSeriesRecyclerAdapter.setHeaderView(mHeaderView);
            mSeriesRecyclerAdapter.setFooterView(mFooterView);
            mRecyclerView.setAdapter(mSeriesRecyclerAdapter);
            mRecyclerView.scrollToPosition(currentPosition);
        } else {
            mSeriesRecyclerAdapter.setSeries(series);
            mSeriesRecyclerAdapter.notifyDataSetChanged();
        }

        if (mNoInternetView != null) mNoInternetView.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mLoadingMore.setVisibility(View.GONE);

        if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);

        // The related-series title in an about-header is shown only when the list is non-null and
        // non-empty. For example, the empty list set by
        // disableErrorAndLoadingScreensAndShowHeaderImmediately hides it.
        if (mHeaderView != null && mHeaderView.getChildAt(0) instanceof SeriesDetailAboutView) {
            ((SeriesDetailAboutView) mHeaderView.getChildAt(0)).showRelatedSeriesTitle(series != null && !series.isEmpty());
        }
    }

    @Override
    public void setStartOffset(int alphaFadeOffset) {
        super.setStartOffset(alphaFadeOffset);

        // An adapter that already exists is handed the current mHeaderView again and redrawn after
        // the offset changes.
        if(mSeriesRecyclerAdapter != null) {
            mSeriesRecyclerAdapter.setHeaderView(mHeaderView);
            mSeriesRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void showNoInternetConnection(boolean show) {
        // The stub is inflated at most once. The resulting view is cached and only toggled after
        // that, since a ViewStub cannot be inflated a second time.
        if (mNoInternetView == null) {
            mNoInternetView = mNoInternetViewStub.inflate();
        }

        mNoInternetView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
