/*
 * Draws one row of the ZenDen sound list: a thumbnail with a text placeholder, a title, and a
 * play/pause button that starts or pauses that sound through PlaybackHelper. After bind() sets the
 * row's sound, the row tracks playback by listening on the EventBus for PlaybackStateEvent while
 * attached to a window. It compares each event's episode id with its own, then recolours the title
 * and button to match. When the ZenDen premium feature is off, the button is locked and disabled.
 * A tap on the whole row then logs analytics and starts the upgrade flow.
 */
package fm.player.zenden.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.databinding.ZenDenListItemBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.zenden.ZenDenEpisodeWrapper;
import fm.player.zenden.ZenDenHelper;
import fm.player.zenden.models.ZenDenSound;


public class ZenDenListItem extends LinearLayout {

    private static final String TAG = ZenDenListItem.class.getSimpleName();

    private ZenDenHelper mZenDenHelper;
    
    ImageViewTextPlaceholder mIcon;

    TextView mTitle;

    PlayPauseProgressButton mPlayPauseButton;

    View mPlayLockContainer;
    
    ImageView mPlayLockIcon;

    /**
     * Active means this row's sound is the one loaded in playback. It picks the accent colours in
     * setState.
     */
    private boolean mIsActive = false;
    /**
     * Only set here, and never read in this class.
     */
    private boolean mIsBuffering = false;
    /**
     * True only when the row is both active and playing. playPauseClicked reads it to choose
     * between pause and play.
     */
    private boolean mIsPlaying = false;

    private int mColorPlayButton;
    private int mColorPlayButtonActive;
    private int mColorTitle;
    private int mColorTitlePlaying;

    /**
     * Four pre-tinted drawables, theme colour and accent for both play and pause. setState then
     * only swaps references and never builds drawables.
     */
    private Drawable mPlayDrawable;
    private Drawable mPlayDrawableActive;

    private Drawable mPauseDrawable;
    private Drawable mPauseDrawableActive;

    /**
     * Taken from the wrapper in bind(). It stays null until bind() runs, and onEvent checks for
     * that.
     */
    private String mEpisodeId;
    private ZenDenSound mZenDenItem;
    private ZenDenEpisodeWrapper mZenDenEpisodeWrapper;

    public ZenDenListItem(Context context) {
        super(context);
        init(context);
    }

    public ZenDenListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZenDenListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mZenDenHelper = new ZenDenHelper(context);
        
        mColorPlayButton = ActiveTheme.getPlayButtonColor(context);
        mColorPlayButtonActive = ActiveTheme.getAccentColor(context);
        mColorTitle = ActiveTheme.getBodyText1Color(context);
        mColorTitlePlaying = ActiveTheme.getAccentColor(context);

        mPlayDrawable = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon, mColorPlayButton);
        mPlayDrawableActive = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_play_icon, mColorPlayButtonActive);
        mPauseDrawable = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_pause_icon, mColorPlayButton);
        mPauseDrawableActive = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_pause_icon, mColorPlayButtonActive);
    }

    /**
     * Binding happens here rather than in init, because the child views exist only once inflation
     * has finished.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(ZenDenListItemBinding.bind(this));
        afterViews();
    }

    private void bindViews(ZenDenListItemBinding binding) {
        mIcon = binding.icon;
        mTitle = binding.title;
        mPlayPauseButton = binding.playPauseButton;
        mPlayLockContainer = binding.playLockContainer;
        mPlayLockIcon = binding.playLockIcon;
        mPlayPauseButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> playPauseClicked()));
    }

    private void afterViews() {

        // The button is styled entirely from the active theme. The ring and shadow use the base
        // play colour, and setState later changes the ring for the active row.
        mPlayPauseButton.setBackground(UiUtils.getColoredSelector(ActiveTheme.getAccentColor(getContext())));
        mPlayPauseButton.setSelectorColorAutoAdjust(ActiveTheme.getAccentColor(getContext()));
        mPlayPauseButton.setCircleFillAndRingColor(ActiveTheme.getBackgroundColor(getContext()), mColorPlayButton);
        mPlayPauseButton.showShadow(mColorPlayButton, 0.2f, UiUtils.dpToPx(getContext(), 4f), UiUtils.dpToPx(getContext(), 3f), false);
        mPlayPauseButton.setShowInnerBorder(false);
        mPlayPauseButton.invalidate();

        // The lock overlay is set up once, at inflation. A row inflated while locked stays locked
        // even if premium status changes later.
        if (!PremiumFeatures.zenDen(getContext())) {

            mPlayLockContainer.setVisibility(VISIBLE);
            mPlayLockContainer.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.shape_circle, ActiveTheme.getBackgroundColor(getContext())));
            mPlayLockIcon.setImageDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_zen_den_play_lock, mColorPlayButton));

            // Disabled and made non-focusable, so the tap goes to the row-level listener below
            // instead of playPauseClicked.
            mPlayPauseButton.setClickable(false);
            mPlayPauseButton.setFocusable(false);
            mPlayPauseButton.setEnabled(false);
            mPlayPauseButton.setSelectorColor(Color.TRANSPARENT);

            setOnClickListener(v -> {
                
                // Tapping a row that has not been bound still starts the upgrade. It just skips
                // the two analytics events, which need the item id.
                if (mZenDenItem != null) {
                    FA.zenDenClickLockedPlayButton(getContext());
                    FA.zenDenClickLockedPlayButton(getContext(), mZenDenItem.id);                    
                }

                mZenDenHelper.upgrade();
            });
        }
    }

    /**
     * Must run before the row is used. It sets the sound, wrapper and episode id that
     * playPauseClicked, onEvent and loadImage depend on. The wrapper's id must not be null,
     * because equals is called on it here.
     */
    public void bind(ZenDenSound zenDenItem) {

        mZenDenItem = zenDenItem;
        mZenDenEpisodeWrapper = new ZenDenEpisodeWrapper(getContext(), zenDenItem);
        mEpisodeId = mZenDenEpisodeWrapper.id;
        
        // Both flags come from PlaybackService. The row is active when its id matches the playing
        // episode, and it shows as playing only if the service also allows the playing state to be
        // shown.
        setState(mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()), mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());
        
        mTitle.setText(zenDenItem.title);

        loadImage();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The isRegistered check stops a second registration when the view is attached again
        // without a detach in between.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {

        // Unregistered before super, so a detached row stops getting playback events and is not
        // held by the bus.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    public void playPauseClicked() {

        // Taps before bind() are ignored.
        if (mZenDenEpisodeWrapper == null) {
            return;
        }
        
        if (mIsPlaying) {

            PlaybackHelper.getInstance(getContext()).pause();
        } else {
            FA.zenDenClickPlayButton(getContext());
            FA.zenDenClickPlayButton(getContext(), mZenDenItem.id);
            
            PlaybackHelper.getInstance(getContext()).playZenDenSound(mZenDenItem, "ZenDen");
        }
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public void onEvent(Events.PlaybackStateEvent event) {
        // With no episode id yet, the helper is forced to null. The check below then takes the
        // reset branch, and mEpisodeId.equals is never called on null.
        EpisodeHelper episodeHelper = mEpisodeId != null ? event.playbackState.episodeHelper : null;

        // If we don't have episode set or this event is not from the episode we are visualizing
        if (episodeHelper == null || !mEpisodeId.equals(episodeHelper.getEpisodeId())) {
            // Reset state to init if we are in active or buffering state
            if (mIsActive || mIsBuffering) {
                // An event for another episode clears this row's active look, but only if it had
                // one. Idle rows are left alone.
                setIsBuffering(false);
                setState(false, false);
            }
            return;
        }

        // For example: when this row's id equals the service's playing id and the service can show
        // the playing state, the flag is true. Then player state 3 gives setState(true, true),
        // which shows pause in the accent colour.
        boolean isPlayingEpisode = mEpisodeId != null && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton();

        switch (event.playbackState.playerState) {
            // State 0 clears the active look but still passes isPlayingEpisode. Inside setState,
            // mIsPlaying becomes false because isActive is false.
            case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                setState(false, isPlayingEpisode);
                break;

            case PlaybackState.PLAYER_STATE_PREPARING:
                setIsBuffering(true);
                setState(true, isPlayingEpisode);
                break;

            case PlaybackState.PLAYER_STATE_PLAYING:
                setState(true, isPlayingEpisode);
                break;

            case PlaybackState.PLAYER_STATE_PAUSED:
            case PlaybackState.PLAYER_STATE_FINISHED:
                setIsBuffering(false);
                setState(true, isPlayingEpisode);
                break;
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the sound's colour string cannot be
     * parsed. The placeholder shows the title until the thumbnail loads.
     */
    private void loadImage() {

        mIcon.setPlaceholderText(mZenDenItem.title);
        mIcon.setPlaceholderColor(Color.parseColor(mZenDenItem.color));
        mIcon.setIsLocalMedia(false);

        ImageFetcher.getInstance(getContext()).loadImage(mZenDenEpisodeWrapper.series.id, mZenDenItem.thumbImageURL, null, null, mIcon, null, false, false, null, true, mZenDenItem.isThumbImagePng());
    }

    /**
     * mIsPlaying needs both flags, but the paused flag depends on isPlaying alone. For example,
     * setState(true, false) gives an accent-coloured row whose button shows play and is marked
     * paused.
     */
    private void setState(boolean isActive, boolean isPlaying) {

        mIsPlaying = isActive && isPlaying;
        mPlayPauseButton.setPlayingAndPlayed(isActive && isPlaying, false, false);
        mPlayPauseButton.setIsPaused(!isPlaying);        

        if (mIsActive != isActive) {

            mIsActive = isActive;
        }

        // Buffering comes from the service's preparing flag for this row's id, not from the
        // arguments.
        if (PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId)) {

            setIsBuffering(true);
        } else {

            setIsBuffering(false);
        }

        // All three colours follow mIsActive, so the title, the glyphs and the ring always switch
        // together.
        mTitle.setTextColor(mIsActive ? mColorTitlePlaying : mColorTitle);
        mPlayPauseButton.setPlayPauseDrawable(mIsActive ? mPlayDrawableActive : mPlayDrawable, mIsActive ? mPauseDrawableActive : mPauseDrawable);
        mPlayPauseButton.setCircleRingColor(mIsActive ? mColorPlayButtonActive : mColorPlayButton);
    }

    private void setIsBuffering(boolean isBuffering) {

        mIsBuffering = isBuffering;
    }
}
