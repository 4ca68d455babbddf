/*
 * Shows a horizontally scrolling row of series cards and implements SeriesListView for a
 * presenter, which calls setLoading and then either setSeries or setError. setSeries filters the
 * list, switches between the loading/error panel, the item row and the "more" container, and then
 * calls inflateSeriesCarousel to rebuild the item views. Item width comes from the screen width,
 * so a fixed number of items fits with part of the next one showing. Search-suggestion mode uses a
 * different item size and layout, hides the "more" container and appends a subscription button. On
 * sponsored items, impression tracking is delayed or released as they scroll in and out of view.
 */
package fm.player.catalogue2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import fm.player.R;
import fm.player.common.LanguagesHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Series;
import fm.player.databinding.SeriesCarouselBinding;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class SeriesCarouselViewImpl extends LinearLayout implements SeriesListView {

    private static final String TAG = "SeriesCarouselViewImpl";

    /**
     * The view fields below are null until onFinishInflate binds them, so init and every setter
     * depend on inflation having finished.
     */
    LinearLayout mCarouselContainer;
    LinearLayout mLoadErrorContainer;
    LinearLayout mErrorContainer;
    FrameLayout mLoading;
    LinearLayout mMoreContainer;
    TextView mCarouselTitle;
    TextView mMoreButton;
    HorizontalScrollView mScrollView;
    FrameLayout mCarouselTitleContainer;

    private SeriesPresenter mPresenter;
    private boolean mIsRecomendation;
    /**
     * Never reassigned in this class, so setSeries shows the row whenever the filtered list is
     * non-empty.
     */
    private boolean mKeepCarouselVisible = true;
    private boolean mIsCatalogue;
    private String mChannelTitle;

    private ArrayList<Series> mCarouselSeries;
    /**
     * The last list given to inflateSeriesCarousel; an equal list passed again skips the rebuild.
     */
    private ArrayList<Series> mInflatedSeries;

    private boolean mIsSeriesLoaded;
    /**
     * Never reassigned here, so setSeries always inflates straight away and setError always shows
     * the error panel.
     */
    private boolean mSetSeriesImmediately = true;

    private ISeriesLoadedListener mSeriesLoadedListener;

    private boolean mSearchSuggestionsItems;
    private boolean mBigItems;

    View mScrollViewGradient;

    private ISearchSuggestionsSubscriptionButtonClickListener mSearchSuggestionsSubscriptionButtonClickListener;

    private ViewTreeObserver.OnScrollChangedListener mSponsoredScrollListener;

    public SeriesCarouselViewImpl(Context context) {
        super(context);
    }

    public SeriesCarouselViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeriesCarouselViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding has to wait until onFinishInflate, when the child views exist; init then reads
        // the bound views.
        final SeriesCarouselBinding binding = SeriesCarouselBinding.bind(this);
        bindViews(binding);
        init();
    }

    private void bindViews(SeriesCarouselBinding binding) {
        mCarouselContainer = binding.carouselSeriesContainer;
        mLoadErrorContainer = binding.loadErrorContainer;
        mErrorContainer = binding.errorContainer;
        mLoading = binding.loading;
        mMoreContainer = binding.showAllContainer;
        mCarouselTitle = binding.showAllTitle;
        mMoreButton = binding.moreButton;
        mScrollView = binding.scrollView;
        mCarouselTitleContainer = binding.showAllTitleContainer;
        mScrollViewGradient = binding.scrollViewGradient;
        // The debouncing wrapper stops rapid taps from starting several presenter reloads.
        binding.errorRetry.setOnClickListener(DebouncingOnClickListener.wrap(v -> retry()));

    }

    /**
     * getLocalVisibleRect overwrites the rect with the item's own visible area and returns true
     * when any part of the item is on screen. Each item's flag is therefore set from its current
     * visibility, whatever the rect held before. Called once after building the row and again on
     * every scroll change.
     */
    private void checkSponsoredContentImpression(ArrayList<SeriesItemView> sponsoredSeries) {
        Rect hitRect = new Rect();
        mScrollView.getHitRect(hitRect);
        for (SeriesItemView seriesItemView : sponsoredSeries) {
            if (seriesItemView.getLocalVisibleRect(hitRect)) {
                seriesItemView.setDelayImpressionsTracking(false);
            } else {
                seriesItemView.setDelayImpressionsTracking(true);
            }
        }
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException; the caller's list is changed and the same instance is
     * returned.
     */
    private ArrayList<Series> filterArchivedSeries(ArrayList<Series> series) {
        Iterator<Series> iter = series.iterator();
        while (iter.hasNext()) {
            Series seriesItem = iter.next();
            if (seriesItem.isArchived()) {
                iter.remove();
            }
        }
        return series;
    }

    /**
     * Runs only while screenshots are being taken. It drops series whose image URL is null, empty
     * or contains the placeholder image name, so every captured card shows real art.
     */
    private ArrayList<Series> filterSeriesWithPlaceholderForScreenshots(ArrayList<Series> series) {
        Iterator<Series> iter = series.iterator();
        while (iter.hasNext()) {
            Series seriesItem = iter.next();
            if (seriesItem.imageURL() == null || seriesItem.imageURL().isEmpty() ||
                    seriesItem.imageURL().contains("/atrousmike.png")) {
                iter.remove();
            }
        }
        return series;
    }

    /**
     * Returns the item width in pixels. Outside edit and search mode the width is the screen width
     * minus the content padding, divided by the visible count plus 0.5, so half an item peeks.
     * Example: 1080 px wide with 40 px padding gives 1040; with 3 visible items, 1040 / 3.5 =
     * 297.14, which rounds to 297. The view's context must be an Activity, or the cast fails.
     */
    private int getCarouselItemSize() {
        if (isInEditMode()) {
            return 100;
        } else if (mSearchSuggestionsItems) {
            return getResources().getDimensionPixelSize(R.dimen.catalogue_carousel_series_item_search_suggestion_size);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int contentPadding = getContext().getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
            int carouselContainerWidth = metrics.widthPixels - contentPadding;

            float carouselVisibleItems;
            float carouselInterLapFactor;

            if (mSearchSuggestionsItems) {
                carouselVisibleItems = getResources().getInteger(R.integer.search_autocomplete_series_carousel_visible_items);
                carouselInterLapFactor = 0.2f;
            } else {
                carouselInterLapFactor = 0.5f;
                if (mBigItems) {
                    carouselVisibleItems = getResources().getInteger(R.integer.catalogue_carousel_visible_items_big_count);
                } else {
                    carouselVisibleItems = getResources().getInteger(R.integer.catalogue_carousel_visible_items_count);
                }
            }
            // carouselVisibleItems is a float, so the division is not truncated before rounding.
            return Math.round(carouselContainerWidth / (carouselVisibleItems + carouselInterLapFactor));
        }
    }

    private void init() {
        // In a right-to-left language the scroll view is forced left-to-right, so the items keep
        // their order; inflateSeriesCarousel then scrolls to the right end for position 0.
        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mScrollView.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        // Items default to big. setIsSearchSuggestionsItems(true) calls init and then clears the
        // flag.
        mBigItems = true;
        int carouselItemSize = getCarouselItemSize();

        // The loading/error panel gets the item height, so the row keeps its height while loading
        // or after an error.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, carouselItemSize);
        mLoadErrorContainer.setLayoutParams(params);

        // Search mode has no minimum height and no "more" container; the other modes reserve one
        // item height and hide the gradient.
        if(mSearchSuggestionsItems) {
            mCarouselContainer.setMinimumHeight(0);
            mMoreContainer.setVisibility(View.GONE);
        } else {
            mCarouselContainer.setMinimumHeight(carouselItemSize);
            mScrollViewGradient.setVisibility(View.GONE);
        }

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mMoreContainer, false);
    }

    public void setCarouselTitle(String title) {
        mCarouselTitle.setText(title);
    }

    public void setCarouselTitle(int title) {
        mCarouselTitle.setText(title);
    }

    public void setMoreOnClickListener(OnClickListener listener) {
        mMoreContainer.setOnClickListener(listener);
    }

    public void setSearchSuggestionsSubscriptionButtonClickListener(ISearchSuggestionsSubscriptionButtonClickListener subscriptionButtonClickListener) {
        mSearchSuggestionsSubscriptionButtonClickListener = subscriptionButtonClickListener;
    }

    public void setMoreButtonTextColor(int textColor) {
        mMoreButton.setTextColor(textColor);
    }

    @Override
    public void setPresenter(SeriesPresenter presenter) {
        mPresenter = presenter;
    }

    public void setIsRecommendation(boolean isRecommendation) {
        mIsRecomendation = isRecommendation;
    }

    public void setIsCatalogue(boolean isCatalogue) {
        mIsCatalogue = isCatalogue;
    }

    @Override
    public void setLoadingMore() {
    }

    @Override
    public void setSeries(ArrayList<Series> series, int startPosition) {
        // In catalogue mode, subscribed series are removed first, and archived ones are then
        // removed from the result.
        series = filterArchivedSeries(mIsCatalogue ? SeriesHelper.removeSubscribedSeries(series, true) : series);
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            series = filterSeriesWithPlaceholderForScreenshots(series);
        }

        mLoadErrorContainer.setVisibility(View.GONE);
        mCarouselSeries = series;
        mIsSeriesLoaded = true;

        // The listener hears whether the filtered list is empty before any visibility changes.
        if(mSeriesLoadedListener != null) {
            mSeriesLoadedListener.onSeriesLoaded(mCarouselSeries.isEmpty());
        }

        // An empty filtered list hides both the row and the "more" container.
        if (!mCarouselSeries.isEmpty() && mKeepCarouselVisible) {
            mCarouselContainer.setVisibility(View.VISIBLE);
            mMoreContainer.setVisibility(mSearchSuggestionsItems ? View.GONE : View.VISIBLE);

            Alog.addLogMessage(TAG, "carousel set visibility - VISIBLEeee: " + mCarouselTitle.getText() + " channelTitle: " + mChannelTitle);

            if (mSetSeriesImmediately) {
                inflateSeriesCarousel(series, startPosition);
            }
        } else {
            mCarouselContainer.setVisibility(View.GONE);
            Alog.addLogMessage(TAG, "carousel set visibility - GONE: " + mCarouselTitle.getText() + " channelTitle: " + mChannelTitle);
            mMoreContainer.setVisibility(View.GONE);
            Alog.addLogMessage(TAG, "carousel more button container set visibility - GONE: " + mCarouselTitle.getText());
        }
    }

    public void setLoaded(boolean loaded) {
        mIsSeriesLoaded = loaded;
    }

    @Override
    public void setChannelTitle(String channelTitle) {
        mChannelTitle = channelTitle;
    }

    @Override
    public void setError() {
        // Clearing the list and the loaded flag makes getCarouselSeries return null until the next
        // setSeries.
        mCarouselSeries = null;
        mIsSeriesLoaded = false;
        if (mSetSeriesImmediately) {
            mLoadErrorContainer.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            mCarouselContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        // no header view for this implementation
    }

    @Override
    public void setLoading() {
        mCarouselSeries = null;
        mIsSeriesLoaded = false;
        // Shows the spinner inside the panel that init sized to one item height.
        mLoadErrorContainer.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.GONE);
        mCarouselContainer.setVisibility(View.GONE);
    }

    /**
     * True only when there is at least one item beyond the visible count; for example, a visible
     * count of 3 needs 4 items.
     */
    public boolean isEnoughContentForCarousel(int carouselItemsCount) {
        return carouselItemsCount >= (mBigItems ? getResources().getInteger(R.integer.catalogue_carousel_visible_items_big_count) : getResources().getInteger(R.integer.catalogue_carousel_visible_items_count)) + 1;
    }

    public void inflateSeriesCarousel(ArrayList<Series> series, int position) {
        // ArrayList.equals compares element by element. setLoading does not clear mInflatedSeries,
        // so reloading an identical list keeps the existing item views, and setSeries has already
        // made them visible again.
        if (mInflatedSeries != null && mInflatedSeries.equals(series)) {
            return;
        }

        mInflatedSeries = series;
        int carouselItemSize = getCarouselItemSize();
        int carouselItemsCount = getResources().getInteger(R.integer.catalogue_carousel_items_count);

        if (series != null && !series.isEmpty()) {
            // Sorts the caller's list in place, which is also mCarouselSeries. Swapping the
            // argument order puts series with an image first, and the stable sort keeps the
            // original order within each group.
            Collections.sort(series, new Comparator<Series>() {
                @Override
                public int compare(Series lhs, Series rhs) {
                    return Boolean.compare(rhs.hasSeriesImage(), lhs.hasSeriesImage());
                }
            });

            int count = series.size();

            // A negative position leaves the scroll unchanged. For position 0 in right-to-left
            // mode, fullScroll is posted 10 ms later so the scroll view has content to reach;
            // otherwise position is used as a pixel x offset.
            if (position >= 0) {
                if (position == 0 && LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 10);
                } else {
                    mScrollView.scrollTo(position, 0);
                }
            }

            if (count > -1) {
                adjustMoreButton(carouselItemSize, count);
            }

            mCarouselContainer.setVisibility(View.VISIBLE);
            mMoreContainer.setVisibility(mSearchSuggestionsItems ? View.GONE : View.VISIBLE);
            Alog.addLogMessage(TAG, "carousel set visibility - VISIBLE: " + mCarouselTitle.getText());
            Alog.addLogMessage(TAG, "carousel more button container set visibility - VISIBLE: " + mCarouselTitle.getText());
            // Old item views are removed before the new ones are added, so a rebuild never
            // duplicates cards.
            mCarouselContainer.removeAllViews();
            Alog.addLogMessage(TAG, "carousel removeAllViews and add " + series.size() + " series");
            LayoutInflater inflater = LayoutInflater.from(getContext());

            int marginRight;
            if (mSearchSuggestionsItems) {
                marginRight = getResources().getDimensionPixelSize(R.dimen.catalogue_carousel_series_item_search_suggestion_margin_right);
            } else {
                marginRight = UiUtils.dpToPx(getContext(), 10.0f);
            }

            ArrayList<SeriesItemView> sponsoredSeries = new ArrayList<>();

            // Runs a resource-defined number of times. Views are added only while i is below the
            // list size, so longer lists are cut at that count and shorter ones show only their
            // own items.
            for (int i = 0; i < carouselItemsCount; i++) {
                // mBigItems is checked first, so the big layout wins unless search mode has
                // cleared it.
                int layout = mBigItems ? R.layout.catalogue_carousel_series_item_big:
                        mSearchSuggestionsItems ? R.layout.search_suggestion_carousel_series_item :
                                R.layout.catalogue_carousel_series_item;
                // With no parent, the view gets default LinearLayout params from addView, which
                // makes the cast to LinearLayout.LayoutParams below valid.
                View seriesView = inflater.inflate(layout, null, false);
                SeriesItemView seriesItem = seriesView.findViewById(R.id.series_item);
                seriesItem.setIsRecommendation(mIsRecomendation);
                seriesItem.setSearchSuggestion(mSearchSuggestionsItems);
                seriesItem.setIsCatalogue(mIsCatalogue, true);
                seriesItem.setItemWidth(carouselItemSize);
                seriesItem.setParentCategoryTitle(mChannelTitle);

                if (mSearchSuggestionsItems) {
                    ViewGroup.LayoutParams itemParams = seriesItem.getLayoutParams();
                    seriesItem.getLayoutParams().height = carouselItemSize;
                    itemParams.width = carouselItemSize;
                }

                if (series.size() > i) {
                    Series item = series.get(i);
                    seriesItem.setSeriesData(item);
                    mCarouselContainer.addView(seriesView);

                    // Both the right margin and the end margin are set, so the spacing holds for
                    // either layout direction.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seriesView.getLayoutParams();
                    params.rightMargin = marginRight;
                    params.setMarginEnd(marginRight);
                    seriesView.setLayoutParams(params);

                    if (item.isSponsoredContent()) {
                        sponsoredSeries.add(seriesItem);
                    }
                }

                // title spans the whole item width
                View titleView = seriesItem.mTitle;
                if (titleView != null) {
                    titleView.getLayoutParams().width = carouselItemSize;
                }
            }
            // The first check runs immediately, so sponsored items already on screen are handled
            // before any scroll.
            if (mSponsoredScrollListener != null) {
                mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mSponsoredScrollListener);
                mSponsoredScrollListener = null;
            }
            if (!sponsoredSeries.isEmpty()) {
                mSponsoredScrollListener = () -> checkSponsoredContentImpression(sponsoredSeries);
                mScrollView.getViewTreeObserver().addOnScrollChangedListener(mSponsoredScrollListener);
                checkSponsoredContentImpression(sponsoredSeries);
            }

            // In search mode a subscription button follows the items, with its content height
            // matching an item and its icon tinted from the theme accent colour.
            if(mSearchSuggestionsItems && !series.isEmpty()) {
                View searchSubscribedButton = LayoutInflater.from(getContext()).inflate(R.layout.search_subscribed_carousel_subscription_button, null);

                searchSubscribedButton.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                searchSubscribedButton.findViewById(R.id.content_container).getLayoutParams().height = carouselItemSize;

                FrameLayout iconContainer = searchSubscribedButton.findViewById(R.id.search_series_suggestions_subscribed_empty_icon_container);
                ImageViewTintAccentColor icon = searchSubscribedButton.findViewById(R.id.search_series_suggestions_subscribed_empty_icon);

                int accentColor = ActiveTheme.getAccentColor(getContext());

                iconContainer.setBackground(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_circle_white, accentColor));
                icon.tint(ColorUtils.getColoredButtonTextColor(getContext(), accentColor));

                searchSubscribedButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after the row is
                        // built.
                        if(mSearchSuggestionsSubscriptionButtonClickListener != null) {
                            mSearchSuggestionsSubscriptionButtonClickListener.onClick(v);
                        }
                    }
                });

                mCarouselContainer.addView(searchSubscribedButton);
            }
        }
    }

    /**
     * Search mode always keeps the "more" container hidden, whatever the argument.
     */
    public void displayShowAllContainer(boolean display) {
        Alog.addLogMessage(TAG, "carousel set visibility - " + display + " " + mCarouselTitle.getText() + " channelTitle: " + mChannelTitle);
        mMoreContainer.setVisibility(display && !mSearchSuggestionsItems ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads by calling the presenter's onResume; without a presenter this does nothing.
     */
    public void retry() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public int getCurrentPosition() {
        // This row does not report a scroll position, so 0 is always returned.
        return 0;
    }

    /**
     * When there are at least as many items as the big visible count, the title container takes
     * the free width through weight 1. Otherwise it waits for layout to read the real widths, and
     * if the title fits, fixes the container to the row width minus the "more" button. Example:
     * items of 297 px, 2 items and a 120 px button give 594 - 120 = 474 px. The listener removes
     * itself, so it runs once.
     */
    private void adjustMoreButton(final int carouselItemSize, final int carouselItemsCount) {
        if (carouselItemsCount >= getResources().getInteger(R.integer.catalogue_carousel_visible_items_big_count)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCarouselTitleContainer.getLayoutParams();
            params.weight = 1;
            mCarouselTitleContainer.setLayoutParams(params);
        } else {
            mCarouselTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int carouselTitleWidth = mCarouselTitle.getWidth();
                    int moreButtonTitleWidth = mMoreButton.getWidth();
                    int expWidth = carouselItemSize * carouselItemsCount - moreButtonTitleWidth;

                    if (carouselTitleWidth <= expWidth) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCarouselTitleContainer.getLayoutParams();
                        params.weight = 0;
                        params.width = expWidth;
                        mCarouselTitleContainer.setLayoutParams(params);
                    }

                    mCarouselTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    public void setSeriesLoadedListener(ISeriesLoadedListener seriesLoadedListener) {
        this.mSeriesLoadedListener = seriesLoadedListener;
    }

    /**
     * Passing true re-runs init with search sizing and then clears mBigItems, which init had set.
     * Passing false changes only the flag and leaves the earlier layout in place.
     */
    public void setIsSearchSuggestionsItems(boolean isSearchSuggestionsItems) {
        mSearchSuggestionsItems = isSearchSuggestionsItems;

        if(mSearchSuggestionsItems) {
            init();
            mBigItems = false;
        }
    }

    /**
     * Returns null before the first setSeries and after setLoading or setError; setLoaded can
     * change that.
     */
    public ArrayList<Series> getCarouselSeries() {
        if(mIsSeriesLoaded) {
            return mCarouselSeries;
        } else {
            return null;
        }
    }

    /**
     * Receives whether the list is empty after filtering.
     */
    public interface ISeriesLoadedListener {
        void onSeriesLoaded(boolean isEmpty);
    }

    public interface ISearchSuggestionsSubscriptionButtonClickListener {
        void onClick(View view);
    }
}
