/*
 * Shows a titled, horizontally scrolling carousel of series, filled either from a discover section
 * model or from a string resource plus a list. Both setData overloads fill in the title area and
 * then call inflateSeriesCarousel only when the series list differs from the last one. That method
 * sorts the list, creates the SeriesCarouselRecyclerAdapter once using the item width from
 * getCarouselItemSize, and passes the items to it. A one-shot global layout listener then calls
 * scrollToPosition(0) on the layout manager after the list has been laid out. onFinishInflate must run first,
 * because it is the only place the view fields are bound.
 */
package fm.player.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import fm.player.bitmaputils.ImageFetcher;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.Series;
import fm.player.databinding.DiscoverSectionTitleViewBinding;
import fm.player.databinding.DiscoverSeriesCarouselBinding;
import fm.player.recommendationsengine.collections.series.RecommendationsSeriesCollection;
import fm.player.ui.customviews.SeriesCarouselRecyclerAdapter;
import fm.player.ui.discover.models.DiscoverSectionSeriesCarousel;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeriesCarouselSectionView extends LinearLayout {
    private static final String TAG = "SeriesCarouselSectionView";

    CircleImageView mTitleImageView;
    TextView mTitleLabel;
    TextView mTitle;
    TextView mBtnMore;
    View mTitleContainer;
    ObservableRecyclerView mRecyclerView;

    /**
     * The last list shown; the section overload keeps the caller's list itself, while the resource
     * overload keeps a copy.
     */
    private ArrayList<Series> mSeries;

    private SeriesCarouselRecyclerAdapter mAdapter;

    public SeriesCarouselSectionView(Context context) {
        super(context);
    }

    public SeriesCarouselSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeriesCarouselSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverSeriesCarouselBinding binding) {
        DiscoverSectionTitleViewBinding titleBinding = binding.discoverSectionTitleViewContainer;
        mTitleContainer = titleBinding.discoverSectionTitleContainer;
        mTitleImageView = titleBinding.discoverSectionTitleImage;
        mTitleLabel = titleBinding.discoverSectionTitleLabel;
        mTitle = titleBinding.discoverSectionTitle;
        mBtnMore = titleBinding.discoverSectionMoreButton;
        mRecyclerView = binding.recyclerView;
    }

    private int getCarouselItemSize() {
        // Fixed 100 px size in the layout editor, where no Activity window exists to measure.
        if (isInEditMode()) {
            return 100;
        }
        // Outside edit mode the context is cast straight to Activity, so this view must be hosted
        // in one.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int padding = getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
        // fully visible items plus a small part of the next one
        float items = getResources().getInteger(R.integer.discover_series_carousel_fully_visible_items) + 0.05f;
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right);
        // Example: 1080 px screen, 32 px padding, 3 fully visible items, 16 px item padding: (1080
        // - 32 - 16 * 3) / 3.05 ≈ 327.9, which rounds to 328 and returns 312, with no minimum size
        // applied.
        int itemWidth = Math.round((screenWidth - padding - (itemPadding * (int) items)) / items);
        int size = itemWidth - itemPadding;
        return size;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);

        // For supported right-to-left languages the carousel is forced left-to-right so items keep
        // the same order.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mTitleContainer, false);
    }

    /**
     * Fills the carousel; scrollTo below zero skips both the scroll and the later scrollToPosition(0) call, and
     * moreBtnUrl is used only when the adapter is first created.
     */
    public void inflateSeriesCarousel(final List<Series> series, int scrollTo, String moreBtnUrl) {
        // The size is computed even when the list turns out to be empty and the method returns.
        final int size = getCarouselItemSize();
        if (series == null || series.isEmpty()) {
            return;
        }
        // The caller's list is sorted in place. Collections.sort is stable, so series with an
        // image move to the front and keep their relative order, as do those without one.
        Collections.sort(series, new Comparator<Series>() {
            @Override
            public int compare(Series o1, Series o2) {
                return Boolean.compare(o2.hasSeriesImage(), o1.hasSeriesImage()); // items with image first
            }
        });
        if (scrollTo >= 0) {
            // The scroll offset is applied to the RecyclerView itself, before the adapter is
            // created or refreshed.
            mRecyclerView.scrollTo(scrollTo, 0);
        }
        // The adapter is created only on the first non-empty fill; later calls reuse its size,
        // paddings and moreBtnUrl even if they pass a different one.
        if (mAdapter == null) {
            int itemPadding = getResources().getDimensionPixelSize(R.dimen.discover_series_carousel_item_padding_right);
            int padding = getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
            mAdapter = new SeriesCarouselRecyclerAdapter(getContext(), size, padding, itemPadding, moreBtnUrl, true);
            mAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(mAdapter);
        }
        // The sorted list is handed to the adapter on every call, whether the adapter is new or
        // reused.
        mAdapter.setSeries(series);

        if (scrollTo >= 0) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the scrollToPosition(0) call runs on one layout pass
                    // only.
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(DiscoverSeriesCarouselBinding.bind(this));
        init();
    }

    public void setTouchListener(RecyclerViewCarouselTouchListener touchListener) {
        mRecyclerView.setOnTouchListener(touchListener);
    }

    public void setData(DiscoverSectionSeriesCarousel section) {
        // An empty or null title hides the whole title container, label and image included.
        if (!TextUtils.isEmpty(section.sectionTitle())) {
            mTitle.setText(section.sectionTitle());
            mTitleContainer.setVisibility(VISIBLE);
        } else {
            mTitleContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(section.sectionTitleLabel())) {
            mTitleLabel.setText(section.sectionTitleLabel());
            mTitleLabel.setVisibility(VISIBLE);
        } else {
            mTitleLabel.setVisibility(GONE);
        }

        // The round title image is shown only when the section has a base series that has an image
        // URL.
        Series baseSeries = section.getBaseSeries();
        if (baseSeries != null) {
            if (!TextUtils.isEmpty(baseSeries.imageURL())) {
                mTitleImageView.setVisibility(VISIBLE);
                ImageFetcher.getInstance(getContext()).loadImage(
                        baseSeries.id,
                        baseSeries.imageURL(),
                        baseSeries.imageUrlBase(),
                        baseSeries.imageUrlSuffix(),
                        mTitleImageView,
                        null,
                        false,
                        false,
                        null);
            } else {
                mTitleImageView.setVisibility(GONE);
            }
        } else {
            mTitleImageView.setVisibility(GONE);
        }

        // A section click listener makes the whole title container clickable; the more button
        // stays hidden either way.
        if (section.getMoreBtnClickListener() != null) {
            mTitleContainer.setOnClickListener(section.getMoreBtnClickListener());
            mBtnMore.setVisibility(GONE);
        } else {
            mTitleContainer.setOnClickListener(null);
            mBtnMore.setVisibility(GONE);
        }

        // With no series collection the carousel keeps whatever it showed before.
        RecommendationsSeriesCollection seriesCollection = section.getSeries();
        if (seriesCollection != null) {
            ArrayList<Series> series = seriesCollection.getSeries();
            boolean areSeriesChanged = true;
            // The list is compared with equals, and because mSeries may be the caller's own list
            // object, passing that same object again counts as unchanged.
            if (mSeries != null && mSeries.equals(series)) {
                areSeriesChanged = false;
            }
            if (!areSeriesChanged) return;

            // The list is stored before the empty check, so an empty list is remembered but leaves
            // the adapter's current items as they are.
            mSeries = series;
            if (series != null && !series.isEmpty()) {
                // The section title string is passed as moreBtnUrl, and scrollTo 0 resets the
                // carousel to its start.
                inflateSeriesCarousel(series, 0, section.sectionTitle());
            }
        }
    }

    public void setData(@StringRes int sectionTitleResId, List<Series> series) {
        // Title, label, image, click listener and more button are all reset on every call, even
        // when the list is unchanged.
        mTitle.setText(sectionTitleResId);
        mTitleContainer.setVisibility(VISIBLE);
        mTitleLabel.setVisibility(GONE);
        mTitleImageView.setVisibility(GONE);
        mTitleContainer.setOnClickListener(null);
        mBtnMore.setVisibility(GONE);

        boolean areSeriesChanged = true;
        if (mSeries != null && mSeries.equals(series)) {
            areSeriesChanged = false;
        }
        if (!areSeriesChanged) return;

        // A copy is stored, so later changes to the caller's list are not seen; null is stored as
        // an empty list.
        mSeries = series != null ? new ArrayList<>(series) : new ArrayList<>();
        if (series != null && !series.isEmpty()) {
            // The caller's list, not the copy, goes to inflateSeriesCarousel and is sorted there.
            inflateSeriesCarousel(series, 0, getContext().getString(sectionTitleResId));
        }
    }
}
