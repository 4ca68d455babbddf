/*
 * Search-history version of the trumpet carousel. It reports "searchHistory" as its placement,
 * restyles the title row and the carousel padding during init, and pauses or resumes playback as
 * the full search history view appears or hides. The overridden handlers for the screen-display
 * and tab-change events have empty bodies, so those events trigger nothing here.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class SearchHistoryTrumpetCarouselView extends SearchTrumpetCarouselView {

    private static final String TAG = "SearchTrumpetCarousel";


    public SearchHistoryTrumpetCarouselView(Context context) {
        super(context);
    }

    public SearchHistoryTrumpetCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryTrumpetCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returned to the base class as this carousel's placement string.
     */
    @Override
    public String getPlacement() {
        return "searchHistory";
    }

    @Override
    public void onEventMainThread(Events.SearchHistoryViewAboutToBeDisplayed event) {
    }

    @Override
    public void onEventMainThread(Events.SearchScreenTabAboutToChange event) {
    }

    /**
     * Pauses while the full search history view is visible and resumes once it is hidden; each
     * call passes a string describing why.
     */
    public void onEventMainThread(Events.FullSearchHistoryViewVisibilityChanged event) {
        if (event.isVisible) {
            pauseCarousel("FullSearchHistoryViewVisibilityChanged: VISIBLE");
        } else {
            resumeCarousel("FullSearchHistoryViewVisibilityChanged: NOT VISIBLE");
        }
    }

    @Override
    public void init() {
        // Runs first, so the base setup is done before the styles below are applied to
        // mTrumpetCarouselView.
        super.init();

        mTrumpetCarouselView.setTitleContainerStyle(view -> {
            // Keeps start, top and bottom padding and sets only the end padding, to 16dp.
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), UiUtils.dpToPx(getContext(), 16.0F), view.getPaddingBottom());
            // The style callbacks expect a return value, and there is nothing to return.
            return null;
        });

        // Title gets a 16dp arrow at its end
        mTrumpetCarouselView.setTitleStyle(view -> {
            Drawable coloredVectorDrawable = ImageUtils.getColoredVectorDrawable(view.getContext(),
                    R.drawable.ic_keyboard_arrow_right, ActiveTheme.getBodyText1Color(view.getContext()));
            coloredVectorDrawable.setBounds(0, 0, UiUtils.dpToPx(view.getContext(), 16.0F),
                    UiUtils.dpToPx(view.getContext(), 16.0F));
            view.setCompoundDrawables(null, null, coloredVectorDrawable, null);
            return null;
        });

        mTrumpetCarouselView.setCarouselStyle(recyclerView -> {
            int paddingAdjustment = UiUtils.dpToPx(getContext(), 14.0F);
            // Start padding is the main content padding minus 14dp; if that dimension were 16dp,
            // the start padding would be 2dp. Top padding is forced to 0, and end and bottom keep
            // their values.
            recyclerView.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding) - paddingAdjustment, 0, recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
            return null;
        });
    }
}
