/*
 * Horizontal carousel of series under a title header, with items sized so a set number fit across
 * the screen. onFinishInflate binds the child views and sets up the horizontal list. setData then
 * fills the header and, when the series list has changed, calls inflateSeriesCarousel, which
 * orders the series, creates the adapter once and hands it the items. setTouchListener must come
 * after inflation, because it attaches to the bound RecyclerView.
 */
package fm.player.ui.network;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.Series;
import fm.player.databinding.DiscoverSectionTitleViewBinding;
import fm.player.databinding.NetworkSeriesCarouselBinding;
import fm.player.ui.discover.RecyclerViewCarouselTouchListener;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetworkSeriesCarouselSectionView extends LinearLayout {

    private static final String TAG = "SeriesCarouselSectionView";

    View mTitleContainer;
    TextView mTitleLabel;
    TextView mTitle;
    CircleImageView mTitleImageView;
    TextView mBtnMore;

    ObservableRecyclerView mRecyclerView;

    /**
     * Created on the first non-empty inflateSeriesCarousel call and reused afterward.
     */
    private NetworkSeriesCarouselAdapter mAdapter;

    /**
     * Copy of the last list given to setData, used only to skip rebuilding when the same items
     * arrive again.
     */
    private ArrayList<Series> mSeries;


    public NetworkSeriesCarouselSectionView(Context context) {
        super(context);
    }

    private void bindViews(NetworkSeriesCarouselBinding binding) {
        DiscoverSectionTitleViewBinding titleViewBinding = binding.discoverSectionTitleViewContainer;
        mTitleContainer = titleViewBinding.discoverSectionTitleContainer;
        mTitleImageView = titleViewBinding.discoverSectionTitleImage;
        mTitleLabel = titleViewBinding.discoverSectionTitleLabel;
        mTitle = titleViewBinding.discoverSectionTitle;
        mBtnMore = titleViewBinding.discoverSectionMoreButton;
        mRecyclerView = binding.recyclerView;
    }

    private int getCarouselItemSize() {
        int size = 100; // return safe value for visual editor
        if (!isInEditMode()) {
            // Outside edit mode the context must be an Activity, because it is cast to Activity to
            // read the display width.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
            float visibleItemsPadded = getResources().getInteger(R.integer.discover_series_carousel_fully_visible_items) + 0.05F;
            // Divides the usable width by the item count plus 0.05, after subtracting the right
            // padding of the whole items only, since (int) truncates the count. For example, with
            // width 1080, horizontal padding 48, 3 visible items and item padding 16: 3.05
            // truncates to 3, (1080 - 48 - 48) / 3.05 = 322.6 rounds to 323, and the next line
            // subtracts 16 for 307.
            size = Math.round((float) (width - horizontalPadding - getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right) * (int) visibleItemsPadded) / visibleItemsPadded);
            size = size - getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right);
        }
        return size;
    }

    private void init() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        // With no item animator, adapter updates appear without animation.
        mRecyclerView.setItemAnimator(null);
        // Under a supported right-to-left language, only this carousel keeps left-to-right order.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(this.getContext()))
            mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mTitleContainer, false);
    }

    public void inflateSeriesCarousel(List<Series> series, int scrollTo, String title) {
        int carouselItemWidth = getCarouselItemSize();
        // Null or empty input changes nothing. Otherwise the caller's list is sorted in place;
        // Collections.sort is stable, so order is kept within each group. Boolean.compare(right,
        // left) puts true first: a left with an image and a right without gives compare(false,
        // true) = -1.
        if (!(series == null || series.isEmpty())) {

            // series with an image come first
            Collections.sort(series, new Comparator<Series>() {
                @Override
                public int compare(Series left, Series right) {
                    return Boolean.compare(right.hasSeriesImage(), left.hasSeriesImage());
                }
            });

            if (scrollTo >= 0) mRecyclerView.scrollTo(scrollTo, 0);

            // Item width, paddings and title are fixed when the adapter is first made, and later
            // calls reuse them even if the title differs.
            if (mAdapter == null) {
                int seriesImagePadding = getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right);
                int carouselEdgePadding = getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
                mAdapter = new NetworkSeriesCarouselAdapter(getContext(), carouselItemWidth, carouselEdgePadding, seriesImagePadding, title);
                mAdapter.setHasStableIds(true);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.setSeries(series);

            if (scrollTo >= 0) {
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first, so it runs only on the first layout after this
                        // call.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                });
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(NetworkSeriesCarouselBinding.bind(this));
        init();
    }

    public void setData(@StringRes int title, List<Series> data) {
        // Resets the header on every call: title shown, label, image and more button hidden, and
        // no click handler.
        mTitle.setText(title);
        mTitleContainer.setVisibility(View.VISIBLE);
        mTitleLabel.setVisibility(View.GONE);
        mTitleImageView.setVisibility(View.GONE);
        mTitleContainer.setOnClickListener(null);
        mBtnMore.setVisibility(View.GONE);

        // List.equals compares element by element, so an equal list in the same order skips the
        // rebuild. Storing a copy keeps later changes to the caller's list out of this check. For
        // null or empty data, mSeries is updated but the carousel keeps its current items.
        if (mSeries == null || !mSeries.equals(data)) {
            mSeries = data != null ? new ArrayList<>(data) : null;
            if (data != null && !data.isEmpty()) {
                inflateSeriesCarousel(data, 0, getContext().getString(title));
            }
        }
    }

    public void setTouchListener(RecyclerViewCarouselTouchListener touchListener) {
        mRecyclerView.setOnTouchListener(touchListener);
    }

    public NetworkSeriesCarouselSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkSeriesCarouselSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
