/*
 * Builds the expanded controls panel that goes with the mini player. onFinishInflate binds the
 * child views from a view binding and wires each button to a PlayerPresenter call, and the
 * PlayerView callbacks let the presenter push back episode, progress, sleep-timer, like,
 * play-later, cast and audio-effect state. Many PlayerView callbacks concern only a full player
 * and do nothing here. setPresenter must run before the user can interact, since click and
 * audio-effects handlers call mPresenter without a null check. The main shared state is
 * visibility: the sleep panel and the controls container replace each other, and the "only" modes
 * hide every other child of main_container.
 */
package fm.player.ui.player;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Chapter;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.databinding.ViewMiniPlayerExtraControlsBinding;
import fm.player.databinding.ZenDenSleepTimerViewBinding;
import fm.player.playback.EpisodeHelper;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.customviews.AudioEffectsImageButton;
import fm.player.ui.customviews.AudioEffectsTabButton;
import fm.player.ui.customviews.AudioEffectsView;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SlidingTabStrip;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.tooltips.MiniPlayerPlaybackTooltipDialogFragment;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;

import unnamed.CastAvailabilityConsumer;
import unnamed.MiscUtils;
import unnamed.Tooltip;
import unnamed.TooltipBuilder;
import unnamed.TooltipListener;
import unnamed.TooltipPosition;

/**
 * A rounded-corner frame whose children come from the ViewMiniPlayerExtraControlsBinding layout.
 * It acts as both the view side of PlayerPresenter and the source of user actions sent to it.
 */
public class MiniPlayerExtraView extends RoundedCornersFrameLayout implements PlayerView {

    private static final String TAG = MiniPlayerExtraView.class.getSimpleName();

    /**
     * This is the container whose direct children showOnlyContainer toggles. Its background
     * follows the active theme.
     */
    View mMainContainer;

    /**
     * Card around the audio-effects area. setSpeedAvailable hides or shows it, and its visibility
     * decides whether the top gap of the controls is INVISIBLE or GONE.
     */
    View mCard1;

    /**
     * Card that stays visible in the sleep-timer-only modes, together with the chosen sleep panel.
     */
    View mCard2;

    /**
     * Shown together with mCastingDivider only while showChromecasting reports an active cast.
     */
    TextView mCastingLabel;

    View mCastingDivider;

    TextView mEpisodeTitle;

    TextView mTime;

    AudioEffectsImageButton mBookmark;

    AudioEffectsImageButton mShare;

    AudioEffectsImageButton mInfo;

    AudioEffectsImageButton mSettings;

    AudioEffectsImageButton mSleepTimer;

    SlidingTabStrip mSlidingTabLayout;

    View mAudioEffectsContainer;

    AudioEffectsView mAudioEffectsView;

    View mPlayLaterContainer;

    AudioEffectsImageButton mPlayLater;

    AudioEffectsImageButton mPlayLaterRemove;

    AudioEffectsImageButton mMarkPlayed;

    AudioEffectsImageButton mMarkUnPlayed;

    AudioEffectsImageButton mNext;

    AudioEffectsImageButton mPrevious;

    TextView mAudioEffectsNotAvailable;

    View mSleeptimerCloseButton;

    TextView mSleepTitle;

    LinearLayout mSleepButtonsContainer;

    TextView mSleepCurrentEpisode;

    LinearLayout mSleepExtendBy;

    TextView mSleepExtendByText;

    /**
     * Regular sleep-timer panel. It is only ever visible in place of mControlsContainer, never
     * both at once.
     */
    View mSleepContainer;

    /**
     * Root of the included Zen Den sleep layout. Its title and +N buttons come from the nested
     * binding.
     */
    View mZenDenSleepContainer;

    TextView mZenDenSleepTitle;

    TextView mZenDenSleepPlus5;

    TextView mZenDenSleepPlus15;

    TextView mZenDenSleepPlus30;

    TextView mZenDenSleepPlus60;

    View mControlsContainer;

    View mControlsContainerGapTop;

    /**
     * Holds the MediaRouteButton created in onFinishInflate. It is shown only while casting is
     * available, and the info button then takes no space.
     */
    AudioEffectsImageButton mMediaRouteContainer;
    MediaRouteButton mMediaRouteButton;

    /**
     * Shares its slot with mSettings. Which one shows depends on mEpisodeType.
     */
    AudioEffectsImageButton mLikeButton;

    /**
     * Both tabs are created in code and added to mSlidingTabLayout. Index 0 is global effects and
     * index 1 is series effects.
     */
    private AudioEffectsTabButton mTabGlobal;
    private AudioEffectsTabButton mTabSeries;

    /**
     * Optional. When it is null, share and play-later actions leave the host open.
     */
    private IDismissCallback mDismissCallback;

    /**
     * Set by the sleep-timer-only modes and never cleared here. While it is set, setSpeedAvailable
     * returns at once so it cannot re-show audio-effects views.
     */
    private boolean mIsSleepTimerOnly;

    // state
    private boolean mIsLiked;
    /**
     * Kept so setIsGenericPlayer(false) can restore the add/remove buttons after the generic mode
     * hid them.
     */
    private boolean mIsPlayLater;
    private boolean mIsMarkedPlayed;

    /**
     * Result of setSeriesColor: either the theme's fixed mini-player color, the series color, or a
     * nonzero screenshot color.
     */
    private int mColorValue;

    /**
     * Stays null until setSleepTimerActive first runs, which lets that method spot the first
     * activation. setSleepTimerText reads it as a boolean, so setSleepTimerActive must have run
     * before it.
     */
    private Boolean mSleepTimerActive;

    /**
     * The value "local_file" swaps the like button for the settings button. Null and any other
     * value show the like button.
     */
    private String mEpisodeType;

    PlayerController mController;
    /**
     * Receives every user action from this view. It is assigned through setPresenter.
     */
    PlayerPresenter mPresenter;

    /**
     * Implemented by the host. Share and play-later actions call it after the presenter, so the
     * host can close itself.
     */
    public interface IDismissCallback {

        void dismissDialog();
    }

    /**
     * No views are bound here. The fields stay null until onFinishInflate runs.
     */
    public MiniPlayerExtraView(Context context) {
        super(context);
    }

    public MiniPlayerExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies binding references into fields, then attaches listeners. Taps are wrapped in
     * DebouncingOnClickListener. Long presses are not wrapped; each one shows a short toast naming
     * the button and returns true so the press is consumed. The regular and Zen Den sleep panels
     * share the +5, +15, +30 and cancel handlers. Only Zen Den has +60, and only the regular panel
     * has current-episode and extend-by.
     */
    private void bindViews(ViewMiniPlayerExtraControlsBinding binding) {
        mMainContainer = binding.mainContainer;
        mCard1 = binding.card1;
        mCard2 = binding.card2;
        mCastingLabel = binding.castingLabel;
        mCastingDivider = binding.castingDivider;
        mEpisodeTitle = binding.episodeTitle;
        mTime = binding.time;
        mBookmark = binding.bookmark;
        mShare = binding.share;
        mInfo = binding.info;
        mSettings = binding.settings;
        mSleepTimer = binding.sleep;
        mSlidingTabLayout = binding.slidingTabs;
        mAudioEffectsContainer = binding.audioEffectsContainer;
        mAudioEffectsView = binding.audioEffects;
        mPlayLaterContainer = binding.playLaterContainer;
        mPlayLater = binding.playLater;
        mPlayLaterRemove = binding.playLaterRemove;
        mMarkPlayed = binding.markPlayed;
        mMarkUnPlayed = binding.markUnplayed;
        mNext = binding.next;
        mPrevious = binding.previous;
        mAudioEffectsNotAvailable = binding.audioEffectsNotAvailable;
        mSleeptimerCloseButton = binding.sleeptimerClose;
        mSleepTitle = binding.sleepTitle;
        mSleepButtonsContainer = binding.sleepButtonsContainer;
        mSleepCurrentEpisode = binding.sleepCurrentEpisode;
        mSleepExtendBy = binding.sleepExtendBy;
        mSleepExtendByText = binding.sleepExtendByText;
        mSleepContainer = binding.sleepContainer;
        // The field gets the included layout's root view, while its child views are read from the
        // nested binding below.
        mZenDenSleepContainer = binding.zenDenSleepContainer.getRoot();
        ZenDenSleepTimerViewBinding zenDenSleepContainer = binding.zenDenSleepContainer;
        mZenDenSleepTitle = zenDenSleepContainer.zenDenSleepTitle;
        mZenDenSleepPlus5 = zenDenSleepContainer.zenDenSleepPlus5;
        mZenDenSleepPlus15 = zenDenSleepContainer.zenDenSleepPlus15;
        mZenDenSleepPlus30 = zenDenSleepContainer.zenDenSleepPlus30;
        mZenDenSleepPlus60 = zenDenSleepContainer.zenDenSleepPlus60;
        mControlsContainer = binding.controlsContainer;
        mControlsContainerGapTop = binding.controlsContainerGapTop;
        mMediaRouteContainer = binding.mediaRouteButtonContainer;
        mLikeButton = binding.likeButton;

        // The title row and the info button lead to the same action: opening the playing episode.
        binding.titleContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> openEpisode()));
        binding.info.setOnClickListener(DebouncingOnClickListener.wrap(v -> openEpisode()));
        binding.share.setOnClickListener(DebouncingOnClickListener.wrap(v -> share()));
        // Long-pressing share shows a description instead of sharing.
        binding.share.setOnLongClickListener(v -> shareLongClick());
        binding.sleep.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep()));
        binding.settings.setOnClickListener(DebouncingOnClickListener.wrap(v -> settings()));
        binding.playLater.setOnClickListener(DebouncingOnClickListener.wrap(v -> playLater()));
        binding.playLaterRemove.setOnClickListener(DebouncingOnClickListener.wrap(v -> playLaterRemove()));
        binding.previous.setOnClickListener(DebouncingOnClickListener.wrap(v -> previous()));
        binding.next.setOnClickListener(DebouncingOnClickListener.wrap(v -> next()));
        binding.markPlayed.setOnClickListener(DebouncingOnClickListener.wrap(v -> markPlayed()));
        binding.markUnplayed.setOnClickListener(DebouncingOnClickListener.wrap(v -> markUnPlayed()));
        binding.bookmark.setOnClickListener(DebouncingOnClickListener.wrap(v -> bookmark()));
        binding.sleep.setOnLongClickListener(v -> sleepInfo());
        binding.info.setOnLongClickListener(v -> infoInfo());
        binding.settings.setOnLongClickListener(v -> settingsInfo());
        binding.playLater.setOnLongClickListener(v -> playLaterInfo());
        binding.playLaterRemove.setOnLongClickListener(v -> playLaterRemoveInfo());
        binding.previous.setOnLongClickListener(v -> previousInfo());
        binding.next.setOnLongClickListener(v -> nextInfo());
        binding.markPlayed.setOnLongClickListener(v -> markPlayedInfo());
        binding.markUnplayed.setOnLongClickListener(v -> markUnPlayedInfo());
        binding.bookmark.setOnLongClickListener(v -> bookmarkInfo());
        binding.likeButton.setOnLongClickListener(v -> likeInfo());
        binding.sleeptimerClose.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeSleeptimerView()));
        binding.sleepPlus5.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep5()));
        binding.zenDenSleepContainer.zenDenSleepPlus5.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep5()));
        binding.sleepPlus15.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep15()));
        binding.zenDenSleepContainer.zenDenSleepPlus15.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep15()));
        binding.sleepPlus30.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep30()));
        binding.zenDenSleepContainer.zenDenSleepPlus30.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep30()));
        binding.zenDenSleepContainer.zenDenSleepPlus60.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleep60()));
        binding.sleepCurrentEpisode.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleepCurrentEpisode()));
        binding.sleepCancel.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleepCancel()));
        binding.zenDenSleepContainer.zenDenSleepCancel.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleepCancel()));
        binding.sleepExtendBy.setOnClickListener(DebouncingOnClickListener.wrap(v -> sleepExtendByClicked()));
        binding.likeButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> likeClicked()));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor nothing is bound, so previews do not touch app singletons, settings
        // or the cast manager.
        if (isInEditMode()) {
            return;
        }

        bindViews(ViewMiniPlayerExtraControlsBinding.bind(this));

        mMainContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // Starts with the sleep panel hidden, so the controls container is what the user sees
        // first.
        mSleepContainer.setVisibility(GONE);

        mAudioEffectsView.setStyleColor(ActiveTheme.getAccentColor(getContext()), ActiveTheme.getBodyText1Color(getContext()));
        // Each audio-effects change is passed straight to the presenter, so it must already be set
        // when the user moves a control.
        mAudioEffectsView.setAudioEffectsListener(new AudioEffectsView.AudioEffectsListener() {
            @Override
            public void onSpeedChanged(float speed) {
                mPresenter.changeSpeed(speed);
            }

            @Override
            public void toggleSpeed() {
                mPresenter.toggleSpeed();
            }

            @Override
            public void reduceNoise(boolean isReduceNoiseOn) {
                mPresenter.reduceNoise(isReduceNoiseOn);
            }

            @Override
            public void volumeBoost(boolean isVolumeBoostOn) {
                mPresenter.volumeBoost(isVolumeBoostOn);
            }

            @Override
            public void silenceSkip(boolean isSilenceSkipOn) {
                mPresenter.silenceSkip(isSilenceSkipOn);
            }
        });

        // The strip's indicator is made transparent, and the selected tab is shown through
        // setSelected on the tab buttons instead.
        mSlidingTabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);
        mTabGlobal = new AudioEffectsTabButton(getContext());
        mTabGlobal.setText(getResources().getString(R.string.use_global_audio_effects));
        mTabSeries = new AudioEffectsTabButton(getContext());
        mTabSeries.setText(getResources().getString(R.string.use_series_audio_effects));
        // Long-pressing the series tab starts a drag labelled "series-to-global". Only the global
        // tab is armed as the drop target, so dropping back on the series tab does nothing.
        // mDragListener later reads the label to choose the copy direction.
        mTabSeries.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTabSeries.setOnDragListener(null);
                mTabGlobal.setOnDragListener(mDragListener);
                // The clip item text is empty; only the ClipData label carries meaning. The
                // dragged view itself is passed as local state.
                ClipData.Item item = new ClipData.Item("");
                ClipData dragData = new ClipData("series-to-global",
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                        item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

                v.startDrag(dragData, myShadow, v, 0);
                return true;
            }
        });

        // Mirrors the series tab's drag: the label is "global-to-series" and only the series tab
        // accepts the drop.
        mTabGlobal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTabSeries.setOnDragListener(mDragListener);
                mTabGlobal.setOnDragListener(null);
                ClipData.Item item = new ClipData.Item("");
                ClipData dragData = new ClipData("global-to-series",
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                        item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

                v.startDrag(dragData, myShadow, v, 0);
                return true;
            }
        });

        // A tap highlights the tab and tells the presenter whether series-specific effects are now
        // active: false here, true for the series tab.
        mTabGlobal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                mPresenter.changeActiveAudioEffects(false);
            }
        });
        mSlidingTabLayout.addView(mTabGlobal);

        mTabSeries.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                mPresenter.changeActiveAudioEffects(true);
            }
        });
        mSlidingTabLayout.addView(mTabSeries);

        // Screenshot mode forces the tab strip and the series tab visible, whatever the
        // subscription state.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            mSlidingTabLayout.setVisibility(VISIBLE);
            mTabSeries.setVisibility(VISIBLE);
        }

        // Bookmarks and play-later share one slot. For example, if neither the bookmarks feature
        // nor its promo applies, play-later is shown and the bookmark button is GONE.
        if (PremiumFeatures.bookmarks(getContext()) || PremiumPromos.bookmarksPromo(getContext())) {
            mBookmark.setVisibility(VISIBLE);
            mPlayLaterContainer.setVisibility(GONE);
        } else {
            mBookmark.setVisibility(View.GONE);
            mPlayLaterContainer.setVisibility(VISIBLE);
        }

        // The extend-by row is only forced visible for premium playback. Otherwise it keeps the
        // visibility from the layout.
        if (PremiumFeatures.playback(getContext())) {
            mSleepExtendBy.setVisibility(VISIBLE);
        }

        mSleepCurrentEpisode.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.sleep_timer_current_episode_2_lines)));

        // Edit mode already returned above, so this block always runs.
        if (!isInEditMode()) {
            // init cast
            App.getCastManager(getContext()).addCastAvailabilityConsumer(mAudioCastConsumer);
            // The button gets an AppCompat-themed context and fills its container. It is then
            // handed to the cast manager.
            mMediaRouteButton = new MediaRouteButton(new ContextThemeWrapper(getContext(), R.style.Theme_AppCompat));
            mMediaRouteContainer.addView(mMediaRouteButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            App.getCastManager(getContext()).addMediaRouterButton(mMediaRouteButton);

            // media route button
            setCastPresent(App.isCastPresent());
        }

        // mEpisodeType is still null here, so the like button shows and settings is hidden until
        // setEpisodeType says otherwise.
        invalidateLikeButtonVisibility();

        // Runs after the MediaRouteButton exists, because tintAll recolors it.
        tintAll();

        // Fills the extend-by label from the saved playback settings.
        Settings settings = Settings.getInstance(getContext());
        setSleepTimerShakeToExtendText(
                settings.playback().getSleepTimerShakeToExtend(),
                settings.playback().getSleepTimerHowLongToExtend());

        setZenDenSleepTimerValues();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            App.getCastManager(getContext()).removeCastAvailabilityConsumer(mAudioCastConsumer);
        }
    }

    private CastAvailabilityConsumer mAudioCastConsumer = new CastAvailabilityConsumer() {
        @Override
        public void onCastAvailabilityChanged(boolean castPresent) {
            setCastPresent(castPresent);
        }
    };

    /**
     * The route button and the info button are mutually exclusive. With castPresent true the route
     * button is VISIBLE and info is GONE; with false it is the reverse.
     */
    private void setCastPresent(boolean castPresent) {
        mMediaRouteContainer.setVisibility(castPresent ? View.VISIBLE : View.GONE);
        mInfo.setVisibility(!castPresent ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses between the like button and the settings button from mEpisodeType. Only "local_file"
     * shows settings; null or any other type shows like.
     */
    private void invalidateLikeButtonVisibility() {
        if ("local_file".equals(mEpisodeType)) {
            mLikeButton.setVisibility(GONE);
            mSettings.setVisibility(VISIBLE);
        } else {
            mLikeButton.setVisibility(VISIBLE);
            mSettings.setVisibility(GONE);
        }
    }

    /**
     * A shakeToExtend of 0 shows the disabled text. Any other value formats the plural string by
     * shakeToExtendBy, with extend_value as the placeholder name. For example, (1, 10) chooses the
     * plural for 10.
     */
    private void setSleepTimerShakeToExtendText(int shakeToExtend, int shakeToExtendBy) {
        String text;
        if (shakeToExtend == PlaybackSettings.SleepTimerShakeToExtend.DISABLED) {
            text = getResources().getString(R.string.sleep_timer_shake_to_extend_by_disabled);
        } else {
            text = MiscUtils.formatQuantityPhrase(R.plurals.sleep_timer_shake_to_extend_by, shakeToExtendBy, shakeToExtendBy, getResources(), "extend_value").toString();
        }
        mSleepExtendByText.setText(text);
    }

    /**
     * Labels are "+" followed by minutes and the short minutes unit, for example "+15" followed by
     * R.string.time_minutes_short. The last button reads "+1" with the hours unit and triggers
     * sleep60, which is 60 minutes.
     */
    private void setZenDenSleepTimerValues() {
        int extend = 5;
        String text = "+" + extend + getResources().getString(R.string.time_minutes_short);
        mZenDenSleepPlus5.setText(text);
        extend = 15;
        text = "+" + extend + getResources().getString(R.string.time_minutes_short);
        mZenDenSleepPlus15.setText(text);
        extend = 30;
        text = "+" + extend + getResources().getString(R.string.time_minutes_short);
        mZenDenSleepPlus30.setText(text);
        text = "+1" + getResources().getString(R.string.time_hours_short);
        mZenDenSleepPlus60.setText(text);
    }

    public void openEpisode() {
        mPresenter.openPlayingEpisode();
    }

    /**
     * Every ...Info method is a long-press handler. It returns true so the press is not also
     * treated as a click.
     */
    public boolean infoInfo() {
        showInfo(R.string.content_description_episode_detail);
        return true;
    }

    public void settings() {
        mPresenter.openPlaybackSettings();
    }

    public boolean settingsInfo() {
        showInfo(R.string.mini_player_extra_settings);
        return true;
    }

    /**
     * The presenter call runs before the dismiss callback, so the share request is issued even if
     * the host closes.
     */
    public void share() {
        mPresenter.shareAtSpecificTime();

        if (mDismissCallback != null) {
            mDismissCallback.dismissDialog();
        }
    }

    public boolean shareLongClick() {
        showInfo(R.string.share_episode);
        return true;
    }

    public void sleep() {
        actionSleep();
    }

    /**
     * Replaces the controls with the sleep panel. closeSleeptimerView and hideSleepController
     * perform the reverse swap.
     */
    public void actionSleep() {
        FA.clickSleepTimer(getContext());
        mSleepContainer.setVisibility(View.VISIBLE);
        mControlsContainer.setVisibility(View.GONE);

    }

    public boolean sleepInfo() {
        showInfo(R.string.mini_player_extra_sleep_timer);
        return true;
    }

    /**
     * Adds the playing episode to play-later, then lets the host close. playLaterRemove does the
     * same with false.
     */
    public void playLater() {
        mPresenter.playLater(true);

        if (mDismissCallback != null) {
            mDismissCallback.dismissDialog();
        }
    }

    public boolean playLaterInfo() {
        showInfo(R.string.mini_player_extra_play_later);
        return true;
    }

    public void playLaterRemove() {
        mPresenter.playLater(false);

        if (mDismissCallback != null) {
            mDismissCallback.dismissDialog();
        }
    }

    public boolean playLaterRemoveInfo() {
        showInfo(R.string.mini_player_extra_play_later_remove);
        return true;
    }

    public void previous() {
        mPresenter.previous();
    }

    public boolean previousInfo() {
        showInfo(R.string.mini_player_extra_previous);
        return true;
    }

    public void next() {
        mPresenter.next();
    }

    public boolean nextInfo() {
        showInfo(R.string.mini_player_extra_next);
        return true;
    }

    /**
     * Marks the episode played and then advances to the next one. markUnPlayed only clears the
     * mark and stays.
     */
    public void markPlayed() {
        mPresenter.markPlayed(true);
        mPresenter.next();
    }

    public boolean markPlayedInfo() {
        showInfo(R.string.mini_player_extra_mark_played);
        return true;
    }

    public void markUnPlayed() {
        mPresenter.markPlayed(false);
    }

    public boolean markUnPlayedInfo() {
        showInfo(R.string.mini_player_extra_mark_unplayed);
        return true;
    }

    public void bookmark() {
        mPresenter.bookmark();
    }

    public boolean bookmarkInfo() {
        showInfo(R.string.bookmarks_new_longer);
        return true;
    }

    /**
     * Requests the opposite of the current like state and updates the view only if the presenter
     * reports success. For example, with mIsLiked false, likesAddRemove(true) returning true calls
     * setLiked(true); returning false leaves the icon and mIsLiked unchanged.
     */
    public void likeClicked() {
        boolean likeChange = !mIsLiked;
        if (mPresenter.likesAddRemove(likeChange)) {
            setLiked(likeChange);
        }
    }

    public boolean likeInfo() {
        // Shows the content description, which setLiked keeps in line with the action the next tap
        // performs.
        Toast.makeText(getContext(), mLikeButton.getContentDescription(), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void closeSleeptimerView() {
        mSleepContainer.setVisibility(View.GONE);
        mControlsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The sleep... handlers pass the added time as a float number of minutes, matching the button
     * labels.
     */
    public void sleep5() {
        mPresenter.sleepTimerAdd(5.0f);
    }

    public void sleep15() {
        mPresenter.sleepTimerAdd(15.0f);
    }

    public void sleep30() {
        mPresenter.sleepTimerAdd(30.0f);
    }

    public void sleep60() {
        mPresenter.sleepTimerAdd(60.0f);
    }

    public void sleepCurrentEpisode() {
        mPresenter.sleepTimerCurrentEpisode();
    }

    public void sleepCancel() {
        mPresenter.cancelSleepTimer();
    }

    /**
     * Opens playback settings directly, not through the presenter. FLAG_ACTIVITY_NEW_TASK allows
     * the start when getContext() is not an Activity.
     */
    public void sleepExtendByClicked() {
        Intent intent = new Intent(getContext(), PlaybackSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void setController(PlayerController controller) {
        mController = controller;
    }

    public void setDismissCallback(IDismissCallback dismissCallback) {
        mDismissCallback = dismissCallback;
    }

    /**
     * This panel has no video surface, so there is no video view to return.
     */
    @Override
    public VideoPlayerView getVideoView() {
        return null;
    }

    @Override
    public void setEpisodeTitle(String title) {
        mEpisodeTitle.setText(title);
    }

    /**
     * Description, series title and the other empty callbacks below have no matching view in this
     * panel, so they do nothing.
     */
    @Override
    public void setEpisodeDescription(String title) {
    }

    @Override
    public void setSeriesTitle(String title) {
    }

    @Override
    public void hideSpeedController() {

    }

    @Override
    public void videoSizeChanged(int width, int height) {
    }

    @Override
    public void setEpisodeTranscriptUrl(String data, String type) {

    }

    @Override
    public void setEpisodeTranscript(String transcript, String type) {

    }

    @Override
    public void setEpisodePublishedTime(String text) {

    }

    @Override
    public void setPlaylistTitle(String title) {

    }

    /**
     * The audio-effects tabs show only for subscribed series. This is also where the one-time
     * advanced-audio tooltip appears. getContext() is cast to FragmentActivity, so this view must
     * be hosted in one.
     */
    @Override
    public void setIsSubscribed(boolean isSubscribed) {

        mSlidingTabLayout.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);

        // Shows the tooltip only if it has never been shown and the mini-player playback tooltip
        // dialog is not currently displayed.
        if (!PrefUtils.wasAdvancedAudioIntroDisplayed(getContext())
                && !MiniPlayerPlaybackTooltipDialogFragment.isDisplayed((FragmentActivity) getContext())) {

            // Replaces the menu placeholder with a token pair, so setSpanBetweenTokens2 can put
            // the overflow icon image where the placeholder was.
            String text = getContext().getResources().getString(R.string.advanced_audio_tooltip)
                    .replace("{menu-icon}", "{start-icon}icon{end-icon}");

            TooltipBuilder bubbleBuilder = new TooltipBuilder();

            TooltipPosition position = TooltipPosition.TOP;

            // The builder's fields are set directly. The tooltip is anchored to this whole view,
            // above it, with no icon, and align is passed as 6 unchanged.
            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.icon = null;
            bubbleBuilder.anchorView = this;
            bubbleBuilder.position = position;
            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.align = 6;

            CharSequence text2 = StringUtils.setSpanBetweenTokens2(text, "{start-icon}", new CenteredImageSpan(getContext(), R.drawable.ic_action_overflow_advanced_audio_tooltip));

            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.text = text2;
            bubbleBuilder.layoutRes = R.layout.tooltip_wide;
            bubbleBuilder.checkNotBuilt();
            // The arrow is turned off here. The later CENTER check can only keep it off.
            bubbleBuilder.showArrow = false;
            // The 18 dp offset is turned into pixels by UiUtils.dpToPx, so the gap scales with
            // screen density.
            float offset = UiUtils.dpToPx(getContext(), 18);
            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.offset = offset;
            int style = R.style.ToolTipLayoutCustomStyle;
            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.elevation = 0;
            bubbleBuilder.style = style;
            // None of the tooltip's lifecycle events need handling here.
            TooltipListener listener = new TooltipListener() {

                @Override
                public void onTooltipClose(Tooltip view, boolean fromUser, boolean containsTouch) {

                }

                @Override
                public void onTooltipFailed(Tooltip view) {

                }

                @Override
                public void onTooltipHidden(Tooltip view) {

                }

                @Override
                public void onTooltipShown(Tooltip view) {

                }
            };
            bubbleBuilder.checkNotBuilt();
            bubbleBuilder.listener = listener;
            Context context = getContext();
            bubbleBuilder.checkNotBuilt();
            // A touch anywhere on the tooltip closes it.
            bubbleBuilder.dismissOnTouch = true;
            // centered tooltips never show an arrow
            bubbleBuilder.showArrow = bubbleBuilder.showArrow && bubbleBuilder.position != TooltipPosition.CENTER;

            Tooltip tooltip = new Tooltip(context, bubbleBuilder);

            // The flag is saved right after showing, so later setIsSubscribed calls skip this
            // block.
            tooltip.show();

            PrefUtils.setAdvancedAudioIntroDisplayed(getContext());
        }
    }

    @Override
    public void setSeriesPaymentUrl(String url) {

    }

    @Override
    public void setSeriesNumberOfEpisodes(int numberOfEpisodes) {

    }

    @Override
    public void setEpisodeChapters(ArrayList<Chapter> chapters) {

    }

    @Override
    public void setMiniImageText(String text) {

    }

    /**
     * Only the elapsed and remaining time strings are used, joined into a short form. Seek
     * position, speed and colors are ignored.
     */
    @Override
    public void setProgressTime(int seekPosition, String time, String remainTime, String endTime, float speedProgress, int color1, int color2) {
        mTime.setText(PlayerStringUtils.createConciseTime(time, remainTime));
    }

    /**
     * Same swap as closeSleeptimerView, but triggered by the presenter.
     */
    @Override
    public void hideSleepController() {
        mSleepContainer.setVisibility(View.GONE);
        mControlsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePlaylistItemPosition(EpisodeHelper episode) {

    }

    @Override
    public void showPlaying(boolean changed) {

    }

    @Override
    public void showPlayingDownloaded(boolean changed) {

    }

    @Override
    public void setStateFinished() {

    }

    @Override
    public void setStatePaused() {

    }

    @Override
    public void setStatePlaying() {

    }

    /**
     * Clears the time text while no episode is prepared.
     */
    @Override
    public void setStateNotPrepared() {
        mTime.setText(null);
    }

    @Override
    public void setStatePreparing(boolean isSoundCloud, boolean isRewindPlayer) {

    }

    @Override
    public void setPresenter(PlayerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgress(int value) {

    }

    @Override
    public void setBufferProgress(int value) {

    }

    @Override
    public void setCurrentTime(String value) {

    }

    @Override
    public void setForwardDuration(int value) {

    }

    @Override
    public void setRewindDuration(int value) {

    }

    /**
     * The content description names the action the next tap will perform. When liked, it reads
     * "unlike" and the filled heart is shown.
     */
    @Override
    public void setLiked(boolean isLiked) {
        mIsLiked = isLiked;
        mLikeButton.setImageResource(isLiked ? R.drawable.ic_heart : R.drawable.ic_heart_border);
        mLikeButton.setContentDescription(getResources().getString(isLiked ? R.string.action_unlike : R.string.action_like));
    }

    /**
     * Exactly one of add and remove is visible, and the flag is stored for setIsGenericPlayer.
     */
    @Override
    public void setPlayLater(boolean isPlayLater) {
        mIsPlayLater = isPlayLater;
        mPlayLater.setVisibility(isPlayLater ? GONE : VISIBLE);
        mPlayLaterRemove.setVisibility(isPlayLater ? VISIBLE : GONE);
    }

    /**
     * Exactly one of mark played and mark unplayed is visible, and the flag is stored for
     * setIsGenericPlayer.
     */
    @Override
    public void setMarkedPlayed(boolean isMarkedPlayed) {
        mIsMarkedPlayed = isMarkedPlayed;
        mMarkPlayed.setVisibility(isMarkedPlayed ? GONE : VISIBLE);
        mMarkUnPlayed.setVisibility(isMarkedPlayed ? VISIBLE : GONE);
    }

    /**
     * In generic mode the add and mark buttons become INVISIBLE, so they keep their space and the
     * row does not shift, while their opposites become GONE. Leaving generic mode rebuilds both
     * pairs from the stored flags.
     */
    @Override
    public void setIsGenericPlayer(boolean isGenericPlayer) {
        if (isGenericPlayer) {
            mPlayLater.setVisibility(View.INVISIBLE);
            mPlayLaterRemove.setVisibility(View.GONE);
            mMarkPlayed.setVisibility(View.INVISIBLE);
            mMarkUnPlayed.setVisibility(View.GONE);
        } else {
            setPlayLater(mIsPlayLater);
            setMarkedPlayed(mIsMarkedPlayed);
        }
    }

    @Override
    public void setSpeedProgress(float speedProgress) {
        mAudioEffectsView.setSpeedProgress(speedProgress);
    }

    /**
     * Decides the audio-effects area from four flags. For example: speed unavailable, not disabled
     * in settings, no dynamic provider and not full screen gives the message VISIBLE but mCard1
     * GONE, so the gap becomes GONE. The same case in full screen shows mCard1 with the no-speed
     * message.
     */
    @Override
    public void setSpeedAvailable(boolean speedAvailable, boolean speedPlayerDisabledInSettings,
                                  boolean dynamicSpeedProvider, boolean hasVideo) {
        if (mIsSleepTimerOnly) {
            return;
        }

        if (speedAvailable) {
            mCard1.setVisibility(VISIBLE);
            mAudioEffectsNotAvailable.setVisibility(GONE);
            mAudioEffectsContainer.setVisibility(VISIBLE);
        } else {
            // A dynamic speed provider hides the not-available message, and the card as well.
            mAudioEffectsNotAvailable.setVisibility(dynamicSpeedProvider ? GONE : VISIBLE);
            mAudioEffectsContainer.setVisibility(GONE);
            if (dynamicSpeedProvider || speedPlayerDisabledInSettings) {
                mCard1.setVisibility(GONE);
            }

            // When speed is disabled in settings, the message explains this, and tapping it asks
            // the presenter for the no-speed dialog.
            if (speedPlayerDisabledInSettings) {
                mAudioEffectsNotAvailable.setText(R.string.advanced_audio_disabled_in_settings);
                mAudioEffectsNotAvailable.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.showNoSpeedDialog();
                    }
                });
            } else if (mPresenter.isFullScreen()) {
                mCard1.setVisibility(VISIBLE);
                mAudioEffectsNotAvailable.setText(R.string.no_speed_dialog_message);
                mAudioEffectsNotAvailable.setOnClickListener(null);
            } else {
                mCard1.setVisibility(GONE);
            }
        }
        // The gap keeps its space only while mCard1 is visible.
        mControlsContainerGapTop.setVisibility(mCard1.getVisibility() == VISIBLE ? INVISIBLE : GONE);
    }

    @Override
    public void setNextContainerVisibility(boolean visible) {

    }

    @Override
    public void setViewPagerToCurrentlyPlayingEpisode(boolean fallbackToLastPosition, boolean fallbackToLastPositionIfNotVisible) {

    }

    @Override
    public void toggleSpeed() {

    }

    /**
     * Hides every child of main_container except the audio-effects container and card1.
     */
    public void showAudioEffectsOnly() {
        showOnlyContainer(R.id.audio_effects_container, R.id.card1);
    }

    /**
     * The label text is set even when it is hidden. deviceName is formatted into the casting
     * string resource.
     */
    @Override
    public void showChromecasting(boolean show, String deviceName) {
        mCastingLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        mCastingDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        mCastingLabel.setText(getResources().getString(R.string.ccl_casting_to_device, deviceName));
    }

    @Override
    public void setSeriesColor(String color, String colorLight, String colorDark) {
        // If the theme does not use series colors, the mini player's theme color wins. Otherwise a
        // color is chosen from the light and dark series values.
        mColorValue = ColorUtils.getColor(getContext(), colorLight, colorDark);
        if (!ActiveTheme.isMiniPlayerUseSeriesColor(getContext())) {
            mColorValue = ActiveTheme.getMiniPlayerColor(getContext());
        } else {
            mColorValue = ColorUtils.getColor(getContext(), colorLight, colorDark);
        }

        // In screenshot mode a picked full-player color overrides the result. 0 means no color was
        // picked.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            int pickedColor = TakeScreenshots.getFullPlayerColor(getContext());
            if (pickedColor != 0) {
                mColorValue = pickedColor;
            }
        }
    }

    @Override
    public void setPlaylistEpisodes(ArrayList<EpisodeHelper> episodes, EpisodeHelper currentEpisode) {

    }

    /**
     * prefixText is a string resource id. The title is that string, a space and the formatted
     * remaining time, and the Zen Den title copies it. Any time above 0 marks the sleep button
     * selected and switches the title to the accent color.
     */
    @Override
    public void setSleepTextAndTime(int prefixText, int remainingSeconds) {
        mSleepTitle.setText(getContext().getString(prefixText) + " " + PlayerStringUtils.sleepTimeToString(getContext(), remainingSeconds));
        mZenDenSleepTitle.setText(mSleepTitle.getText());
        mSleepTimer.setSelected(remainingSeconds > 0);
        updateSleepTimerTitleColor(remainingSeconds > 0);

        mSleepTitle.getText().toString();
    }

    /**
     * 0 seconds shows the finished text and clears the selection. Any other value shows the "sleep
     * in" prefix with the formatted time and marks the timer active.
     */
    @Override
    public void updateSleepRemainingTime(int sleepRemainingSeconds) {
        if (sleepRemainingSeconds == 0) {
            mSleepTitle.setText(R.string.mini_player_extra_sleep_timer_finished);
            mZenDenSleepTitle.setText(mSleepTitle.getText());
            mSleepTimer.setSelected(false);
            updateSleepTimerTitleColor(false);
        } else {
            mSleepTitle.setText(getResources().getString(R.string.player_playback_sleep_in) + " " + PlayerStringUtils.sleepTimeToString(getContext(), sleepRemainingSeconds));
            mZenDenSleepTitle.setText(mSleepTitle.getText());
            mSleepTimer.setSelected(true);
            updateSleepTimerTitleColor(true);
        }
    }

    @Override
    public void setSleepTimerProgress(int value) {

    }

    @Override
    public void showHideRemainingSleepTime(boolean visibility) {

    }

    /**
     * Puts back the default sleep title and the inactive look on both panels.
     */
    @Override
    public void resetSleepAction() {
        mSleepTitle.setText(R.string.mini_player_extra_sleep_title);
        mZenDenSleepTitle.setText(mSleepTitle.getText());
        mSleepTimer.setSelected(false);
        updateSleepTimerTitleColor(false);
    }

    /**
     * Unlike the other title setters, this takes the active state from mSleepTimerActive rather
     * than from a time value.
     */
    @Override
    public void setSleepTimerText(int textId) {
        mSleepTitle.setText(textId);
        mZenDenSleepTitle.setText(mSleepTitle.getText());
        mSleepTimer.setSelected(mSleepTimerActive);
        updateSleepTimerTitleColor(mSleepTimerActive);
    }

    @Override
    public void showVideo(boolean show, String currentFile) {

    }

    /**
     * Analytics fires only on a change to active. For example, the first true logs once, a second
     * true does not, and false followed by true logs again.
     */
    @Override
    public void setSleepTimerActive(boolean isActive) {
        if (isActive && (mSleepTimerActive == null || !mSleepTimerActive)) {
            FA.setSleepTimer(getContext());
        }
        mSleepTimerActive = isActive;
        mSleepTimer.setSelected(mSleepTimerActive);
        updateSleepTimerTitleColor(mSleepTimerActive);
    }

    @Override
    public void loadImage(String loadUrl, String smallLogo, String largeLogo, String smallLogoPremiumFirst, String largeLogoPremiumFirst) {

    }

    @Override
    public void resetMiniImage() {

    }

    @Override
    public void setAudioEffects(boolean speedEnabled, boolean noiseReductionEnabled, boolean volumeBoostEnabled) {
        mAudioEffectsView.setAudioEffects(speedEnabled, noiseReductionEnabled, volumeBoostEnabled);
    }

    /**
     * Stores the type and recomputes the like/settings swap right away.
     */
    @Override
    public void setEpisodeType(String type) {
        mEpisodeType = type;
        invalidateLikeButtonVisibility();
    }

    /**
     * Screenshot mode always selects the series tab. Otherwise value picks the series tab (true)
     * or the global tab (false).
     */
    @Override
    public void setUseSeriesAudioSettings(boolean value) {
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            selectTab(1);
        } else {
            if (value) {
                selectTab(1);
            } else {
                selectTab(0);
            }
        }
    }

    /**
     * Drop target armed on the opposite tab by the long-press handlers. It returns true for every
     * event, which Android needs on ACTION_DRAG_STARTED to keep delivering the later drag events.
     * Only ACTION_DROP acts.
     */
    private OnDragListener mDragListener = new OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent event) {
            event.getAction();

            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // get drag data
                    ClipData data = event.getClipData();
                    // The ClipData label sets the copy direction. "global-to-series" passes true,
                    // and any other label passes false.
                    String myName = data.getDescription().getLabel().toString();
                    boolean globalToSeries = "global-to-series".equals(myName);
                    mPresenter.copyAudioEffects(globalToSeries);
                    break;
            }
            return true;
        }
    };

    /**
     * Moves the strip to the position with zero offset, then marks the matching tab selected.
     * Values other than 0 and 1 only move the strip.
     */
    private void selectTab(int presition) {
        mSlidingTabLayout.onViewPagerPageChanged(presition, 0.0f);
        if (presition == 0) {
            mTabGlobal.setSelected(true);
            mTabSeries.setSelected(false);
        } else if (presition == 1) {
            mTabGlobal.setSelected(false);
            mTabSeries.setSelected(true);
        }
    }

    /**
     * Walks only the direct children of main_container. It shows the children whose id matches
     * either argument and hides the rest; nested views keep their state. The container must be a
     * LinearLayout because of the cast.
     */
    private void showOnlyContainer(int selectedId1, int selectedId2) {
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.main_container);
        int count = mainContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mainContainer.getChildAt(i);
            if (childView.getId() == selectedId1 || childView.getId() == selectedId2) {
                childView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles only the sleep title, not the sleep panel.
     */
    private void showSleep(boolean visible) {
        mSleepTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves only the Zen Den panel and card2 among main_container's children. It also hides the
     * regular sleep panel and the controls explicitly, wherever they sit in the hierarchy.
     */
    public void showZenDenSleepTimerOnly() {
        mIsSleepTimerOnly = true;
        showOnlyContainer(R.id.zen_den_sleep_container, R.id.card2);
        FA.clickSleepTimer(getContext());
        mZenDenSleepContainer.setVisibility(View.VISIBLE);
        mSleepContainer.setVisibility(View.GONE);
        mControlsContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the regular sleep panel on its own. The close button is hidden because there are no
     * controls to return to, and the title padding is removed.
     */
    public void showSleepTimerOnly() {
        mIsSleepTimerOnly = true;
        showOnlyContainer(R.id.sleep_container, R.id.card2);
        FA.clickSleepTimer(getContext());
        mSleeptimerCloseButton.setVisibility(View.GONE);
        mSleepTitle.setPadding(0, 0, 0, 0);
        mSleepContainer.setVisibility(View.VISIBLE);
        mControlsContainer.setVisibility(View.GONE);
    }

    /**
     * After 300 ms, selects the series tab and activates series effects. new Handler() uses the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public void takeScreenshotUiUpdates() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(1);
                mPresenter.changeActiveAudioEffects(true);
            }
        }, 300);
    }

    /**
     * Recolors the cast button's remote indicator with the body text color. It reads the drawable
     * from the media-route-button styled attributes and recycles the TypedArray. Nothing happens
     * if the button was never created.
     */
    private void tintAll() {
        int color = ActiveTheme.getBodyText1Color(getContext());
        color = ColorUtils.adjustAlpha(color, 0.8f);

        if (mMediaRouteButton != null) {
            TypedArray a = new ContextThemeWrapper(getContext(), 2132017953)
                    .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, androidx.mediarouter.R.attr.mediaRouteButtonStyle, 0);
            Drawable remoteIndicator = a.getDrawable(2);
            a.recycle();
            remoteIndicator = ImageUtils.getColoredDrawable(remoteIndicator, color);
            mMediaRouteButton.setRemoteIndicatorDrawable(remoteIndicator);
        }
    }

    /**
     * Null-safe helper: sets a tinted drawable built from the given ids.
     */
    private void tintImageButton(ImageButton button, int colorId, int idColor) {
        if (button != null) {
            button.setImageDrawable(ImageUtils.getColoredDrawable(getContext(), colorId, idColor));
        }
    }

    /**
     * Same as tintImageButton, but builds the drawable as a vector.
     */
    private void tintImageButtonVector(ImageButton button, int colorId, int idColor) {
        if (button != null) {
            button.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), colorId, idColor));
        }
    }

    /**
     * An active timer shows the title in the accent color, and an inactive one in the body text
     * color.
     */
    private void updateSleepTimerTitleColor(boolean isActive) {
        mSleepTitle.setTextColor(isActive ? ActiveTheme.getAccentColor(getContext()) : ActiveTheme.getBodyText1Color(getContext()));
    }

    /**
     * Short toast with the resource string, used by every long-press handler.
     */
    private void showInfo(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
