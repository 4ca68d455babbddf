/*
 * Shows a card offering automatic subscription downloads with a yes action and a no action,
 * applies the chosen download setting, then collapses itself out of the layout. Both actions end
 * in hideAll, which animates the view's height to zero, hides it and passes
 * AutomaticSubscriptionsHideDownloadOption to EventBus.getDefault().post. mAnimationRunning keeps a second tap from
 * starting another collapse. setShowDownloadsContainer decides whether the download choice is
 * offered, and gotIt writes a download setting only when it is.
 */
package fm.player.ui.customviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.ViewAutomaticSubscriptionsInfoBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.PrefUtils;


public class AutomaticSubscriptionsView extends LinearLayout {
    private static final String TAG = AutomaticSubscriptionsView.class.getSimpleName();
    View mContainerStyleLetsGo;
    View mLetsGo;
    /**
     * This is true from the start of the animation until its end, and gotIt, downloadingNo and
     * hideAll return early while it is set.
     */
    private boolean mAnimationRunning = false;


    public AutomaticSubscriptionsView(Context context) {
        super(context);
        init(context);
    }

    public AutomaticSubscriptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutomaticSubscriptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        ViewAutomaticSubscriptionsInfoBinding viewAutomaticSubscriptionsInfoBinding = ViewAutomaticSubscriptionsInfoBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(viewAutomaticSubscriptionsInfoBinding);

        // Tints the pill background with the green colour resource.
        mLetsGo.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, getResources().getColor(R.color.green_playstore_new)));
    }

    private void bindViews(ViewAutomaticSubscriptionsInfoBinding viewAutomaticSubscriptionsInfoBinding) {
        mContainerStyleLetsGo = viewAutomaticSubscriptionsInfoBinding.styleLetsGo;
        mLetsGo = viewAutomaticSubscriptionsInfoBinding.subscriptionsAutomaticLetsGo;
        viewAutomaticSubscriptionsInfoBinding.subscriptionsAutomaticLetsGoAllowDownloadingNo.setOnClickListener(DebouncingOnClickListener.wrap(this::onDownloadingNoClick));
        viewAutomaticSubscriptionsInfoBinding.subscriptionsAutomaticLetsGo.setOnClickListener(DebouncingOnClickListener.wrap(this::onGotItClick));
    }

    private void onGotItClick(View view) {
        gotIt();
    }

    private void onDownloadingNoClick(View view) {
        downloadingNo();
    }

    /**
     * Sets download subscriptions to 0 and saves before passing DownloadSettingsChangeEvent to
     * EventBus.getDefault().post, so the saved value is already stored when the event is passed. Then it collapses
     * the card, records the allow-downloading dismissal and turns off the info card preference.
     */
    public void downloadingNo() {
        if (mAnimationRunning) {
            return;
        }
        Settings.getInstance(getContext()).setDownloadSubscriptions(0);
        Settings.getInstance(getContext()).save();
        EventBus.getDefault().post(new Events.DownloadSettingsChangeEvent());

        hideAll();
        PrefUtils.setDismissAllowDownloading(getContext());
        PrefUtils.setShowSubscriptionsDownloadInfoCard(getContext(), false);
    }

    /**
     * Writes setting 2 only while the download container is visible. If
     * setShowDownloadsContainer(false) hid it, the setting is left as is, but the event is still
     * passed and both dismissals are recorded.
     */
    public void gotIt() {
        if (mAnimationRunning) {
            return;
        }
        if (mContainerStyleLetsGo.getVisibility() == VISIBLE) {
            Settings.getInstance(getContext()).setDownloadSubscriptions(2);
            Settings.getInstance(getContext()).save();
        }
        EventBus.getDefault().post(new Events.DownloadSettingsChangeEvent());

        hideAll();
        PrefUtils.setDismissAllowDownloading(getContext());
        PrefUtils.setDismissKeepSubscriptions(getContext());
        PrefUtils.setShowSubscriptionsDownloadInfoCard(getContext(), false);
    }

    private void hideAll() {

        if (mAnimationRunning) {
            return;
        }

        // Collapses from the current measured height to 0 over 250 ms.
        int startingHeight = getHeight();
        int endingHeight = 0;
        ValueAnimator heightValueAnimator = ValueAnimator.ofInt(startingHeight, endingHeight);
        // The container's layout params must be FrameLayout.LayoutParams, or this cast throws. Its
        // height is pinned to the starting height so its content keeps its size as the outer view
        // shrinks. It is scaled from its top edge instead.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainerStyleLetsGo.getLayoutParams();
        params.height = startingHeight;
        mContainerStyleLetsGo.setLayoutParams(params);
        mContainerStyleLetsGo.setPivotX(0.5f);
        mContainerStyleLetsGo.setPivotY(0f);
        final int finalStartingHeight = startingHeight;
        heightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The scale follows the fraction of height left. For example, with a start of 200
                // px, an animated value of 50 gives scaleY 0.25 and a layout height of 50.
                float percentage = ((float) ((int) animation.getAnimatedValue()) / (float) finalStartingHeight);
                mContainerStyleLetsGo.setScaleY(percentage);
                getLayoutParams().height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        heightValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the height reaches 0, the view is set GONE, the guard is released and
                // AutomaticSubscriptionsHideDownloadOption is passed to EventBus.getDefault().post.
                setVisibility(GONE);
                mAnimationRunning = false;
                EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideDownloadOption());

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightValueAnimator.setDuration(250);
        heightValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heightValueAnimator.start();
    }

    public void setShowDownloadsContainer(boolean showDownloadsContainer) {
        // gotIt checks this container's visibility before it writes the download setting.
        mContainerStyleLetsGo.setVisibility(showDownloadsContainer ? VISIBLE : GONE);
    }
}
