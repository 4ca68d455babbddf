/*
 * Renders one episode as a compact player bar and turns taps on it into playback commands. The
 * presenter pushes titles, colors, images and progress in through the PlayerView methods.
 * Event-bus handlers, registered while the view is attached, deliver playback state, progress,
 * download and jump-length changes, and each handler filters events by comparing episode ids with
 * the episode shown here. User actions go to the PlaybackHelper singleton, except seek-bar drags,
 * which are routed through the separately set controller. setEpisodeHelper has to come before most
 * other calls, because those calls dereference the helper and use it to choose between the normal
 * layout and the zen-den layout.
 */
package fm.player.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Chapter;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.ProtectedSeekBar;
import fm.player.ui.drawable.RewindForwardDrawable;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.PlayerDisplayTimeDialogFragment;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;


/**
 * Acts as both sides of the player contract: as PlayerView it receives display updates, and as
 * PlayerController it forwards user actions. Many interface methods are intentionally empty
 * because the compact bar has nowhere to show that data.
 */
public class MiniPlayerViewItem extends RelativeLayout implements PlayerController, PlayerView {

    private static final String TAG = "MiniPlayerViewItem";

    LinearLayout mMiniControls;
    ImageView mBackgroundImageOverlay;
    PlayPauseProgressButton mMiniPlayPause;
    View mMiniThumbnailContainer;
    /**
     * Every use is null-checked, so the layout is allowed to omit this bar.
     */
    public ProtectedSeekBar mMiniProgressBar;
    ImageViewTextPlaceholder mMiniImage;
    public ImageView mChromecastWatermark;
    public ImageView mMiniBuffer;
    TextView mMiniTime;
    /**
     * Optional view as well; when it is absent, showPlayingDownloaded places the wifi icon on the
     * title as a compound drawable instead.
     */
    ImageViewTintBodyText2Color mPlayTypeIcon;
    ImageViewTintBodyText2Color mSleepTimerIcon;
    public ImageViewTintAccentColor mMiniRewind;
    public ImageViewTintAccentColor mMiniForward;
    public ImageViewTintAccentColor mMiniNext;
    View mTitleContainer;
    public TextView mMiniTitle;
    public ImageViewTintAccentColor mMiniPrevious;
    ImageViewTintBodyText1Color mOverflowMenuBtn;

    View mZenDenSleepTimerBtn;
    View mMainContentContainer;
    AnimationDrawable mMiniBufferAnimation;
    /**
     * Receives the seek-bar drag callbacks. The listener calls it without a null check, so
     * setController must run before the user can touch the bar.
     */
    PlayerController mController;
    /**
     * Supplies progress-to-time conversion and the active audio effects, and opens dialogs.
     * initUi, setProgressTime callers and the click handlers dereference it, so it must be set
     * first.
     */
    PlayerPresenter mPresenter;
    /**
     * True from the start of a seek-bar touch until its release; while it is set, setProgressTime
     * leaves the bar position alone so playback updates do not pull the thumb away from the
     * finger.
     */
    private boolean mIsSeekingManually;

    /**
     * The episode this item displays. Set through setEpisodeHelper, compared against incoming
     * events, and read by isZenDen to pick the layout.
     */
    private EpisodeHelper mEpisodeHelper;

    /**
     * Background color of the bar, taken either from the series artwork or from the theme. It is
     * reused for the play button fill, the seek track and a darker image placeholder.
     */
    private int mColor;
    /**
     * Read by the seek bar's value transformer every time it formats a bubble, so setSeriesColor
     * updates this field rather than only the bar itself.
     */
    private int mSeekBarThumbColor = Color.WHITE;
    private int mSeekBarIndicatorColor;
    /**
     * Pixel sizes read once in onFinishInflate and applied only when invalidateUiForEpisode
     * switches to the zen-den layout.
     */
    private int mZenDenPlayButtonMarginRight;
    private int mZenDenTitleMarginLeft;
    /**
     * Created in onFinishInflate and never in edit mode, which is why setRewindDuration and
     * setForwardDuration null-check them.
     */
    protected RewindForwardDrawable mRewindDrawable, mForwardDrawable;
    /**
     * Prevents registering or unregistering twice when attach and detach callbacks repeat.
     */
    boolean eventBusRegistered;

    public MiniPlayerViewItem(Context context) {
        super(context);
    }

    public MiniPlayerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(PlayerController controller) {
        this.mController = controller;
    }

    /**
     * Runs at the end of onFinishInflate, after the views are bound. The cast to AnimationDrawable
     * reads the background that was set just before it, so the two buffer lines must stay in this
     * order.
     */
    public void afterViews() {

        if (getResources().getBoolean(R.bool.mini_player_prev_visible)) {
            mMiniPrevious.setVisibility(VISIBLE);
            mMiniNext.setVisibility(VISIBLE);
        }

        mMiniPlayPause.setIsAnimatedPlayPauseDrawable(false);

        mMiniBuffer.setBackgroundResource(R.drawable.buffer_animation);
        mMiniBufferAnimation = (AnimationDrawable) mMiniBuffer.getBackground();

        if (mMiniProgressBar != null) {
            mMiniProgressBar.setOnProgressChangeListener(progressBarListener);
            // Because useStringTransform returns true, the bubble shows transformToString's text
            // and the integer from transform is not what gets displayed.
            mMiniProgressBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    return 0;
                }

                @Override
                public boolean useStringTransform() {
                    return true;
                }

                @Override
                public String transformToString(int value) {
                    // At value 100 the indicator turns gray_9; any other value restores
                    // mSeekBarIndicatorColor. For example, dragging to 100 and back to 99 switches
                    // gray and then the accent again.
                    if (value == 100) {
                        mMiniProgressBar.setThumbColor(mSeekBarThumbColor, getResources().getColor(R.color.gray_9));
                    } else {
                        mMiniProgressBar.setThumbColor(mSeekBarThumbColor, mSeekBarIndicatorColor);
                    }
                    // The presenter maps the drag percentage to a clock string; without a
                    // presenter the bubble shows the timer for 0 ms.
                    String seekToTime = mPresenter != null
                            ? mPresenter.progressToTime(value)
                            : ProgressUtils.milliSecondsToTimer(0L);
                    return seekToTime;
                }

            });
        }
    }

    /**
     * Seeds the bar from the helper's stored position before any playback event arrives. It then
     * asks the bus for the current playback state, so the play/pause look is set later by onEvent.
     * Note that mEpisodeHelper is dereferenced after the null-checked block as well.
     */
    public void initUi() {
        if (mEpisodeHelper != null) {
            int currentPosition = mEpisodeHelper.currentPosition;
            int durationMilliSeconds = mEpisodeHelper.duration;
            int progress = ProgressUtils.getProgressPercentage(currentPosition, durationMilliSeconds);

            int startAt = mEpisodeHelper.startAt;
            // The user's preferred speed is used only for episodes that allow speed changes;
            // otherwise the speed-adjusted remaining time is computed at 1x.
            float currentPlaybackSpeed = 1;
            if (mEpisodeHelper.isSpeedAllowed()) {
                currentPlaybackSpeed = PrefUtils.getPlaybackSpeedUserPreferred(getContext());
            }

            // Time and bar are refreshed only while the position is before the end. For example, a
            // position of 30000 ms with a duration of 120000 ms passes a remaining time of 90000
            // ms to the formatter, whereas a position of 120000 ms changes nothing.
            if (currentPosition < durationMilliSeconds) {
                String currentTime = ProgressUtils.milliSecondsToTimer(currentPosition);
                String timeRemaining = ProgressUtils.milliSecondsToTimer(durationMilliSeconds - currentPosition);
                String timeRemainingSpeedAdjusted = ProgressUtils.milliSecondsToTimer(durationMilliSeconds - currentPosition, currentPlaybackSpeed);

                String episodeTitle = mEpisodeHelper.getEpisodeTitle();
                // The speed argument comes from the presenter's active audio effects, not from the
                // preference read above; that preference only affects the speed-adjusted string.
                setProgressTime(
                        progress, currentTime, timeRemaining, timeRemainingSpeedAdjusted, 
                        mPresenter.getActiveAudioEffects() != null ? mPresenter.getActiveAudioEffects().speed : 1,
                        durationMilliSeconds, currentPosition / 1000);
            }

            showPlayingDownloaded(mEpisodeHelper.isStoredLocaly());

            if (mEpisodeHelper.isGenericPlayerAudio()) {
                resetMiniImage();
            }
        }

        // Requests a fresh playback state event instead of reading the state directly; the reply
        // reaches onEvent.
        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());
        // Hides the sleep icon; the SleepTimerChanged post at the end lets a running timer show it
        // again.
        showHideRemainingSleepTime(false);
        setRewindDuration(Settings.getInstance(getContext()).playback().getJumpBackDuration());
        setForwardDuration(Settings.getInstance(getContext()).playback().getJumpForwardDuration());
        // Shows the playing look only if the service is playing and its episode id equals this
        // item's, so items for other episodes always start paused.
        showPlaying(PlaybackService.isPlaying() && mEpisodeHelper.getEpisodeId().equals(PlaybackService.getPlayingEpisodeId()));
        updateChromecastStatus();

        EventBus.getDefault().post(new Events.SleepTimerChanged());
    }

    private int durationMs() {
        return mEpisodeHelper.duration;
    }

    /**
     * Whether the playback service is currently on this item's episode; seekTo, rewind and forward
     * start this episode first when it is not.
     */
    private boolean isSameEpisode() {
        return mEpisodeHelper.getEpisodeId().equals(PlaybackService.getPlayingEpisodeId());
    }

    /**
     * Outside zen-den the seek bar becomes visible again; in zen-den it stays hidden, because
     * invalidateUiForEpisode hid it.
     */
    private void hideBuffering() {
        mMiniBuffer.setVisibility(View.GONE);
        mMiniBufferAnimation.stop();

        if (mMiniProgressBar != null && !isZenDen()) {
            mMiniProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the seek bar keeps its layout space while the spinner is
     * shown.
     */
    private void showBuffering() {
        mMiniBuffer.setVisibility(View.VISIBLE);
        mMiniBufferAnimation.start();

        if (mMiniProgressBar != null) {
            mMiniProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created with the looper of the constructing thread. It carries only the delayed spinner,
     * which every final state change and detach removes.
     */
    Handler mHandler = new Handler();
    /**
     * Scheduled by setStatePreparing when resetToZero is false. It fires only if no playing,
     * paused or finished state arrives within the delay.
     */
    private Runnable mDelayedLoadingSpinner = new Runnable() {
        @Override
        public void run() {
            // Delay from setting STATE_PREPARING to STATE_PLAYING (1 second)
            // was elapsed without player changing state, show loading
            showBuffering();
        }
    };

    @Override
    public void showVideo(boolean playVideo, String errorMessage) {
    }

    @Override
    public void hideSpeedController() {
    }

    @Override
    public void hideSleepController() {
    }

    @Override
    public VideoPlayerView getVideoView() {
        return null;
    }

    @Override
    public void setAudioEffects(boolean enabled, boolean boostVolume, boolean skipSilence) {
    }

    @Override
    public void showHideRemainingSleepTime(boolean show) {
        // The zen-den layout never shows the sleep icon.
        if (!isZenDen()) {
            mSleepTimerIcon.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setCurrentTime(String time) {
        mMiniTime.setText(time);
    }

    /**
     * Called during a drag to preview the target time: the percentage is turned into milliseconds
     * using this episode's duration, and then into a clock string.
     */
    @Override
    public void setSeekToTime(int progress) {
        int currentMs = ProgressUtils.progressToTimer(progress, durationMs());
        String currentTime = ProgressUtils.milliSecondsToTimer(currentMs);
        setCurrentTime(currentTime);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setSeriesColor(String seriesId, String seriesImageUrl, String defaultSeriesImageUrl) {
        // In zen-den all three text and icon colors are white; otherwise each comes from the
        // theme's mini-player palette.
        int accentColor;
        int primaryColor;
        int secondaryColor;

        if (isZenDen()) {
            accentColor =  Color.WHITE;
        } else {
            accentColor = ActiveTheme.getMiniPlayerAccentColor(getContext());
        }

        if (isZenDen()) {
            primaryColor =  Color.WHITE;
        } else {
            primaryColor = ActiveTheme.getMiniPlayerBodyText1Color(getContext());
        }

        if (isZenDen()) {
            secondaryColor = Color.WHITE;
        } else {
            secondaryColor = ActiveTheme.getMiniPlayerBodyText2Color(getContext());
        }

        // With series coloring on, the color comes from the artwork. If white content would not
        // contrast against it, ColorUtils.darker is applied once.
        if (ActiveTheme.isMiniPlayerUseSeriesColor(getContext())) {
            mColor = ColorUtils.getColor(getContext(), seriesImageUrl, defaultSeriesImageUrl);

            // The color is too light for white content, so use a darker version of it.
            if (!ColorUtils.isEnoughContrast(Color.WHITE, mColor)) {
                mColor = ColorUtils.darker(mColor);
            }
        } else {
            mColor = ActiveTheme.getMiniPlayerColor(getContext());
        }

        mMiniTitle.setTextColor(primaryColor);

        mMiniTime.setTextColor(secondaryColor);

        if (mPlayTypeIcon != null) {
            mPlayTypeIcon.tint(secondaryColor);
        }
        mSleepTimerIcon.tint(secondaryColor);

        mMiniPrevious.tint(accentColor);
        mMiniNext.tint(accentColor);

        setJumpButtonsColor(accentColor);

        // 0 as an ARGB int is fully transparent, so in zen-den the play button has no fill and no
        // shadow below.
        int accentColorMiniPlayPauseBackground = 0;
        if (!isZenDen()) {
            accentColorMiniPlayPauseBackground = mColor;
        }
        mMiniPlayPause.setCircleFillAndRingColor(accentColorMiniPlayPauseBackground, accentColor);

        Drawable playDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, accentColor);
        Drawable pauseDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, accentColor);
        mMiniPlayPause.setPlayPauseDrawable(playDrawable,pauseDrawable);

        int shadowColor = 0;
        if (!isZenDen()) {
            shadowColor = accentColor;
        }
        mMiniPlayPause.showShadow(shadowColor, 0.2f, UiUtils.dpToPx(getContext(), 4), UiUtils.dpToPx(getContext(), 3),false);
        mOverflowMenuBtn.tint(primaryColor);
        mMainContentContainer.setBackgroundColor(mColor);

        // The placeholder is one step darker than the bar, so it stays distinguishable against the
        // background.
        mMiniImage.setPlaceholderColor(ColorUtils.darker(mColor));

        // The seek bar is styled only outside zen-den. When the accent is white, the indicator
        // takes mColor instead; for example, a white accent on a dark blue bar gives a dark blue
        // indicator.
        if (mMiniProgressBar != null && !isZenDen()) {
            mSeekBarThumbColor = accentColor;
            mSeekBarIndicatorColor = accentColor == Color.WHITE ? mColor : accentColor;
            mMiniProgressBar.setTrackBackgroundColor(mColor);
            mMiniProgressBar.setScrubberColor(accentColor);
            mMiniProgressBar.setThumbColor(mSeekBarThumbColor, mSeekBarIndicatorColor);
            
            // mini player color too light
            if (!ColorUtils.isEnoughContrast(Color.WHITE, mColor)) {
                mMiniProgressBar.setTrackColor(Color.WHITE);
                mMiniProgressBar.setTrackGradient(getResources().getColor(R.color.mini_player_scrubber_track_gradient_start_color_dark), getResources().getColor(R.color.mini_player_scrubber_track_gradient_end_color_dark));
                mMiniProgressBar.setScrubberSecondaryColor(getResources().getColor(R.color.mini_player_scrubber_secondary_progress_color_dark));
            }
        }
    }

    /**
     * Zen-den loads the episode artwork into the full background overlay. The normal layout loads
     * it into the thumbnail, using the episode image when ImageUtils allows it and the series
     * image otherwise.
     */
    @Override
    public void loadImage(String seriesId, String seriesImageUrl, String seriesImageUrlBase64, String seriesImageUrlSuffix, String episodeId) {
        Alog.addLogMessage(TAG, "load image series: " + seriesId + " seriesImageUrl: " + seriesImageUrl + " seriesImageUrlBase: " + seriesImageUrlBase64 + " imageSuffix: " + seriesImageUrlSuffix + " episodeImageUrl: " + episodeId);

        if (isZenDen()) {
            ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase64, seriesImageUrlSuffix, mBackgroundImageOverlay, null, null, episodeId, true);
        } else {
            // A non-empty seriesId must be numeric, because Integer.valueOf throws
            // NumberFormatException otherwise. A negative id marks the thumbnail as local media.
            mMiniImage.setIsLocalMedia(!TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0);
            if (ImageUtils.canLoadEpisodeImage(episodeId, seriesImageUrl)) {
                ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase64, seriesImageUrlSuffix, mMiniImage, null, null, episodeId);
            } else {
                ImageFetcher.getInstance(getContext()).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase64, seriesImageUrlSuffix, mMiniImage, null);
            }
        }
    }

    @Override
    public void resetSleepAction() {
        mSleepTimerIcon.setVisibility(View.GONE);
    }

    public void actionSleep() {
        // stub
    }

    @Override
    public void resetMiniImage() {
        // Restores the default thumbnail and drops any long-click action that was attached to the
        // thumbnail container.
        mMiniImage.setImageResource(R.drawable.widget_thumbnail_new);
        mMiniThumbnailContainer.setOnLongClickListener(null);
    }

    @Override
    public void setViewPagerToCurrentlyPlayingEpisode(boolean forceScroll, boolean animateScroll) {
        // stub
    }

    @Override
    public void play() {
        // Plays this item's episode, passing "Miniplayer" as the source label.
        PlaybackHelper.getInstance(getContext()).play(mEpisodeHelper, "Miniplayer");
    }

    @Override
    public void previous() {
        PlaybackHelper.getInstance(getContext()).previous(TAG);
    }

    /**
     * Each final state cancels the pending spinner before hiding buffering; otherwise a spinner
     * queued during preparing could appear after playback has settled.
     */
    @Override
    public void setStateFinished() {
        mMiniPlayPause.setPlayingAndPlayed(false, false, false);
        mHandler.removeCallbacks(mDelayedLoadingSpinner);
        hideBuffering();
    }

    @Override
    public void setStatePaused() {
        mMiniPlayPause.setPlayingAndPlayed(false, false, false);
        mHandler.removeCallbacks(mDelayedLoadingSpinner);
        hideBuffering();
    }

    @Override
    public void setStatePlaying() {
        mMiniPlayPause.setPlayingAndPlayed(true, false, false);
        mHandler.removeCallbacks(mDelayedLoadingSpinner);

        hideBuffering();
    }

    /**
     * The button's playing flag is the inverse of autoplay, so autoplay true leaves the button in
     * its paused look.
     */
    @Override
    public void setStatePreparing(boolean autoplay, boolean resetToZero) {
        mMiniPlayPause.setPlayingAndPlayed(!autoplay, false, false);
        
        // Resetting shows the spinner immediately and zeroes the bar and time. It then re-applies
        // the helper's stored position, so a resumed episode jumps back to its saved place.
        if (resetToZero) {
            showBuffering();

            if (mMiniProgressBar != null) {
                mMiniProgressBar.setProgress(0);
                mMiniProgressBar.setSecondaryProgress(0); 
            }

            PlayerStringUtils.createConciseTime(ProgressUtils.milliSecondsToTimer(0L));
            mMiniTime.setText(PlayerStringUtils.createConciseTime(ProgressUtils.milliSecondsToTimer(0L)));

            if (mEpisodeHelper != null) {
                updateProgressFromEpisodeHelper(mEpisodeHelper);
            }
        } else {
            // Without a reset, the spinner appears only after 1000 ms, and only if no later state
            // removes the callback first.
            mHandler.postDelayed(mDelayedLoadingSpinner, 1000);
        }
    }


    @Override
    public void setStateNotPrepared() {

        // Zeroes the bar, buffer and time, but leaves the button and spinner as they are.
        if (mMiniProgressBar != null) {
            mMiniProgressBar.setProgress(0);
            mMiniProgressBar.setSecondaryProgress(0);
        }

        PlayerStringUtils.createConciseTime(ProgressUtils.milliSecondsToTimer(0L));

        mMiniTime.setText(PlayerStringUtils.createConciseTime(ProgressUtils.milliSecondsToTimer(0L)));

    }


    @Override
    public void setSleepTextAndTime(int message, int remainingMinutes) {
    }

    @Override
    public void updateSleepRemainingTime(int remainingMinutes) {
        // Any remaining-time update makes the icon visible (except in zen-den); the minute count
        // itself is not displayed here.
        showHideRemainingSleepTime(true);
    }

    @Override
    public void setIsSubscribed(boolean isSubscribed) {
        // stub
    }

    @Override
    public void seekTo(int positionInProgress) {
        // Starts this episode first when the service is on another one, then seeks using this
        // item's duration to convert the percentage into milliseconds.
        if (!isSameEpisode()) {
            play();
        }
        int positionMillisecondsInProgress = ProgressUtils.progressToTimer(positionInProgress, durationMs());
        PlaybackHelper.getInstance(getContext()).seekTo(positionMillisecondsInProgress);
    }


    @Override
    public void rewind() {
        // Same ordering as seekTo; the jump length is decided inside PlaybackHelper.
        if (!isSameEpisode()) {
            play();
        }
        PlaybackHelper.getInstance(getContext()).rewind();
    }

    @Override
    public void forward() {
        if (!isSameEpisode()) {
            play();
        }
        PlaybackHelper.getInstance(getContext()).forward();
    }

    @Override
    public void next() {
        PlaybackHelper.getInstance(getContext()).next(TAG);
    }

    @Override
    public void pause() {
        PlaybackHelper.getInstance(getContext()).pause();
    }

    @Override
    public void setPresenter(PlayerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSpeedProgress(float playbackSpeed) {
        // stub
    }

    @Override
    public void toggleSpeed() {
        // stub
    }

    @Override
    public void setSpeedAvailable(boolean allowSpeedController, boolean allowBoostController, boolean showSpeedDialog, boolean showSlider) {
        // stub
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // The secondary progress shows how much has been buffered, drawn separately from the play
        // position.
        if (mMiniProgressBar != null) {
            mMiniProgressBar.setSecondaryProgress(bufferProgress);
        }
    }

    @Override
    public void setProgress(int progress) {
        String episodeTitle = mEpisodeHelper.getEpisodeTitle();
        if (mMiniProgressBar != null) {
            mMiniProgressBar.setProgress(progress);
        }
    }

    @Override
    public void setProgressTime(int progress, String currentTime, String timeRemaining, String timeRemainingSpeedAdjusted, float playbackSpeed, int durationMilliSeconds, int currentPositionSeconds) {

        // The display-time setting below decides in every branch, so the value chosen on this line
        // is always replaced.
        String progressTime = PrefUtils.isMiniPlayerShowRemainingTime(getContext()) ? timeRemaining : currentTime;
        PlayerStringUtils.createConciseTime(progressTime);

        int playerDisplayTime = Settings.getInstance(getContext()).display().getPlayerDisplayTime();
        // Setting 1 shows the remaining time, 2 the speed-adjusted remaining time, and any other
        // value the elapsed time. For example, setting 1 with a remaining time of "1:30" passes
        // "1:30" to getRemainingTimeWithNegativeSign.
        switch (playerDisplayTime) {
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING:
                progressTime = timeRemaining;
                break;
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED:
                progressTime = timeRemainingSpeedAdjusted;
                break;
            default:
                progressTime = currentTime;
        }

        boolean isTimeRemaining = playerDisplayTime == DisplaySettings.PlayerDisplayTimeOptions.REMAINING || playerDisplayTime == DisplaySettings.PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED;
        if (isTimeRemaining) {
            progressTime = PlayerStringUtils.getRemainingTimeWithNegativeSign(progressTime);
        }

        mMiniTime.setText(progressTime);

        // While a drag is in progress only the text updates, so the thumb stays where the user
        // holds it.
        if (!mIsSeekingManually) {
            String episodeTitle = mEpisodeHelper.getEpisodeTitle();
            setProgress(progress);
        }
    }

    @Override
    public void setRewindDuration(int duration) {
        if (mRewindDrawable != null) {
            mRewindDrawable.setDuration(duration);
        }
    }

    @Override
    public void setForwardDuration(int duration) {
        if (mForwardDrawable != null) {
            mForwardDrawable.setDuration(duration);
        }
    }

    /**
     * Colors both the image tint and the number text drawn by the jump drawables. Since it
     * dereferences those drawables, it requires onFinishInflate to have run outside edit mode.
     */
    public void setJumpButtonsColor(int color) {
        mMiniRewind.tint(color);
        mRewindDrawable.setTextColor(color);

        mMiniForward.tint(color);
        mForwardDrawable.setTextColor(color);
    }

    @Override
    public void onFinishInflate() {
        // bindViews must run first, because every field is null until then; afterViews must run
        // last, because it uses the bound views.
        super.onFinishInflate();

        bindViews();

        // In the layout editor it stops after binding, skipping Settings access and drawable
        // creation.
        if (isInEditMode()) {
            return;
        }

        // The drawables start with the current jump lengths; later changes arrive through
        // RewindForwardChanged.
        mRewindDrawable = RewindForwardDrawable.newRewindMiniPlayer(getContext(), Settings.getInstance(getContext()).playback().getJumpBackDuration());
        mForwardDrawable = RewindForwardDrawable.newForwardMiniPlayer(getContext(), Settings.getInstance(getContext()).playback().getJumpForwardDuration());
        mMiniRewind.setImageDrawable(mRewindDrawable);
        mMiniForward.setImageDrawable(mForwardDrawable);

        mZenDenPlayButtonMarginRight =  getResources().getDimensionPixelSize(R.dimen.zen_den_full_player_play_pause_margin_right);

        mZenDenTitleMarginLeft =  getResources().getDimensionPixelSize(R.dimen.zen_den_mini_player_title_padding_left);
        // The outline extends the view's bottom by the radius, so only the top corners are visibly
        // rounded. For example, with a radius of 16 on a 300-px-high view, the rounded rect spans
        // 0 to 316 and its lower corners fall outside the view.
        final int roundedCornersRadius = getResources().getDimensionPixelSize(R.dimen.mini_player_rounded_corners_radius);
        mMainContentContainer.setClipToOutline(true);
        mMainContentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int left = 0;
                int top = 0;
                int right = view.getWidth();
                int bottom = view.getHeight() + roundedCornersRadius;
                outline.setRoundRect(left, top, right, bottom, roundedCornersRadius);
            }
        });

        afterViews();
    }

    private void bindViews() {
        mMiniControls =  findViewById(R.id.controls);
        mBackgroundImageOverlay = findViewById(R.id.background_image_overlay);
        mMiniPlayPause =  findViewById(R.id.mini_play_pause);
        mMiniThumbnailContainer =  findViewById(R.id.mini_thumbnail_container);
        mMiniProgressBar =  findViewById(R.id.mini_progressbar);
        mMiniImage =  findViewById(R.id.mini_image);
        mChromecastWatermark =  findViewById(R.id.chromecast_watermark);
        mMiniBuffer =  findViewById(R.id.mini_buffer);
        mMiniTime =  findViewById(R.id.mini_time);
        mPlayTypeIcon =  findViewById(R.id.play_type_icon);
        mSleepTimerIcon =  findViewById(R.id.sleep_timer_icon);
        mMiniRewind =  findViewById(R.id.mini_rewind);
        mMiniForward =  findViewById(R.id.mini_forward);
        mMiniNext =  findViewById(R.id.mini_next);
        mTitleContainer =  findViewById(R.id.title_container);
        mMiniTitle =  findViewById(R.id.mini_title);
        mMiniPrevious =  findViewById(R.id.mini_previous);
        mOverflowMenuBtn =  findViewById(R.id.mini_player_overflow);
        mZenDenSleepTimerBtn =  findViewById(R.id.zen_den_sleep_timer_button);
        mMainContentContainer =  findViewById(R.id.main_content_container);

        // Title, overflow and previous are null-checked; every other view bound here is assumed to
        // exist in the layout.
        if (mMiniTitle != null) {
            mMiniTitle.setOnClickListener(DebouncingOnClickListener.wrap(v -> titleClick()));
        }
        if (mOverflowMenuBtn != null) {
            mOverflowMenuBtn.setOnClickListener(DebouncingOnClickListener.wrap(v -> miniOverflow()));
        }
        if (mMiniPrevious != null) {
            mMiniPrevious.setOnClickListener(DebouncingOnClickListener.wrap(v -> concisePreviousEpisode()));
        }
        mZenDenSleepTimerBtn.setOnClickListener(DebouncingOnClickListener.wrap(v -> zenDenSleepTimer()));
        // Taps are wrapped in DebouncingOnClickListener, while the long press on the time below is
        // attached directly.
        mMiniPlayPause.setOnClickListener(DebouncingOnClickListener.wrap(v -> playPauseAnimated()));
        mMiniForward.setOnClickListener(DebouncingOnClickListener.wrap(v -> conciseForward()));
        mMiniRewind.setOnClickListener(DebouncingOnClickListener.wrap(v -> conciseRewind()));
        mMiniNext.setOnClickListener(DebouncingOnClickListener.wrap(v -> conciseNext()));
        mMiniThumbnailContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> OnThumbnailClick()));
        // Returning true from miniTimeLongClick consumes the long press, so no click follows it.
        mMiniTime.setOnLongClickListener(v -> miniTimeLongClick());

    }

    public void OnThumbnailClick() {
        mPresenter.showFullscreen(false, TAG + ": OnThumbnailClick");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps a repeated attach from registering twice.
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass detach, then drops any queued spinner so it cannot run
        // on a detached view.
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mDelayedLoadingSpinner);
    }

    /**
     * Any event for another episode, or one with a missing id or helper, forces the paused look.
     * As a result only the item showing the service's episode reflects the real state.
     * mEpisodeHelper must be set before events arrive.
     */
    public void onEvent(Events.PlaybackStateEvent event) {
        String episodeId = mEpisodeHelper.getEpisodeId();

        if (episodeId == null || event.playbackState.episodeHelper == null || !episodeId.equals(event.playbackState.episodeHelper.getEpisodeId())) {
            setStatePaused();
            return;
        }

        if (episodeId.equals(PlaybackService.getPlayingEpisodeId())) {
            PlaybackService.canShowPlayingStateButton();
        }

        // States 0 and 3 both show paused, 1 prepares with a reset, 2 plays and 4 finishes; any
        // other value leaves the button unchanged.
        switch (event.playbackState.playerState) {

            case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                setStatePaused();
                break;

            case PlaybackState.PLAYER_STATE_PREPARING:
                // Any userInputState but PLAY becomes the autoplay argument, which setStatePreparing
                // then inverts for the button.
                boolean manualInput = event.playbackState.userInputState != PlaybackState.USER_INPUT_STATE_PLAY;
                setStatePreparing(manualInput, true);
                break;

            case PlaybackState.PLAYER_STATE_PLAYING:
                setStatePlaying();
                break;

            case PlaybackState.PLAYER_STATE_PAUSED:
                setStatePaused();
                break;

            case PlaybackState.PLAYER_STATE_FINISHED:
                setStateFinished();
                break;
        }

        // For generic player audio the title is taken from the event's helper rather than from
        // this item's helper.
        if (event.playbackState.episodeHelper != null && event.playbackState.episodeHelper.isGenericPlayerAudio()) {
            setEpisodeTitle(event.playbackState.episodeHelper.getEpisodeTitle()); 
            setIsGenericPlayer(true);

        } else {
            setIsGenericPlayer(false);
        }

        updateChromecastStatus();
        
        // Overwrites the speed fields on the shared event object itself, so any other holder of
        // this event sees the forced values.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            event.playbackState.speedAvailable = true;
            event.playbackState.speed = 1.0f;
        }
    }

    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        // Progress for other episodes is ignored. event.episodeId must be non-null, since equals
        // is called on it.
        if (event.episodeId.equals(mEpisodeHelper.getEpisodeId())) {
            String episodeTitle = mEpisodeHelper.getEpisodeTitle();
            // A secondary update moves only the buffer bar; a primary update refreshes both the
            // time and the position.
            if (event.secondaryProgress) {
                setBufferProgress(event.progress);
            } else {
                setProgressTime(
                        event.progress, event.currentTime, event.remainingTime, event.remainingTimeSpeedAdjusted,
                        mPresenter.getActiveAudioEffects() != null ? mPresenter.getActiveAudioEffects().speed : 1,
                        event.totalTimeInMilliSeconds, event.currentTimeMilliSeconds / 1000);
            }
        }
    }

    public void onEventMainThread(Events.RewindForwardChanged event) {
        // Re-reads both durations from Settings instead of taking them from the event.
        setRewindDuration(Settings.getInstance(getContext()).playback().getJumpBackDuration());
        setForwardDuration(Settings.getInstance(getContext()).playback().getJumpForwardDuration());
    }

    public void onEventMainThread(Events.ShowPlayingDownloaded event) {
        // Applies the download flag only to the matching episode; a missing helper or id skips the
        // event.
        if (mEpisodeHelper != null && mEpisodeHelper.getEpisodeId() != null) {
            if (mEpisodeHelper.getEpisodeId().equals(event.getEpisodeId())) {
                showPlayingDownloaded(event.isDownloaded());
            }
        }
    }

    private void updateChromecastStatus() {
        String chromecastDeviceName = null;
        // Counts as connected only when the cast manager exists, reports connected and has a
        // device name. For example, a connection with a null device name hides the watermark.
        boolean isCastConnected = App.getCastManager(getContext().getApplicationContext()) != null && App.getCastManager(getContext().getApplicationContext()).isConnected() && App.getCastManager(getContext().getApplicationContext()).deviceName != null;
        if (isCastConnected) {
            chromecastDeviceName = App.getCastManager(getContext().getApplicationContext()).deviceName;
        }
        showChromecasting(isCastConnected, chromecastDeviceName);
    }

    /**
     * Each branch resets every property the other branch changes (visibility, padding, layout
     * rules, text size and gravity). Switching the same view between a zen-den episode and a
     * normal one therefore leaves nothing stale behind.
     */
    private void invalidateUiForEpisode() {

        if (isZenDen()) {
            mBackgroundImageOverlay.setVisibility(View.VISIBLE);
            if (mMiniProgressBar != null) {
                mMiniProgressBar.setVisibility(View.INVISIBLE);
            }
            mMiniImage.setVisibility(View.GONE);
            mMiniThumbnailContainer.setVisibility(View.GONE);
            mMiniRewind.setVisibility(View.GONE);
            mMiniForward.setVisibility(View.GONE);
            mMiniNext.setVisibility(View.GONE);
            mMiniPrevious.setVisibility(View.GONE);
            mMiniTime.setVisibility(View.GONE);
            if (mPlayTypeIcon != null) {
                mPlayTypeIcon.setVisibility(View.GONE);
            }

            // In zen-den the controls gain end padding and are centered vertically.
            mMiniControls.setPaddingRelative(0, 0, mZenDenPlayButtonMarginRight, 0);
            RelativeLayout.LayoutParams miniControlsParams = (RelativeLayout.LayoutParams) mMiniControls.getLayoutParams();
            // Layout rule changes only take effect after setLayoutParams, hence the re-set that
            // follows.
            miniControlsParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            mMiniControls.setLayoutParams(miniControlsParams);

            mMiniTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zen_den_mini_player_text_size));
            mMiniTitle.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams titleContainerParams = (RelativeLayout.LayoutParams) mTitleContainer.getLayoutParams();
            titleContainerParams.setMarginStart(mZenDenTitleMarginLeft);
            titleContainerParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            titleContainerParams.addRule(ALIGN_PARENT_START, RelativeLayout.TRUE);
            mTitleContainer.setLayoutParams(titleContainerParams);

            // INVISIBLE keeps the overflow button's space, so the title does not shift into it.
            mOverflowMenuBtn.setVisibility(View.INVISIBLE);
            mZenDenSleepTimerBtn.setVisibility(View.VISIBLE);
        } else {
            mBackgroundImageOverlay.setVisibility(View.GONE);
            if (mMiniProgressBar != null) {
                mMiniProgressBar.setVisibility(View.VISIBLE);
            }
            mMiniImage.setVisibility(View.VISIBLE);
            mMiniThumbnailContainer.setVisibility(View.VISIBLE);
            mMiniRewind.setVisibility(View.VISIBLE);
            mMiniForward.setVisibility(View.VISIBLE);
            // Previous and next reappear only when the resource flag allows them, matching
            // afterViews.
            if (getResources().getBoolean(R.bool.mini_player_prev_visible)) {
                mMiniPrevious.setVisibility(View.VISIBLE);
                mMiniNext.setVisibility(View.VISIBLE);
            }
            mMiniTime.setVisibility(View.VISIBLE);

            mMiniControls.setPaddingRelative(0, 0, 0, 0);
            RelativeLayout.LayoutParams miniControlsParams = (RelativeLayout.LayoutParams) mMiniControls.getLayoutParams();
            miniControlsParams.removeRule(CENTER_VERTICAL);
            mMiniControls.setLayoutParams(miniControlsParams);

            mMiniTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mini_player_text_size_default));
            mMiniTitle.setGravity(Gravity.START);

            RelativeLayout.LayoutParams titleContainerParams = (RelativeLayout.LayoutParams) mTitleContainer.getLayoutParams();
            titleContainerParams.setMarginStart(0);
            titleContainerParams.removeRule(CENTER_VERTICAL);
            titleContainerParams.removeRule(ALIGN_PARENT_START);
            mTitleContainer.setLayoutParams(titleContainerParams);

            mOverflowMenuBtn.setVisibility(View.VISIBLE);
            mZenDenSleepTimerBtn.setVisibility(View.GONE);
        }
    }

    private boolean isZenDen() {
        // False when no helper is set yet, so calls made before setEpisodeHelper use the normal
        // layout.
        return mEpisodeHelper != null && mEpisodeHelper.isZenDen();
    }

    /**
     * Keeps the thumb from snapping back after a drag while the seek is still being applied.
     */
    DiscreteSeekBar.OnProgressChangeListener progressBarListener = new DiscreteSeekBar.OnProgressChangeListener() {
        
        private boolean hasMoveManualy = false;
        
        private int mProgressOnStop;
        @Override
        public void onProgressChanged(DiscreteSeekBar progressSlider, int progress, boolean fromUser) {
            // During a user drag, the target time is previewed through mController.
            if (mIsSeekingManually && fromUser) {
                mController.setSeekToTime(progress);
            } else {
                // Otherwise, the first non-user change that follows a release and differs from the
                // released position is reverted. For example, releasing at 60 and then receiving
                // an update of 40 resets the bar to 60; the next update is applied normally.
                if (mProgressOnStop != progress && hasMoveManualy) {
                    progressSlider.setProgress(mProgressOnStop);
                }
                hasMoveManualy = false;
            }
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar progressSlider) {
            mIsSeekingManually = true;
        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar progressSlider) {
                // The seeking flag is cleared before the seek is issued, so progress updates
                // resume driving the bar afterwards.
                mIsSeekingManually = false;
                mController.seekTo(progressSlider.getProgress());

                // Remember where the touch stopped so a following non-user change can be reverted to it
                hasMoveManualy = true;
                mProgressOnStop = progressSlider.getProgress();
        }
    };

    private boolean mUserScrollChange;

    public void concisePreviousEpisode() {
        previous();
    }

    public void conciseNext() {
        next();
    }

    public void miniOverflow() {
        View anchor = findViewById(R.id.mini_player_overflow);
        mPresenter.showMiniPlayerExtraControlsDialog();
    }

    public void conciseRewind() {
        rewind();

        // The spin animation runs only when a playback service instance exists, 30 ms after the
        // rewind request on the main looper.
        if (PlaybackService.hasInstance()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRewindDrawable.rotate(-360);
                }
            }, 30);
        }
    }

    public void conciseForward() {
        forward();

        if (PlaybackService.hasInstance()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A positive angle spins forward, mirroring the -360 used for rewind.
                    mForwardDrawable.rotate(360);
                }
            }, 30);
        }
    }

    public void playPauseAnimated() {
        // Decides by the button's current look rather than by querying the service, so a stale
        // button state inverts the action.
        if (mMiniPlayPause.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void zenDenSleepTimer() {
        mPresenter.showZenDenSleepTimerControlsMiniPlayer();
    }

    public void titleClick() {
        mPresenter.showFullscreen(false, TAG + ": clcMiniPlayerTitle");
    }

    public boolean miniTimeLongClick() {
        // The view's context must be a FragmentActivity; otherwise the cast throws
        // ClassCastException.
        DialogFragmentUtils.showDialog(PlayerDisplayTimeDialogFragment.newInstance(), "PlayerDisplayTimeDialogFragment", (FragmentActivity) getContext());
        return true;
    }

    public ImageView getMiniImage() {
        // Returns null in zen-den, because the thumbnail is hidden in that layout.
        if (isZenDen()) {
            return null;
        } else {
            return mMiniImage;
        }
    }

    @Override
    public void showPlaying(boolean isPlaying) {
        mMiniPlayPause.setPlayingAndPlayed(isPlaying, false, false);
    }

    @Override
    public void showPlayingDownloaded(boolean isDownloaded) {
        // Zen-den shows no play-type indicator at all. Elsewhere a downloaded episode clears the
        // indicator and a streamed one shows the wifi icon, using the title's start compound
        // drawable when the icon view is absent.
        if (!isZenDen()) {
            if (isDownloaded) {
                if (mPlayTypeIcon != null) {
                    mPlayTypeIcon.setImageDrawable(null);
                    mPlayTypeIcon.setVisibility(View.GONE);
                } else {
                    mMiniTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                Drawable wifiIcon = getResources().getDrawable(R.drawable.ic_wifi_miniplayer);
                if (mPlayTypeIcon != null) {
                    mPlayTypeIcon.setVisibility(View.VISIBLE);
                    mPlayTypeIcon.setImageDrawable(wifiIcon);
                } else {
                    mMiniTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(wifiIcon, null, null, null);
                }
            }
        }
    }

    @Override
    public void showChromecasting(boolean isCastConnected, String deviceName) {
        // Only toggles the watermark; the device name is not displayed.
        mChromecastWatermark.setVisibility(isCastConnected ? VISIBLE : GONE);
    }

    @Override
    public void setEpisodeTitle(String episodeTitle) {
        mMiniTitle.setText(episodeTitle);
    }

    @Override
    public void setMarkedPlayed(boolean isPlayed) {
    }

    @Override
    public void updatePlaylistItemPosition(EpisodeHelper helper) {
    }

    @Override
    public void setPlaylistEpisodes(ArrayList<EpisodeHelper> mPlaylist, EpisodeHelper episodeHelper) {
    }

    @Override
    public void setPlayLater(boolean isPlayLater) {
    }

    @Override
    public void setLiked(boolean isLiked) {
    }

    @Override
    public void setPlaylistTitle(String playlistTitle) {
    }

    @Override
    public void setEpisodeDescription(String episodeDescription) {
    }

    @Override
    public void setNextContainerVisibility(boolean show) {
    }

    @Override
    public void setEpisodeChapters(ArrayList<Chapter> chapters) {
    }

    public void setEpisodeHelper(EpisodeHelper episodeHelper) {
        // Re-laying out immediately ensures that zen-den state is correct before colors and images
        // are applied, since setSeriesColor and loadImage also branch on isZenDen.
        this.mEpisodeHelper = episodeHelper;
        invalidateUiForEpisode();
    }

    /**
     * Repeats initUi's position computation for the given helper. The log line reads
     * mEpisodeHelper too, so this item's helper must already be set, and nothing changes when the
     * position is at or past the duration.
     */
    public void updateProgressFromEpisodeHelper(EpisodeHelper episodeHelper) {
        if (episodeHelper != null) {
            int currentPosition = episodeHelper.currentPosition;
            int durationMilliSeconds = episodeHelper.duration;
            int progress = ProgressUtils.getProgressPercentage(currentPosition, durationMilliSeconds);

            Alog.addLogMessage(TAG, "updateProgressFromEpisodeHelper: DURATION >>>>: " + durationMilliSeconds + ", progress: " + progress + ", position: " + currentPosition
                    + ", E: " + episodeHelper.getEpisodeTitle()
                    + ", ITEM EH: " + mEpisodeHelper.getEpisodeTitle()
            );

            float currentPlaybackSpeed = 1;
            if (episodeHelper.isSpeedAllowed()) {
                currentPlaybackSpeed = PrefUtils.getPlaybackSpeedUserPreferred(getContext());
            }

            if (currentPosition < durationMilliSeconds) {
                String currentTime = ProgressUtils.milliSecondsToTimer(currentPosition);
                String timeRemaining = ProgressUtils.milliSecondsToTimer(durationMilliSeconds - currentPosition);
                String timeRemainingSpeedAdjusted = ProgressUtils.milliSecondsToTimer(durationMilliSeconds - currentPosition
                        , currentPlaybackSpeed);

                String episodeTitle = episodeHelper.getEpisodeTitle();
                setProgressTime(
                        progress, currentTime, timeRemaining, timeRemainingSpeedAdjusted, 
                        mPresenter.getActiveAudioEffects() != null ? mPresenter.getActiveAudioEffects().speed : 1,
                        durationMilliSeconds, currentPosition / 1000);
            }
        }
    }

    @Override
    public void setMiniImageText(String text) {
        mMiniImage.setPlaceholderText(text);
    }

    @Override
    public void setEpisodePublishedTime(String publishedTime) {
    }

    @Override
    public void setEpisodeType(String type) {
    }

    @Override
    public void setEpisodeTranscript(String transcript, String mimeType) {
    }

    @Override
    public void setEpisodeTranscriptUrl(String transcriptUrl, String mimeType) {
    }

    @Override
    public void setUseSeriesAudioSettings(boolean useSeriesAudioSettings) {
    }

    @Override
    public void setIsGenericPlayer(boolean isGenericPlayer) {

    }

    @Override
    public void setSeriesPaymentUrl(String paymentUrl) {

    }

    @Override
    public void setSeriesTitle(String seriesTitle) {

    }

    @Override
    public void setSleepTimerActive(boolean isSleepTimerActive) {
        // Zen-den never shows the icon, matching showHideRemainingSleepTime.
        if (!isZenDen()) {
            mSleepTimerIcon.setVisibility(isSleepTimerActive ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSeriesNumberOfEpisodes(int numberOfEpisodes) {

    }

    @Override
    public void setSleepTimerProgress(int timerProgress) {

    }

    @Override
    public void setSleepTimerText(int textResId) {

    }

}
