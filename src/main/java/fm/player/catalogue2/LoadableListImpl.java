/*
 * A RelativeLayout that wraps a pull-to-refresh RecyclerView with separate loading, empty/error
 * and load-more footer views, and turns scroll events into callbacks on an OnScrollListener.
 * onFinishInflate looks up the child views, converts the toolbar thresholds to pixels, builds the
 * footer and sends pull-to-refresh to refreshItems. setOnScrollListener must run after that,
 * because it installs the layout manager and scroll handler on mRecyclerView. The scroll handler
 * feeds three checks: first-visible-position changes drive toolbar show/hide, a signed distance
 * sum fires onScrollUp or onScrollDown, and a bottom test fires onBottomReached.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.utils.UiUtils;

public class LoadableListImpl extends RelativeLayout implements LoadableList {

    private static final String TAG = "LoadableListImpl";
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ObservableRecyclerView mRecyclerView;
    public View mEmpty;
    public View mLoading;
    /**
     * Loading indicator on footer of recyclerView.
     * Shown when loading more items.
     */
    FrameLayout mLoadingMore;
    private OnScrollListener mScrollListener;
    /**
     * Pixels of same-direction scrolling needed before onScrollUp or onScrollDown fires; both
     * threshold getters return it.
     */
    private static final int HIDE_THRESHOLD = 40;
    /**
     * Running sum of dy since the last callback or direction change; positive while the list moves
     * toward its end.
     */
    private int scrolledDistance = 0;
    /**
     * Whether the loading view can be shown.
     */
    private boolean mCanShowLoading = true;
    /**
     * Whether can show empty.
     */
    private boolean mCanShowEmpty = true;
    /**
     * Whether can show error.
     */
    private boolean mCanShowError = true;
    /**
     * First-visible positions 0 to 3 count as near the top and are passed as gravity 0, which
     * always shows the toolbar.
     */
    static final int ITEMS_THRESHOLD = 3;
    private int mLastTop = -1;
    /**
     * Integer.MIN_VALUE means no top offset is recorded for the current first visible item.
     */
    private int mLastTopOfItem = Integer.MIN_VALUE;
    /**
     * First-visible position at the last toolbar update; compared with the new one to pick the
     * scroll direction.
     */
    int lastFvi = 0;
    private int mActionBarAutoHideSensivity = 0;
    /**
     * Accumulated clamped steps; reset whenever the step sign flips, and the toolbar shows once it
     * reaches minus the sensitivity.
     */
    private int mActionBarAutoHideSignal = 0;
    private int mActionBarAutoHideMinY = 0;
    FrameLayout mHeaderView;
    FrameLayout mFooterView;
    View mFooterContainer;
    ImageView mRetryButton;
    LinearLayout mEmptyView;

    public LoadableListImpl(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent so initFooter can attach it; the empty text, retry button and
        // load-more spinner are found inside it.
        mFooterContainer = inflater.inflate(R.layout.catalogue_list_empty, null);
        mEmptyView = mFooterContainer.findViewById(R.id.empty);
        mRetryButton = mFooterContainer.findViewById(R.id.error_retry);
        mLoadingMore = mFooterContainer.findViewById(R.id.loading_more);
    }

    private void addOnScrollListener(){
        // The anonymous listener below uses this manager; each call adds one more scroll listener
        // to the view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = layoutManager.getItemCount();
                int fvi = layoutManager.findFirstVisibleItemPosition();

                // Lists with fewer than 3 items return here, so with 2 items (2 - 2 = 0) no
                // callback fires, not even onBottomReached.
                if (itemCount - 2 < 1)
                    return;

                View firstVisibleItem = recyclerView.getChildAt(0);
                // Offset is measured from the top padding and is 0 when the list has no children.
                int curTopOfItem = (firstVisibleItem == null ? 0 : firstVisibleItem.getTop() - recyclerView.getPaddingTop());

                // A new first visible item resets the remembered top offset
                if (mLastTop != fvi) {
                    mLastTopOfItem = Integer.MIN_VALUE;
                }
                int mTopDifference = Math.abs(Math.abs(mLastTopOfItem) - Math.abs(curTopOfItem));
                // The remembered offset moves only when it changes by more than 10 px.
                boolean hasSignificantDelta = mTopDifference > 10;

                mLastTop = fvi;
                if (hasSignificantDelta) {
                    mLastTopOfItem = curTopOfItem;
                }

                // Only a change of first visible position reaches the toolbar logic; since lastFvi
                // differs from fvi inside this block, the else branch always passes
                // Integer.MAX_VALUE.
                if (lastFvi != fvi) {
                    int gravity;
                    if (fvi <= ITEMS_THRESHOLD) {
                        gravity = 0;
                    } else {
                        gravity = Integer.MAX_VALUE;
                    }
                    // A smaller position means scrolling back toward the start, so
                    // Integer.MIN_VALUE is sent and clamps to a full show step.
                    if (lastFvi - fvi > 0) {
                        onMainContentScrolled(gravity, Integer.MIN_VALUE);
                    } else {
                        onMainContentScrolled(gravity, lastFvi == fvi ? 0 : Integer.MAX_VALUE);
                    }
                    lastFvi = fvi;
                }



                // The check runs before dy is added, so a threshold crossing fires one event late:
                // dy 15 three times gives 45, and the fourth event calls onScrollUp, resets and
                // leaves 15.
                if (scrolledDistance > getHideThresholdUp()) {
                    mScrollListener.onScrollUp();
                    scrolledDistance = 0;
                } else if (scrolledDistance < -getHideThresholdDown()) {
                    mScrollListener.onScrollDown();
                    scrolledDistance = 0;
                }

                // A reversal drops the old sum so the new direction starts counting from dy alone.
                if ((scrolledDistance > 0 && dy < 0) || (scrolledDistance < 0 && dy > 0))
                    scrolledDistance = 0;

                scrolledDistance += dy;

                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();

                    // Bottom test: first visible 7 plus 5 children reaches 12 items; it fires on
                    // every downward event while at the end.
                    if (layoutManager.findFirstVisibleItemPosition() + visibleItemCount >= layoutManager.getItemCount()) {
                        scrolledDistance = 0;
                        mScrollListener.onBottomReached();
                    }
                }
            }

        });
    }


    private void onMainContentScrolled(int gravity, int scrollY) {
        int hideSensivity = mActionBarAutoHideSensivity;
        // Clamps scrollY to plus or minus the sensitivity: with 48 dp at density 2 (96 px),
        // Integer.MIN_VALUE becomes -96 and the signal becomes -1.
        scrollY = (scrollY >= -hideSensivity) ? (scrollY <= hideSensivity) ? scrollY : hideSensivity : -hideSensivity;
        float signal = Math.signum(scrollY);

        if (signal * Math.signum(mActionBarAutoHideSignal) < 0) {
            mActionBarAutoHideSignal = scrollY;
        } else {
            mActionBarAutoHideSignal += scrollY;
        }
        // Shown when gravity 0 is below the 96 dp minimum, or after one backward step; with
        // gravity Integer.MAX_VALUE, forward steps only add to the signal.
        boolean shouldShowToolbar = gravity < mActionBarAutoHideMinY || mActionBarAutoHideSignal <= -mActionBarAutoHideSensivity;
        showHideActionbar(shouldShowToolbar);
    }

    /**
     * Empty hook; onMainContentScrolled passes true to show the toolbar and false to hide it.
     */
    public void showHideActionbar(boolean state) {
    }


    /**
     * mRecyclerView is assigned in onFinishInflate, and the handler calls the listener without a
     * null check.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;

        addOnScrollListener();
    }

    public int getHideThresholdUp() {
        return HIDE_THRESHOLD;
    }

    public int getHideThresholdDown() {
        return HIDE_THRESHOLD;
    }

    public ObservableRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setCanShowError(boolean canShowError) {
        this.mCanShowError = canShowError;
    }

    public void setCanShowLoading(boolean canShowLoading) {
        this.mCanShowLoading = canShowLoading;
    }

    public void setCanShowEmpty(boolean canShowEmpty){
        this.mCanShowEmpty = canShowEmpty;
    }

    /**
     * Hides both the layout's empty view and the footer's empty text and retry button.
     */
    public void hideErrorScreens() {
        if (mEmpty != null) mEmpty.setVisibility(View.GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        if (mRetryButton != null) mRetryButton.setVisibility(View.GONE);
    }

    @Override
    public void setError() {
        // With no header the whole list hides and the refresh spinner stops; once setStartOffset
        // has made a header, the list stays visible under the error.
        if (mCanShowError) {
            mLoading.setVisibility(View.GONE);
            if (mEmpty != null) mEmpty.setVisibility(View.VISIBLE);
            if (mHeaderView == null) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setLoading() {
        // Loading replaces the list entirely by hiding the refresh layout.
        if (mCanShowLoading) {
            mLoading.setVisibility(View.VISIBLE);
            if (mEmpty != null) mEmpty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setLoadingMore() {
        // Nothing in this class hides the load-more spinner again.
        mLoadingMore.setVisibility(View.VISIBLE);
    }

    public void initFooter(){
        if(mFooterView == null) {
            mFooterView = new FrameLayout(getContext());
            mFooterView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // Must run only once, since mFooterContainer can have only one parent view.
        mFooterView.addView(mFooterContainer);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmpty = findViewById(R.id.empty);
        mLoading = findViewById(R.id.loading);

        // Pixel thresholds for onMainContentScrolled: minimum gravity and per-step sensitivity.
        mActionBarAutoHideMinY = UiUtils.dpToPx(getContext(), 96);
        mActionBarAutoHideSensivity = UiUtils.dpToPx(getContext(), 48);

        initFooter();


        // Pull-to-refresh goes to refreshItems, which is an empty hook here.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


    }

    public void setStartOffset(int offset) {
        int shadow = UiUtils.dpToPx(getContext(), 60);
        // The spinner travels from 60 dp above the offset down to it: offset 200 px at density 2
        // gives a start of 80 and an end of 200.
        mSwipeRefreshLayout.setProgressViewOffset(true, offset - shadow, offset);

        // Creating the header here also changes setError so that it keeps the list visible.
        if (mHeaderView == null) {
            mHeaderView = new FrameLayout(getContext());
            mHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            mHeaderView.setPadding(0, offset, 0, 0);
        }
        mHeaderView.setPadding(0, offset, 0, 0);
    }

    public void refreshItems() {
    }

    /**
     * Receives the direction and bottom events from the scroll handler; all three methods are
     * called on the UI thread during scrolling.
     */
    public interface OnScrollListener {

        void onScrollUp();

        void onScrollDown();

        void onBottomReached();
    }


}
