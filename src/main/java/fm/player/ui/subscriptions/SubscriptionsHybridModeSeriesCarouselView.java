/*
 * Shows a capped horizontal row of subscribed series, followed by one trailing open-subscriptions
 * item. Setup happens at inflation: onFinishInflate reads the item cap and padding, sizes items
 * from the screen width, counts how many fit and installs a horizontal layout manager, so setData,
 * getViewHeight and getVisibleItemsCount depend on it having run. setParentCategoryTitle only
 * stores the title, which reaches the adapter on the next setData that changes the data. setData
 * skips work when the capped list equals the last one; otherwise it scrolls back to the start and
 * hands the adapter its new items.
 */
package fm.player.ui.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.catalogue2.CarouselTouchListener;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.Series;
import fm.player.databinding.SubscriptionsSeriesCarouselBinding;
import fm.player.ui.customviews.SeriesCarouselRecyclerAdapter;
import fm.player.ui.models.SeriesCarouselDataItem;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

public class SubscriptionsHybridModeSeriesCarouselView extends FrameLayout {

    private static final String TAG = "SubscriptionsSeriesCarouselView";

    /**
     * Item cap read from resources in onFinishInflate; it stays 0 until then.
     */
    private int MAX_SERIES_ITEMS;

    /**
     * Number of whole items that fit across the screen, filled in as a side effect of
     * getCarouselItemSize.
     */
    private int mVisibleItemsCount;
    private int mListPaddingPx;
    private int mCarouselItemSize;
    private int mItemMarginRight;

    private ArrayList<Series> mSeries;
    private String mParentCategoryTitle;
    private SeriesCarouselRecyclerAdapter mAdapter;

    ObservableRecyclerView mRecyclerView;

    public SubscriptionsHybridModeSeriesCarouselView(Context context) {
        super(context);
    }

    public SubscriptionsHybridModeSeriesCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscriptionsHybridModeSeriesCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(SubscriptionsSeriesCarouselBinding binding) {
        mRecyclerView = binding.recyclerView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        SubscriptionsSeriesCarouselBinding binding = SubscriptionsSeriesCarouselBinding.bind(this);
        bindViews(binding);

        MAX_SERIES_ITEMS = getResources().getInteger(R.integer.subscriptions_hybrid_mode_series_carousel_max_items_count);

        mListPaddingPx = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
        // Item spacing is fixed at 10dp and converted to pixels for this screen's density.
        mItemMarginRight = UiUtils.dpToPx(getContext(), 10);
        // The item size depends on the margin and padding read just above, so this call must come
        // after them.
        mCarouselItemSize = getCarouselItemSize(mItemMarginRight, mListPaddingPx);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, new data replaces items without change animations.
        mRecyclerView.setItemAnimator(null);
        // Right-to-left languages keep the carousel laid out left to right, so items start on the
        // left.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    public void setListView(ListView listview) {
        // Touches on the carousel go to a CarouselTouchListener built around the given list view.
        // Call this after inflation, because mRecyclerView is bound only then.
        mRecyclerView.setOnTouchListener(new CarouselTouchListener(listview));
    }

    public void setData(ArrayList<Series> series) {
        // Limit number of series
        if (series != null && series.size() > MAX_SERIES_ITEMS) {
            // Copies the first MAX_SERIES_ITEMS entries into a new list, so the caller's list is
            // left untouched and mSeries never holds a subList view.
            series = new ArrayList<>(series.subList(0, MAX_SERIES_ITEMS));
        }

        // Prevent unnecessary data setting to recycler view adapter.
        if (mSeries != null && mSeries.equals(series)) {
            // List equality compares element by element with Series.equals, so a different list
            // holding the same series in the same order is also skipped.
            return;
        }

        mSeries = series;

        ArrayList<SeriesCarouselDataItem> carouselItemsList = null;
        if (series != null && !series.isEmpty()) {
            // The carousel scrolls back to the first item whenever non-empty new data arrives.
            resetScrollPosition();
            if (mAdapter == null) {
                // The adapter is created only once, with the item size and spacing computed at
                // inflation; later calls only refresh its title.
                mAdapter = new SeriesCarouselRecyclerAdapter(getContext(), mCarouselItemSize, mListPaddingPx, mItemMarginRight, mParentCategoryTitle, true);
                mAdapter.setHasStableIds(true);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setParentCategoryTitle(mParentCategoryTitle);
            }
            carouselItemsList = new ArrayList<>(series.size());
            SeriesCarouselDataItem.SeriesCarouselDataItemType type = SeriesCarouselDataItem.SeriesCarouselDataItemType.SERIES_WITHOUT_FOOTER;
            for (Series s : series) {
                carouselItemsList.add(new SeriesCarouselDataItem(type, s));
            }
            // Example: three series produce four adapter items, and the last one is the
            // open-subscriptions button.
            carouselItemsList.add(new SeriesCarouselDataItem(SeriesCarouselDataItem.SeriesCarouselDataItemType.OPEN_SUBSCRIPTIONS_BUTTON));
        }

        // A null or empty list leaves carouselItemsList null, and that null is what the adapter
        // receives once it has been created.
        if (mAdapter != null) {
            mAdapter.setData(carouselItemsList);
        }
    }

    public void setParentCategoryTitle(String parentCategoryTitle) {
        mParentCategoryTitle = parentCategoryTitle;
    }

    public void resetScrollPosition() {
        // Scrolls through the layout manager when one is set; otherwise it falls back to scrolling
        // the view itself to the origin.
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            mRecyclerView.scrollTo(0, 0);
        }
    }

    public int getViewHeight() {
        // The height is the item size plus the recycler view's top and bottom padding.
        int height = mCarouselItemSize;
        height += mRecyclerView.getPaddingTop();
        height += mRecyclerView.getPaddingBottom();
        return height;
    }

    public int getVisibleItemsCount() {
        return mVisibleItemsCount;
    }

    private int getCarouselItemSize(int marginPx, int contentPadding) {
        int carouselItemSize;
        if (isInEditMode()) {
            // Layout previews skip the display lookup and use a fixed size of 100, which leaves
            // mVisibleItemsCount at 0.
            return 100;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Calculate item size
        float idealVisibleItemsCount = 3.5f;
        boolean fixedVisibleItemCount = getResources().getBoolean(R.bool.subscriptions_hybrid_more_series_carousel_fixed_visible_item_count);
        // Example: width 1080, padding 48 and margin 30 give (1080 - 48 - 90) / 3.5 = 269.1, which
        // rounds to 269.
        carouselItemSize = Math.round(((screenWidth - contentPadding - (marginPx * 3)) / idealVisibleItemsCount));
        // Cap the item size unless the visible item count is fixed
        if (!fixedVisibleItemCount) {
            int maxCarouselItemSize = UiUtils.dpToPx(getContext(), 90);
            // The cap is 90dp, which is 270 pixels on a 3x density screen, so 269 stays.
            carouselItemSize = Math.min(maxCarouselItemSize, carouselItemSize);
        }
        // Calculate number of visible items
        int x = contentPadding;
        mVisibleItemsCount = 0;
        // Counts only items whose right edge ends before the screen edge. With the numbers above,
        // x moves through 48, 317, 616 and 915, then stops at 1214, so three items count.
        while (x < screenWidth) {
            x += carouselItemSize;
            if (x < screenWidth) {
                mVisibleItemsCount++;
                x += marginPx;
            }
        }
        return carouselItemSize;
    }
}
