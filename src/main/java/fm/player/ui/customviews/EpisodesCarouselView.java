/*
 * Shows a horizontally snapping row of episode cards that moves through loading, loaded, empty and
 * error states. After inflation, onFinishInflate binds the child views and init applies the RTL,
 * sizing and padding setup, and every other method relies on that having run. Callers call
 * setLoading or resetCarousel, then setEpisodes or setError. setEpisodes stores the list, notifies
 * the IEpisodesLoadedListener and, when mSetEpisodesImmediately is true, builds the cards through
 * inflateCarousel. mCarouselEpisodes and mIsEpisodesLoaded together decide what
 * getCarouselEpisodes and getEpisodesCount return.
 */
package fm.player.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import fm.player.R;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.Episode;
import fm.player.databinding.EpisodesCarouselBinding;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;

import java.util.ArrayList;

public class EpisodesCarouselView extends LinearLayout {

    private static final String TAG = "EpisodesCarouselView";

    /**
     * Child views are filled by bindViews from onFinishInflate and are null before that, so no
     * public method may run earlier.
     */
    HorizontalScrollViewWithSnap mScrollView;
    LinearLayout mMoreContainer;
    TextView mCarouselTitle;
    LinearLayout mCarouselContainer;
    LinearLayout mLoadErrorContainer;
    LinearLayout mErrorContainer;
    FrameLayout mLoading;
    View mScrollViewGradient;
    private ArrayList<Episode> mCarouselEpisodes;
    /**
     * Cleared by setLoading, setError and resetCarousel, and set by setEpisodes or setLoaded.
     * While it is false, getCarouselEpisodes returns null and getEpisodesCount returns 0, even if
     * a list is stored.
     */
    private boolean mIsEpisodesLoaded;
    /**
     * When false, setEpisodes only records the list and updates visibility without building cards,
     * and the caller must call inflateCarousel itself. setError then leaves the views as they are
     * and does not notify the listener.
     */
    private boolean mSetEpisodesImmediately = true;
    private IEpisodesLoadedListener mEpisodesLoadedListener;
    /**
     * When false, setEpisodes hides the cards and the show-all row even for a non-empty list.
     */
    private boolean mKeepCarouselVisible = true;
    /**
     * Holds the last horizontal offset applied by inflateCarousel. Starting at -1 means the first
     * request, including 0, is always applied, while a repeat of the same offset is skipped.
     * resetCarousel sets it to 0 after scrolling to 0 itself, so a following request for 0 is not
     * applied again.
     */
    private int mLastScrollToPosition = -1;

    public EpisodesCarouselView(Context context) {
        super(context);
    }

    public EpisodesCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodesCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews(EpisodesCarouselBinding binding) {
        mCarouselContainer = binding.carouselEpisodesContainer;
        mLoadErrorContainer = binding.loadErrorContainer;
        mErrorContainer = binding.errorContainer;
        mLoading = binding.loading;
        mMoreContainer = binding.showAllContainer;
        mCarouselTitle = binding.showAllTitle;
        mScrollView = binding.scrollView;
        mScrollViewGradient = binding.scrollViewGradient;
    }

    /**
     * Card width is a share of the display width: 85% for ordinary cards and 90% for the last one.
     * For example, a 1080 px wide display gives round(918.0) = 918 px and round(972.0) = 972 px.
     * The context must be an Activity or the cast fails; the layout editor gets a fixed 100.
     */
    private int getCarouselItemSize(boolean lastItem) {
        if ( isInEditMode() ) {
            return 100;
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return Math.round(displaymetrics.widthPixels * (lastItem ? 0.9f : 0.85f));
    }

    /**
     * Width of the trailing Space after the last card is 2% of the display width, e.g. round(1080
     * * 0.02) = round(21.6) = 22 px. It is 0 in the layout editor.
     */
    private int getCarouselLastPlaceholderItemSize() {
        if ( isInEditMode() ) {
            return 0;
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return Math.round(displaymetrics.widthPixels * 0.02f);
    }

    public void displayCarouselTitle(boolean yes) {
        mCarouselTitle.setVisibility(yes ? VISIBLE : GONE);
    }

    public void displayShowAllContainer(boolean yes) {
        Alog.addLogMessage(TAG, "carousel set visibility - " + yes);
        mMoreContainer.setVisibility(yes ? VISIBLE : GONE);
    }

    /**
     * Returns null while not loaded, even if a list is stored.
     */
    public ArrayList<Episode> getCarouselEpisodes() {
        return mIsEpisodesLoaded ? mCarouselEpisodes : null;
    }

    public int getEpisodesCount() {
        return mIsEpisodesLoaded && mCarouselEpisodes != null ? mCarouselEpisodes.size() : 0;
    }

    public HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    private void init() {

        // Under a supported RTL language the scroll view is forced to LTR, so card order and
        // scroll offsets stay measured from the left. inflateCarousel compensates by scrolling to
        // the right end for offset 0.
        if(LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            mScrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        int carouselItemHeight = getResources().getDimensionPixelSize(R.dimen.episodes_carousel_item_height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, carouselItemHeight);
        mLoadErrorContainer.setLayoutParams(lp);

        mScrollViewGradient.setVisibility(GONE);

        // Sets a provisional 37 dp top padding. setEpisodes replaces it with the measured height
        // of the show-all row once that row is laid out.
        mScrollView.setPadding(0, UiUtils.dpToPx(getContext(), 37), 0, 0);

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mMoreContainer);
    }

    /**
     * Rebuilds the card row from scratch: it removes the old children, adds cards up to the
     * catalogue_carousel_items_count resource and ends with a small Space. A null or empty list
     * returns before any view or scroll change. The widths are computed before that check, so an
     * Activity context is still needed.
     */
    public void inflateCarousel(final ArrayList<Episode> episodes, int scrollToPositionX) {

        final int episodesItemWidth = getCarouselItemSize(false);
        final int lastEpisodeItemWidth = getCarouselItemSize(true);


        int numberOfEpisodes = getResources().getInteger(R.integer.catalogue_carousel_items_count);
        if (episodes == null || episodes.isEmpty()) {
            return;
        }

        int allEpisodesCount = episodes.size();

        int leftMargin = UiUtils.dpToPx(getContext(), 21.0f);
        int rightMargin = UiUtils.dpToPx(getContext(), 12.0f);

        // The card count is the smaller of the resource limit and the list size. For example, a
        // limit of 10 with 4 episodes builds 4 cards, the fourth one wider.
        if (allEpisodesCount < numberOfEpisodes) {
            numberOfEpisodes = allEpisodesCount;
        }

        // The snap scroll view is given the full list size and a step of one card plus the 12 dp
        // gap, so each snap moves exactly one card.
        mScrollView.setMaxItem(allEpisodesCount);
        mScrollView.setItemWidth(episodesItemWidth + rightMargin);

        //scrool to position when data is loaded
        if (scrollToPositionX >= 0 && scrollToPositionX != mLastScrollToPosition) {
            mLastScrollToPosition = scrollToPositionX;
            // With the scroll view forced to LTR, offset 0 in an RTL language means the right end.
            // The 10 ms post lets fullScroll run after the cards, which are only added further
            // down in this call.
            if (scrollToPositionX == 0 && LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {

                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 10);

            } else {
                mScrollView.scrollTo(scrollToPositionX, 0);
            }
        }


        mCarouselContainer.setVisibility(View.VISIBLE);
        mMoreContainer.setVisibility(VISIBLE);
        Alog.addLogMessage(TAG, "carousel set visibility - VISIBLE: " + mCarouselTitle.getText());
        Alog.addLogMessage(TAG, "carousel more button container set visibility - VISIBLE: " + mCarouselTitle.getText());
        mCarouselContainer.removeAllViews();
        Alog.addLogMessage(TAG, "carousel removeAllViews and add " + episodes.size() + " series");

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < numberOfEpisodes; i++) {
            EpisodesCarouselItemView itemView = (EpisodesCarouselItemView) inflater.inflate(R.layout.carousel_episode_item, null, false);
            boolean last = (i + 1 == numberOfEpisodes);
            int width = last ? lastEpisodeItemWidth : episodesItemWidth;
            LinearLayout.LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);

            // The first card is inset 21 dp from the edge and every later card 12 dp from its
            // neighbour. Both the left and start margins are set so the value holds in either
            // layout direction.
            if (i == 0) {
                lp.leftMargin = leftMargin;
                lp.setMarginStart(leftMargin);
            } else {
                lp.leftMargin = rightMargin;
                lp.setMarginStart(rightMargin);
            }

            itemView.setLayoutParams(lp);
            if (episodes.size() > i) {
                itemView.bindEpisode(episodes.get(i));
                mCarouselContainer.addView(itemView);
            }
        }

        // A Space as wide as getCarouselLastPlaceholderItemSize is always appended after the
        // cards, adding scrollable width beyond the last one.
        Space placeholder = new Space(getContext());
        placeholder.setLayoutParams(new LinearLayout.LayoutParams(getCarouselLastPlaceholderItemSize(), LinearLayout.LayoutParams.WRAP_CONTENT));
        mCarouselContainer.addView(placeholder);
    }

    /**
     * True for two or more episodes; 0 or 1 is not enough.
     */
    public boolean isEnoughContentForCarousel(int episodesCount) {
        return episodesCount >= 2;
    }

    public boolean isEpisodesLoaded() {
        return mIsEpisodesLoaded;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding and init must run here, after the XML children exist and before any other method
        // touches the view fields.
        EpisodesCarouselBinding binding = EpisodesCarouselBinding.bind(this);
        bindViews(binding);
        init();
    }

    /**
     * Returns the view to the loading state with an empty row scrolled to the start. It also
     * resets the snap scroll view's own state through reset.
     */
    public void resetCarousel() {
        mCarouselEpisodes = null;
        mCarouselContainer.removeAllViews();
        mScrollView.scrollTo(0, 0);
        mScrollView.reset();
        mLastScrollToPosition = 0;
        setLoading();
    }

    public void setCarouselTitle(String title) {
        mCarouselTitle.setText(title);
    }

    public void setCarouselTitle(int resId) {
        mCarouselTitle.setText(resId);
    }

    /**
     * Marks the carousel as loaded with this list and updates visibility. If an equal list is
     * already stored (element-wise ArrayList equality), it returns at once, with no listener call,
     * padding update or rebuild.
     */
    public void setEpisodes(final ArrayList<Episode> episodes) {

        if(mCarouselEpisodes != null && mCarouselEpisodes.equals(episodes)) {
            return;
        }

        // This layout listener fires once: after the next layout pass it removes itself. If the
        // show-all row then has a positive height, that height becomes the scroll view's top
        // padding, replacing the 37 dp set in init.
        mMoreContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int buttonHeight = mMoreContainer.getHeight();
                mMoreContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if(buttonHeight > 0) {
                    mScrollView.setPadding(0, buttonHeight, 0, 0);
                }
            }
        });

        mLoadErrorContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mCarouselEpisodes = episodes;
        mIsEpisodesLoaded = true;
        mMoreContainer.setVisibility(View.VISIBLE);

        // The listener learns whether the list is empty before the visibility decision below. It
        // is called even when mKeepCarouselVisible hides the cards.
        if(mEpisodesLoadedListener != null) {
            mEpisodesLoadedListener.onEpisodesLoaded(mCarouselEpisodes.isEmpty());
        }

        if(mCarouselEpisodes.isEmpty() || ! mKeepCarouselVisible) {
            mCarouselContainer.setVisibility(View.GONE);
            Alog.addLogMessage(TAG, "carousel set visibility - GONE: ");
            mMoreContainer.setVisibility(View.GONE);
            Alog.addLogMessage(TAG, "carousel more button container set visibility - GONE: " + mCarouselTitle.getText());
        } else {
            mCarouselContainer.setVisibility(View.VISIBLE);
            mMoreContainer.setVisibility(View.VISIBLE);
            Alog.addLogMessage(TAG, "carousel set visibility - VISIBLEeee: ");
            // Builds the cards and scrolls to offset 0. Otherwise the row stays empty until the
            // caller calls inflateCarousel.
            if(mSetEpisodesImmediately) {
                inflateCarousel(episodes, 0);
            }
        }
    }

    public void setEpisodesImmediatelyOnLoad(boolean setEpisodesImmediately) {
        mSetEpisodesImmediately = setEpisodesImmediately;
    }

    public void setEpisodesLoadedListener(IEpisodesLoadedListener episodesLoadedListener) {
        mEpisodesLoadedListener = episodesLoadedListener;
    }

    /**
     * Clears the stored list and loaded flag. Only when episodes are set immediately does it
     * notify the listener as empty and hide the loading indicator and the cards. The visibility of
     * mErrorContainer and mLoadErrorContainer is not changed here.
     */
    public void setError() {
        mCarouselEpisodes = null;
        mIsEpisodesLoaded = false;

        if(mSetEpisodesImmediately) {
            if(mEpisodesLoadedListener != null) {
                mEpisodesLoadedListener.onEpisodesLoaded(true);
            }

            mLoading.setVisibility(View.GONE);
            mCarouselContainer.setVisibility(View.GONE);
        }
    }

    public void setKeepCarouselVisible(boolean keepVisible) {
        mKeepCarouselVisible = keepVisible;
    }

    /**
     * Only flips the loaded flag; views are unchanged and the stored list is kept.
     */
    public void setLoaded(boolean loaded) {
        mIsEpisodesLoaded = loaded;

    }

    /**
     * Shows the load/error area and hides the cards. The show-all row becomes INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    public void setLoading() {
        mCarouselEpisodes = null;
        mIsEpisodesLoaded = false;

        mLoadErrorContainer.setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mCarouselContainer.setVisibility(View.GONE);
        mMoreContainer.setVisibility(View.INVISIBLE);
    }

    public void setMoreOnClickListener(OnClickListener l) {
        mMoreContainer.setOnClickListener(l);
    }

    /**
     * Called from setEpisodes with whether the list is empty, and from setError with true when
     * episodes are set immediately.
     */
    public interface IEpisodesLoadedListener {

        void onEpisodesLoaded(boolean isEmpty);
    }
}
