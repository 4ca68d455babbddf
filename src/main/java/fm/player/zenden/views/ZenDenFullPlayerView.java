/*
 * Builds the full-screen player for the ZenDen sounds feature, a layout-inflated frame whose child
 * views are bound once in onFinishInflate. It lays out the views and leaves all decisions to its
 * caller: titles, click listeners, icon tint and the play or pause state are pushed in through the
 * public setters. Every state setter funnels into setPlayingAndPlayed, so the play/pause button is
 * the only widget whose look depends on playback. After inflation, the content container gets a
 * top margin equal to the status bar height, which is delivered through a callback.
 */
package fm.player.zenden.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ZenDenFullPlayerViewBinding;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;

public class ZenDenFullPlayerView extends FrameLayout {

    /**
     * Its top margin is set from the status bar height, so it must sit in a FrameLayout for the
     * cast in setContentTopMargin to hold.
     */
    View mContentContainer;

    View mClose;

    View mSleepTimer;

    TextView mSleepTimerTitle;

    TextView mTitle;

    PlayPauseProgressButton mPlayPauseProgressBtn;

    TextView mPreviousTitle;

    View mPreviousBtn;

    TextView mNextTitle;

    View mNextBtn;

    
    public ZenDenFullPlayerView(Context context) {
        super(context);
    }

    public ZenDenFullPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenDenFullPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only when the view is inflated from XML with its children, so a view built through the
     * constructors alone never gets its fields bound.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(ZenDenFullPlayerViewBinding.bind(this));
        afterViews();
    }

    private void bindViews(ZenDenFullPlayerViewBinding binding) {
        mContentContainer = binding.contentContainer;
        mClose = binding.close;
        mSleepTimer = binding.sleepTimer;
        mSleepTimerTitle = binding.sleepTimerTitle;
        mTitle = binding.title;
        mPlayPauseProgressBtn = binding.playPause;
        mPreviousTitle = binding.previousTitle;
        mPreviousBtn = binding.previous;
        mNextTitle = binding.nextTitle;
        mNextBtn = binding.next;
    }

    private void afterViews() {
        // The context must be an Activity or this cast throws. The margin is applied whenever the
        // callback fires, which pushes the content below the status bar.
        UiUtils.getStatusBarHeight((Activity) getContext(), statusBarHeight -> setContentTopMargin(statusBarHeight));

        // The button sits on a plain white circle. setViewBackgroundColor tints its glyphs with
        // the screen colour, so they read as cut-outs of the background.
        mPlayPauseProgressBtn.setIsAnimatedPlayPauseDrawable(false);
        mPlayPauseProgressBtn.setCircleFillColor(Color.WHITE);

        // The heavier app font is applied to the four text views only in landscape, and only when
        // Typefaces returns a font. Otherwise the layout's own font stays.
        if (getResources().getBoolean(R.bool.is_landscape)) {
            Typeface font = Typefaces.getAppFontBlack(getContext());
            if(font != null) {
                mSleepTimerTitle.setTypeface(font);
                mTitle.setTypeface(font);
                mPreviousTitle.setTypeface(font);
                mNextTitle.setTypeface(font);
            }
        }
    }

    /**
     * Only isCaching decides the result. Caching shows the button as not playing, and anything
     * else shows it as playing, the same as setStatePlaying.
     */
    public void setStatePreparing(boolean isCaching, boolean isBuffering) {
        if (isCaching) {
            setPlayingAndPlayed(false, false, false);
            return;
        }
        setPlayingAndPlayed(true, false, false);
    }

    public void setStatePlaying() {
        setPlayingAndPlayed(true, false, false);
    }

    public void setStatePaused() {
        setPlayingAndPlayed(false, false, false);
    }

    public void setStateFinished() {
        setPlayingAndPlayed(false, false, false);
    }
    
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSleepTimerClickListener(View.OnClickListener listener) {
        mSleepTimer.setOnClickListener(listener);
    }

    public void setPlayButtonClickListener(View.OnClickListener listener) {
        mPlayPauseProgressBtn.setOnClickListener(listener);
    }

    /**
     * The last two flags are false in every call within this class. Only a caller going directly
     * through this method can set them.
     */
    public void setPlayingAndPlayed(boolean isPlaying, boolean isPlayed, boolean canShowActualPlayBtn) {
        mPlayPauseProgressBtn.setPlayingAndPlayed(isPlaying, isPlayed, canShowActualPlayBtn);
    }

    /**
     * Takes a single boolean: true gives setStatePlaying, false gives setStatePaused.
     */
    public void showPlaying(boolean isPlaying) {
        if (isPlaying) {
            setStatePlaying();
        } else {
            setStatePaused();
        }
    }

    public void setPreviousTitle(String previousTitle) {
        mPreviousTitle.setText(previousTitle);
    }

    public void setPreviousClickListener(View.OnClickListener listener) {
        mPreviousBtn.setOnClickListener(listener);
    }

    public void setNextTitle(String nextTitle) {
        mNextTitle.setText(nextTitle);
    }

    public void setNextClickListener(View.OnClickListener listener) {
        mNextBtn.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    /**
     * Rebuilds both drawables on each call, tinted with the given colour, and swaps them into the
     * button together.
     */
    public void setViewBackgroundColor(int backgroundColor) {
        mPlayPauseProgressBtn.setPlayPauseDrawable(
                ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, backgroundColor),
                ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, backgroundColor));
    }

    /**
     * Reuses the existing LayoutParams object and reassigns it, so the change takes effect with a
     * new layout pass.
     */
    private void setContentTopMargin(int contentTopMargin) {
        FrameLayout.LayoutParams lp = (LayoutParams) mContentContainer.getLayoutParams();
        lp.topMargin = contentTopMargin;
        mContentContainer.setLayoutParams(lp);
    }
}
