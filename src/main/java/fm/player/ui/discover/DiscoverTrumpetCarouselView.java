/*
 * Wraps a bound TrumpetCarouselView, passes "home" to it through setPlacement and supplies style callbacks
 * for its title container, icon, title and item list. Playback is driven from several places: it
 * resumes when attached to a window and pauses when detached. It also pauses or resumes on
 * fullscreen-player expansion, on bottom-navigation tab changes and on discover screen pause and
 * resume events. Registration with EventBus.getDefault() happens on attach and is undone on detach, and a flag
 * keeps that pairing balanced. resumeCarousel also requires the view to be attached, so no event
 * can restart the carousel while it is off screen.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import fm.player.databinding.DiscoverTrumpetCarouselBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;

public class DiscoverTrumpetCarouselView extends FrameLayout {

    /**
     * Null until onFinishInflate binds it; pause and resume null-check it, so events arriving
     * earlier do nothing.
     */
    TrumpetCarouselView mTrumpetCarouselView;

    /**
     * Stops repeated attach or detach calls from registering or unregistering this view twice.
     */
    private boolean mEventBusRegistered;

    /**
     * Main-looper handler, so the delayed resume posted from onEvent always runs on the UI thread.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());

    public DiscoverTrumpetCarouselView(Context context) {
        super(context);
    }

    public DiscoverTrumpetCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverTrumpetCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverTrumpetCarouselBinding discoverTrumpetCardBinding) {
        mTrumpetCarouselView = discoverTrumpetCardBinding.trumpetCarousel;
    }

    /**
     * Must run after bindViews, as it dereferences mTrumpetCarouselView.
     */
    private void init() {
        mTrumpetCarouselView.setPlacement("home");
        mTrumpetCarouselView.setTitleContainerStyle(v -> this.applyTitleContainerStyle(v));
        mTrumpetCarouselView.setIconStyle(v -> this.applyIconStyle(v));
        mTrumpetCarouselView.setTitleStyle(v -> this.applyTitleStyle(v));
        mTrumpetCarouselView.setCarouselStyle(v -> this.applyCarouselStyle(v));
    }

    private Unit applyTitleContainerStyle(LinearLayout containerView) {
        containerView.setPaddingRelative(
                getResources().getDimensionPixelSize(R.dimen.discover_default_padding),
                getResources().getDimensionPixelSize(R.dimen.discover_section_title_container_padding_top),
                getResources().getDimensionPixelSize(R.dimen.discover_default_padding),
                UiUtils.dpToPx(getContext(), 10f)
        );
        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), containerView, false);
        // Style callbacks have to return Unit, and none of them produce a value, so each returns
        // null.
        return null;
    }

    private static Unit applyImageStyle(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width wraps while height is pinned to 24 dp, so FIT_CENTER scales each image to that
        // height.
        imageView.getLayoutParams().height = UiUtils.dpToPx(imageView.getContext(), 24f);
        return null;
    }

    private Unit applyIconStyle(TrumpetIconView iconView) {
        iconView.setNotificationBadgeEnabled(false);
        // The cast requires the icon's parent to give it margin-capable layout params; otherwise
        // this throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMarginEnd(UiUtils.dpToPx(iconView.getContext(), 6f));
        iconView.setIconColor(ActiveTheme.getBodyText1Color(getContext()));
        // Nested style: the icon's inner ImageView is styled by the static applyImageStyle.
        iconView.setIconStyle(imageView -> applyImageStyle(imageView));
        return null;
    }

    private Unit applyTitleStyle(TextView titleView) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xmedium));
        titleView.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        titleView.setTypeface(Typefaces.getAppFontBold(getContext()));
        return null;
    }

    private Unit applyCarouselStyle(RecyclerView carouselView) {
        carouselView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The start padding is the discover default padding minus this bleed. With a hypothetical
        // 20 dp default, that leaves 6 dp. End padding is kept, top is zeroed and bottom becomes 8
        // dp.
        int bleedPx = UiUtils.dpToPx(getContext(), 14f);
        carouselView.setPaddingRelative(
                getResources().getDimensionPixelSize(R.dimen.discover_default_padding) - bleedPx,
                0,
                carouselView.getPaddingEnd(),
                UiUtils.dpToPx(carouselView.getContext(), 8f)
        );
        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DiscoverTrumpetCarouselBinding discoverTrumpetCardBinding = DiscoverTrumpetCarouselBinding.bind(this);
        bindViews(discoverTrumpetCardBinding);
        // Binding must precede init, which uses the bound carousel.
        init();
    }

    private void pauseCarousel() {
        if (mTrumpetCarouselView != null) {
            // Pausing only checks for null, so it also works during detach, when the view is no
            // longer attached.
            mTrumpetCarouselView.pause();
        }
    }

    private void resumeCarousel() {
        // The attachment check stops detached views from being restarted by bus events or by the
        // delayed resume.
        if (isAttachedToWindow() && mTrumpetCarouselView != null) {
            mTrumpetCarouselView.resume();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!mEventBusRegistered) {
            mEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
        // Resumes on every attach, after registration, so the carousel restarts whenever it comes
        // back on screen.
        resumeCarousel();
    }

    @Override
    public void onDetachedFromWindow() {
        if(mEventBusRegistered) {
            mEventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        // Runs after super.onDetachedFromWindow(); pauseCarousel does not depend on attachment, so
        // the pause still happens.
        pauseCarousel();
    }

    public void onEventMainThread(Events.FullscreenPlayerExpandedEvent event) {
        // Expanded player pauses the carousel; collapsing it resumes it, subject to the attachment
        // check.
        if (event.isExpanded) {
            pauseCarousel();
        } else {
            resumeCarousel();
        }
    }

    public void onEvent(Events.BottomNavigationSelected event) {
        // Tab 0 resumes after 16 ms, about one frame at 60 fps, and the attachment check is
        // re-evaluated when the delayed call runs. Any other tab pauses at once.
        if (event.getTab() == 0) {
            mMainThread.postDelayed(() -> resumeCarousel(), 16);
        } else {
            pauseCarousel();
        }
    }

    public void onEventMainThread(Events.DiscoverScreenPaused event) {
        pauseCarousel();
    }

    public void onEventMainThread(Events.DiscoverScreenResumed event) {
        resumeCarousel();
    }
}
