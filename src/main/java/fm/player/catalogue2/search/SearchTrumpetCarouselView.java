/*
 * Wraps a TrumpetCarouselView that is found by id after inflation and is given the "searchResults"
 * placement and styling callbacks. Window attach and detach, and events about the search screen,
 * drive calls to its h() and i(). Attaching registers this view once with EventBus.getDefault() and tries to
 * resume; detaching unregisters and pauses. The onEventMainThread handlers react to the screen
 * pausing and resuming, the full-screen player expanding, a tab change and the search history
 * view. mIsResumed records whether resumeCarousel or pauseCarousel last got through.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import de.greenrobot.event.EventBus;

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;
import com.torverel.trumpet.ui.icon.TrumpetIconView;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;

public class SearchTrumpetCarouselView extends FrameLayout {
    private static final String TAG = "SearchTrumpetCarousel";

    TrumpetCarouselView mTrumpetCarouselView;
    /**
     * Keeps registration and unregistration paired, so repeated attach or detach calls register or
     * unregister at most once.
     */
    private boolean mEventBusRegistered;
    private boolean mIsResumed = false;

    public SearchTrumpetCarouselView(Context context) {
        super(context);
    }

    public SearchTrumpetCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTrumpetCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding has to come before init, which dereferences the child; mTrumpetCarouselView is null
     * until inflation finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        init();
    }

    private void bindViews() {
        mTrumpetCarouselView = (TrumpetCarouselView) findViewById(R.id.trumpet_carousel);
    }

    public void init() {
        // Each setter gets a callback that receives the child view to style; every callback here
        // returns null.
        mTrumpetCarouselView.setPlacement(getPlacement());
        mTrumpetCarouselView.setTitleContainerStyle(this::styleContainer);
        mTrumpetCarouselView.setIconStyle(this::styleIcon);
        mTrumpetCarouselView.setTitleStyle(this::styleTitle);
        mTrumpetCarouselView.setCarouselStyle(this::styleCarousel);
    }

    /**
     * Start and end padding both come from the shared content padding dimension, with 10dp above
     * and below.
     */
    private Unit styleContainer(LinearLayout container) {
        container.setPaddingRelative(
                getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding),
                UiUtils.dpToPx(getContext(), 10),
                getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding),
                UiUtils.dpToPx(getContext(), 10)
        );

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), container, false);
        return null;
    }

    /**
     * Images keep their aspect ratio inside a fixed 22dp height, and their width wraps the
     * content.
     */
    private static Unit styleImage(ImageView image) {
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.getLayoutParams().height = UiUtils.dpToPx(image.getContext(), 22);
        return null;
    }

    private Unit styleIcon(TrumpetIconView icon) {
        icon.setNotificationBadgeEnabled(false);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMarginEnd(UiUtils.dpToPx(icon.getContext(), 6));

        icon.setIconColor(ActiveTheme.getBodyText1Color(getContext()));
        icon.setIconStyle(SearchTrumpetCarouselView::styleImage);
        return null;
    }

    private Unit styleTitle(TextView title) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xmedium));
        title.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        title.setTypeface(Typefaces.getAppFontBold(getContext()));
        return null;
    }

    /**
     * Start padding is the content padding minus 14dp plus 8dp, so a 16dp content padding would
     * give 10dp in pixels; top is 0, the existing end padding is kept and bottom is 8dp.
     */
    private Unit styleCarousel(RecyclerView carousel) {
        carousel.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Set horizontal padding
        int viewAllPadding = UiUtils.dpToPx(getContext(), 14);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding) - viewAllPadding;
        horizontalPadding += UiUtils.dpToPx(carousel.getContext(), 8);

        carousel.setPaddingRelative(horizontalPadding, 0, carousel.getPaddingEnd(), UiUtils.dpToPx(carousel.getContext(), 8));
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This runs after super, so isAttachedToWindow already reports true and resumeCarousel can
        // pass its check.
        if (!mEventBusRegistered) {
            mEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }

        resumeCarousel("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before super and pauses after it; pauseCarousel does not check attachment,
        // so it still runs once the view is detached.
        if (mEventBusRegistered) {
            mEventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();

        pauseCarousel("onDetachedFromWindow");
    }

    public void onEventMainThread(Events.SearchScreenPaused event) {
        pauseCarousel("SearchScreenPaused");
    }

    public void onEventMainThread(Events.SearchScreenResumed event) {
        resumeCarousel("SearchScreenResumed");
    }

    public void onEventMainThread(Events.FullscreenPlayerExpandedEvent event) {
        if (event.isExpanded) {
            pauseCarousel("FullscreenPlayerExpandedEvent");
        } else {
            resumeCarousel("FullscreenPlayerExpandedEvent");
        }
    }

    /**
     * Pauses only a carousel that is currently resumed, attached and visible, so an already
     * paused, hidden or detached one is left untouched.
     */
    public void onEventMainThread(Events.SearchScreenTabAboutToChange event) {
        if (mIsResumed && isAttachedToWindow() && mTrumpetCarouselView != null && getVisibility() == VISIBLE) {
            pauseCarousel("SearchScreenTabAboutToChange");
        }
    }

    public void onEventMainThread(Events.SearchHistoryViewAboutToBeDisplayed event) {
        if (mIsResumed && isAttachedToWindow() && mTrumpetCarouselView != null && getVisibility() == VISIBLE) {
            pauseCarousel("SearchHistoryViewAboutToBeDisplayed");
        }
    }

    public void pauseCarousel(String reason) {
        if (mTrumpetCarouselView != null) {
            mIsResumed = false;
            mTrumpetCarouselView.pause();
        }
    }

    /**
     * If any check fails, neither mIsResumed nor the child is touched; a hidden view, for example,
     * ignores SearchScreenResumed.
     */
    public void resumeCarousel(String reason) {
        if (isAttachedToWindow() && mTrumpetCarouselView != null && getVisibility() == VISIBLE) {
            mIsResumed = true;
            mTrumpetCarouselView.resume();
        }
    }

    public String getPlacement() {
        return "searchResults";
    }
}
