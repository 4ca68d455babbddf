/*
 * Shows the playback speed and three audio-effect toggles (volume boost, silence removal, noise
 * reduction), and sends each user change to one AudioEffectsListener. The speed is held in mSpeed
 * and shown by setSpeedProgress. The plus and minus buttons step it by 0.1 through changeSpeed. A
 * long press starts mSpeedLongHoldRunnable on mHandler, which repeats the step every REP_DELAY ms
 * until a touch-up, touch-cancel or detach clears the auto flags. The toggles flip their boolean,
 * notify the listener and recolour their label, while setAudioEffects and setSpeedProgress restore
 * state from outside without notifying.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ViewAudioEffectsBinding;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

public class AudioEffectsView extends LinearLayout {

    /**
     * These views are assigned in bindViews from the inflated binding. Every constructor calls
     * init, so they are set before any public method can run.
     */
    TextView mSpeedValue;
    TextView mSpeedTitle;
    TextView mSpeedMinus1;
    TextView mSpeedPlus1;
    TextView mVolumeBoostTV;
    TextView mRemoveSilenceTV;
    TextView mReduceNoiseTV;

    /**
     * Holds the current on or off state of each effect. The toggles flip these and setAudioEffects
     * overwrites them. updateCheckStyle picks each label's colour from them.
     */
    boolean mIsBoostVolume;
    boolean mIsSkipSilence;
    boolean mIsReduceNoise;

    AudioEffectsListener mAudioEffectsListener;

    /**
     * mActiveColor starts as the theme accent from init, while mInActiveColor is assigned only in
     * setStyleColor. Both are replaced whenever setStyleColor is called.
     */
    private int mActiveColor;
    private int mInActiveColor;

    private Handler mHandler = new Handler();

    /**
     * Sets the milliseconds between the long press and the first auto step, and between each later
     * step.
     */
    private static final int REP_DELAY = 100;

    /**
     * These are the auto-repeat direction flags, and speedAutoIncrement and speedAutoDecrement set
     * at most one of them. Both are cleared on touch-up, touch-cancel and detach, which stops the
     * runnable from reposting.
     */
    boolean mIsSpeedAutoIncrement;
    boolean mIsSpeedAutoDecrement;

    /**
     * Holds the last speed given to setSpeedProgress. changeSpeed adds its step to this value, so
     * setSpeedProgress should set it before the buttons are used.
     */
    float mSpeed = 0f;

    // Keeps changing the speed while a speed button is held down
    Runnable mSpeedLongHoldRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsSpeedAutoIncrement) {
                speedPlus1();
            } else if (mIsSpeedAutoDecrement) {
                speedMinus1();
            }
            // The flags are checked again after stepping, so a release between runs ends the loop.
            // Once both are false, the runnable is not posted again.
            if (mIsSpeedAutoIncrement || mIsSpeedAutoDecrement) {
                mHandler.postDelayed(this, REP_DELAY);
            }
        }
    };


    public AudioEffectsView(Context context) {
        super(context);
        init(context);
    }

    public AudioEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioEffectsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AudioEffectsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setAudioEffectsListener(AudioEffectsListener listener) {
        mAudioEffectsListener = listener;
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewAudioEffectsBinding viewAudioEffectsBinding = ViewAudioEffectsBinding.bind(inflater.inflate(R.layout.view_audio_effects, this));
        bindViews(viewAudioEffectsBinding);

        // This only watches for the end of a touch, to stop auto-repeat. Returning false leaves
        // the event to normal click and long-click handling, so a tap still steps once and a hold
        // still starts the repeat.
        OnTouchListener onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mIsSpeedAutoDecrement = false;
                    mIsSpeedAutoIncrement = false;
                }
                return false;
            }
        };
        mSpeedMinus1.setOnTouchListener(onTouchListener);
        mSpeedPlus1.setOnTouchListener(onTouchListener);

        mRemoveSilenceTV.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.audio_effects_remove_silence)));
        mVolumeBoostTV.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.audio_effects_volume_boost)));
        mReduceNoiseTV.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.audio_effects_reduce_noise)));


        // The inactive colour is not set here and keeps its field default until setStyleColor
        // runs.
        mActiveColor = ActiveTheme.getAccentColor(getContext());
    }

    private void bindViews(ViewAudioEffectsBinding viewAudioEffectsBinding) {
        mSpeedTitle = viewAudioEffectsBinding.speedTitle;
        mSpeedValue = viewAudioEffectsBinding.speedValue;
        mSpeedMinus1 = viewAudioEffectsBinding.speedMinus1;
        mSpeedPlus1 = viewAudioEffectsBinding.speedPlus1;
        mVolumeBoostTV = viewAudioEffectsBinding.boostVolume;
        mRemoveSilenceTV = viewAudioEffectsBinding.skipSilence;
        mReduceNoiseTV = viewAudioEffectsBinding.reduceNoise;

        // Single steps and toggles go through DebouncingOnClickListener.wrap, while the long-click
        // handlers are attached directly.
        viewAudioEffectsBinding.speedMinus1.setOnClickListener(DebouncingOnClickListener.wrap(this::onSpeedMinusClick));
        viewAudioEffectsBinding.speedPlus1.setOnClickListener(DebouncingOnClickListener.wrap(this::onSpeedPlusClick));
        viewAudioEffectsBinding.speedMinus1.setOnLongClickListener(this::onSpeedMinusLongClick);
        viewAudioEffectsBinding.speedPlus1.setOnLongClickListener(this::onSpeedPlusLongClick);

        viewAudioEffectsBinding.boostVolume.setOnClickListener(DebouncingOnClickListener.wrap(this::onBoostVolumeClick));
        viewAudioEffectsBinding.skipSilence.setOnClickListener(DebouncingOnClickListener.wrap(this::onSkipSilenceClick));
        viewAudioEffectsBinding.reduceNoise.setOnClickListener(DebouncingOnClickListener.wrap(this::onReduceNoiseClick));
        viewAudioEffectsBinding.speedToggleContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onSpeedToggleClick));
    }

    private void onReduceNoiseClick(View view) {
        reduceNoise();
    }

    private void onSkipSilenceClick(View view) {
        skipSilence();
    }

    private void onBoostVolumeClick(View view) {
        boostVolume();
    }

    private void onSpeedPlusClick(View view) {
        speedPlus1();
    }

    /**
     * Steps the speed up by 0.1 and reports the same 0.1 to the listener. The listener is called
     * even when changeSpeed rejects the step for leaving the range.
     */
    public void speedPlus1(){
        changeSpeed(0.1f);
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.onSpeedChanged(0.1f);
        }
    }

    private void onSpeedMinusClick(View view) {
        speedMinus1();
    }

    public void speedMinus1(){
        changeSpeed(-0.1f);
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.onSpeedChanged(-0.1f);
        }
    }
    private boolean onSpeedMinusLongClick(View view) {
        return speedAutoDecrement();
    }
    /**
     * Starts repeated decrements, with the first step coming REP_DELAY ms later through
     * mSpeedLongHoldRunnable. Returning true consumes the long press.
     */
    public boolean speedAutoDecrement(){
        mIsSpeedAutoIncrement = false;
        mIsSpeedAutoDecrement = true;
        mHandler.postDelayed(mSpeedLongHoldRunnable, REP_DELAY);
        return true;
    }
    private boolean onSpeedPlusLongClick(View view) {
        return speedAutoIncrement();
    }
    public boolean speedAutoIncrement() {
        mIsSpeedAutoIncrement = true;
        mIsSpeedAutoDecrement = false;
        mHandler.postDelayed(mSpeedLongHoldRunnable, REP_DELAY);
        return true;
    }

    /**
     * A new speed is accepted only from 0.4 to 5 inclusive. For example, at 5.0 a +0.1 step gives
     * 5.1 and is ignored, leaving mSpeed and the display unchanged. At 1.0 the same step gives
     * 1.1, which setSpeedProgress shows.
     */
    private void changeSpeed(float diff) {
        float newSpeed = mSpeed + diff;
        if (newSpeed > 5 || newSpeed < 0.4) {
            // if speed is not in desired range - do nothing
            return;
        }
        setSpeedProgress(newSpeed);
    }

    private void onSpeedToggleClick(View view) {
        speedToggle();
    }

    /**
     * Speed toggling is left wholly to the listener, and this view does not change mSpeed or the
     * display here.
     */
    public void speedToggle(){
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.toggleSpeed();
        }
    }

    /**
     * Clearing the flags here means a runnable already queued on mHandler runs once more without
     * stepping and does not repost.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsSpeedAutoDecrement = false;
        mIsSpeedAutoIncrement = false;
    }

    /**
     * Flips the flag, passes the new state to the listener, then recolours the label. skipSilence
     * and reduceNoise follow the same pattern.
     */
    public void boostVolume(){
        boolean isActive = mIsBoostVolume = !mIsBoostVolume;
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.volumeBoost(isActive);
        }
        updateCheckStyle(mVolumeBoostTV, mIsBoostVolume);
    }

    public void skipSilence(){
        boolean isActive = mIsSkipSilence = !mIsSkipSilence;
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.silenceSkip(isActive);
        }
        updateCheckStyle(mRemoveSilenceTV, mIsSkipSilence);
    }

    public void reduceNoise(){
        boolean isActive = mIsReduceNoise = !mIsReduceNoise;
        if (mAudioEffectsListener != null) {
            mAudioEffectsListener.reduceNoise(isActive);
        }
        updateCheckStyle(mReduceNoiseTV, mIsReduceNoise);
    }

    private void updateCheckStyle(TextView tv, boolean isActive) {
        if (isActive) {
            tv.setTextColor(mActiveColor);
        } else {
            tv.setTextColor(mInActiveColor);
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    public boolean isBoostVolume() {
        return mIsBoostVolume;
    }

    public boolean isSkipSilence() {
        return mIsSkipSilence;
    }

    public boolean isReduceNoise() {
        return mIsReduceNoise;
    }

    /**
     * Restores effect state from outside without calling the listener, unlike the toggle methods.
     * While screenshots are being taken, all three labels are drawn active. The speed is forced to
     * 1.2 and stored as both preferred and active speed, but the three flags keep the values
     * passed in.
     */
    public void setAudioEffects(boolean isBoostVolume, boolean isSkipSilence, boolean isReduceNoise) {

        mIsBoostVolume = isBoostVolume;
        mIsSkipSilence = isSkipSilence;
        mIsReduceNoise = isReduceNoise;
        updateCheckStyle(mVolumeBoostTV, mIsBoostVolume);
        updateCheckStyle(mRemoveSilenceTV, mIsSkipSilence);
        updateCheckStyle(mReduceNoiseTV, mIsReduceNoise);

        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            updateCheckStyle(mVolumeBoostTV, true);
            updateCheckStyle(mRemoveSilenceTV, true);
            updateCheckStyle(mReduceNoiseTV, true);
            setSpeedProgress(1.2f);
            PrefUtils.setPlaybackSpeedUserPreferred(getContext(), 1.2f);
            PrefUtils.setPlaybackSpeedActive(getContext(), 1.2f);
        }
    }

    /**
     * A speed of 0 is shown as 1. The value counts as 1x when its formatted text equals the
     * speed_1x_value string. 1x is drawn in the inactive colour and any other speed in the active
     * colour, so 1.0 greys out the title and value while 1.5 accents them.
     */
    public void setSpeedProgress(float speed){

        // Change 0 to 1
        if (speed == 0) {
            speed = 1;
        }
        mSpeed = speed;
        mSpeedValue.setText(PlayerStringUtils.speedToString(speed));

        // When taking screenshots change to 1.2
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            speed = 1.2f;
            mSpeed = speed;
            mSpeedValue.setText(PlayerStringUtils.speedToString(speed));
        }
        boolean isSpeed1x = PlayerStringUtils.speedToString(speed).equals(getResources().getString(R.string.speed_1x_value));

        mSpeedValue.setVisibility(VISIBLE);
        int textColor = isSpeed1x ? mInActiveColor : mActiveColor;
        mSpeedValue.setTextColor(textColor);
        mSpeedTitle.setTextColor(textColor);
        mSpeedTitle.setText(R.string.mini_player_extra_speed_title);

        //show
        mSpeedPlus1.setVisibility(VISIBLE);
        mSpeedMinus1.setVisibility(VISIBLE);
    }

    /**
     * Replaces both colours and repaints every label from the current state. Plus and minus are
     * always drawn inactive, the toggles follow their flags, and the speed title and value use the
     * same 1x test as setSpeedProgress.
     */
    public void setStyleColor(int activeColor, int inActiveColor) {
        mActiveColor = activeColor;
        mInActiveColor = inActiveColor;
        mSpeedMinus1.setTextColor(mInActiveColor);
        mSpeedPlus1.setTextColor(mInActiveColor);
        updateCheckStyle(mVolumeBoostTV, mIsBoostVolume);
        updateCheckStyle(mRemoveSilenceTV, mIsSkipSilence);
        updateCheckStyle(mReduceNoiseTV, mIsReduceNoise);

        boolean isSpeed1x = PlayerStringUtils.speedToString(mSpeed).equals(getResources().getString(R.string.speed_1x_value));

        int textColor = isSpeed1x ? mInActiveColor : mActiveColor;
        mSpeedValue.setTextColor(textColor);
        mSpeedTitle.setTextColor(textColor);
    }

    /**
     * Receives user actions only. onSpeedChanged gets the step (+0.1 or -0.1) rather than the new
     * speed, and the effect callbacks get the state after flipping.
     */
    public interface AudioEffectsListener {

        void toggleSpeed();
        void onSpeedChanged(float diff);
        void volumeBoost(boolean active);
        void silenceSkip(boolean active);
        void reduceNoise(boolean active);
    }
}
