/*
 * Shows one recommended episode as a row with artwork, episode and series titles, and a play/pause
 * progress button that tracks playback. bind fills the row from an Episode and takes its initial
 * state from PlaybackService. Tapping the row either pauses playback or starts this episode.
 * Between attach and detach the row is passed to EventBus.getDefault().register and EventBus.getDefault().unregister. Its onEvent and
 * onEventMainThread handlers then update colours, buffering and progress. The handlers and
 * setState share mIsActive, mIsPlayed and mStateId, and each event reuses the played and state
 * values stored by the last bind.
 */
package fm.player.recommendations.subscriptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.databinding.SubscriptionsRecommendationsEpisodeItemBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;


public class SubscriptionsRecommendationsEpisodeItem extends FrameLayout{

    ImageViewTextPlaceholder mIcon;

    TextView mEpisodeTitle;

    TextView mSeriesTitle;

    PlayPauseProgressButton mPlayPauseProgressButton;

    /**
     * True while the playback state refers to this row's episode. Progress events and progress
     * requests are acted on only while it is set.
     */
    private boolean mIsActive;
    private boolean mIsBuffering;
    private boolean mIsPlayed;
    private int mStateId;
    private String mEpisodeId;
    /**
     * Keeps the k and n calls paired, so repeated attaches or detaches do not repeat them.
     */
    private boolean mEventBusRegistered;

    /**
     * Whole seconds taken from the latest progress event. It is used on click when the episode has
     * no latestPosition of its own.
     */
    private int mLatestPosition;

    private int mColorTextActive;
    private int mColorEpisodeTitle;
    private int mColorSeriesTitle;
    private int mColorTextPlayed;

    private int mColorPlayRing;
    private int mColorPlayRingActive;
    private int mColorPlayRingPlayed;
    private int mColorPlayRingPlayedActive;

    private Drawable mPlayDrawable;
    private Drawable mPlayDrawableActive;
    private Drawable mPlayDrawablePlayed;
    private Drawable mPauseDrawable;

    public SubscriptionsRecommendationsEpisodeItem(Context context) {
        super(context);

        init(context);
    }

    private void bindViews(SubscriptionsRecommendationsEpisodeItemBinding binding) {
        mIcon = binding.icon;
        mEpisodeTitle = binding.episodeTitle;
        mSeriesTitle = binding.seriesTitle;
        mPlayPauseProgressButton = binding.playPauseButton;
    }

    private void init(Context context) {
        // Inflating with attachToRoot true places the layout directly inside this FrameLayout.
        SubscriptionsRecommendationsEpisodeItemBinding binding = SubscriptionsRecommendationsEpisodeItemBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        int colorAccent = ActiveTheme.getPlayButtonColor(context);
        int colorCenter = ActiveTheme.getBackgroundColor(getContext());
        int colorTextActive = ActiveTheme.getAccentColor(getContext());

        mColorEpisodeTitle = ActiveTheme.getBodyText1Color(context);
        mColorTextActive = colorTextActive;
        mColorSeriesTitle = ActiveTheme.getBodyText2Color(context);
        mColorTextPlayed = ActiveTheme.getBodyText3Color(context);

        mColorPlayRing = colorAccent;
        mColorPlayRingActive = colorTextActive;
        // The played ring colours are the normal and active colours at 30% alpha.
        mColorPlayRingPlayed = ColorUtils.adjustAlpha(colorAccent, 0.3f);
        mColorPlayRingPlayedActive = ColorUtils.adjustAlpha(colorTextActive, 0.3f);

        mPlayDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, colorAccent);
        mPlayDrawableActive = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, colorTextActive);
        // The played play icon uses the accent colour at 50% alpha. The pause icon always uses the
        // active accent colour.
        mPlayDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, ColorUtils.adjustAlpha(colorAccent, 0.5f));
        mPauseDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, colorTextActive);

        mPlayPauseProgressButton.setCircleFillColor(colorCenter);
        mPlayPauseProgressButton.setShowInnerBorder(false);
        mPlayPauseProgressButton.setPlayPauseDrawable(mPlayDrawable, mPauseDrawable);
        mPlayPauseProgressButton.invalidate();

        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so the whole row shows touch feedback as
        // its foreground.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        this.setForeground(context.getDrawable(outValue.resourceId));
    }

    public void bind(Episode episode) {
        // The episode must carry a non-null series, because its title, colours and image fields
        // are read without a check.
        Series series = episode.series;

        // A recycled row keeps no position of the episode it showed before.
        if (!TextUtils.equals(mEpisodeId, episode.id)) {
            mLatestPosition = 0;
        }
        mEpisodeId = episode.id;

        mEpisodeTitle.setText(episode.title);
        mSeriesTitle.setText(series.title);

        mIcon.setPlaceholderText(series.title, series.color1(), series.color2());
        ImageFetcher.getInstance(getContext()).loadImage(
                series.id,
                series.imageURL(),
                series.imageUrlBase(),
                series.imageUrlSuffix(),
                mIcon);

        // The button is made non-clickable so taps fall through to the row's own click listener.
        mPlayPauseProgressButton.setClickable(false);
        mPlayPauseProgressButton.setProgress(episode.playProgress(getContext()));

        // Counts as playing only when the episode has an id that matches the one PlaybackService
        // reports. The button shows the playing state only if canShowPlayingStateButton also
        // agrees.
        boolean isPlaying = episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId());
        setState(
                isPlaying,
                isPlaying && PlaybackService.canShowPlayingStateButton(),
                episode.played,
                episode.stateId);

        // The listener captures this episode, so binding the row again replaces it with the new
        // one.
        setOnClickListener(view -> onItemClicked(episode));
    }

    private void onItemClicked(Episode episode) {
        if (mPlayPauseProgressButton.isPlaying()) {
            PlaybackHelper.getInstance(getContext()).pause();
        } else {
            // Fills in a missing latestPosition from the last progress event, as long as that
            // event gave a positive second count. An existing position is never overwritten.
            if (TextUtils.isEmpty(episode.latestPosition) && mLatestPosition > 0) {
                episode.latestPosition = String.valueOf(mLatestPosition);
            }
            PlaybackHelper.getInstance(getContext()).play(EpisodeHelper.getEpisodeHelper(episode), "Subs recommendations");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mEventBusRegistered) {
            mEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
        // Sends a request only if the row is already active; see requestProgressUpdate.
        requestProgressUpdate();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mEventBusRegistered) {
            mEventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void requestProgressUpdate() {
        if (mIsActive) {
            EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
        }
    }

    public void onEvent(Events.PlaybackStateEvent event) {
        // The match uses the episodeHelper in the event. A null helper, or a row that was never
        // bound, counts as not this episode.
        boolean isThisEpisodePlaying = mEpisodeId != null && event.playbackState.episodeHelper != null && mEpisodeId.equals(event.playbackState.episodeHelper.getEpisodeId());

        if (isThisEpisodePlaying) {
            // Also requires PlaybackService to report this id and to allow the playing state. The
            // ternary just yields that boolean.
            boolean isThisItemPlaying = 
                    mEpisodeId != null
                    && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId())
                    && PlaybackService.canShowPlayingStateButton()
                            ? true
                            : false;

            // States 0 to 4 mark the row active or inactive and set or clear buffering. Any other
            // value leaves the row unchanged.
            switch (event.playbackState.playerState) {
                case 0:
                    // Also, the setState calls in every branch recompute buffering from
                    // PlaybackService at their end. So in state 1 the final buffering flag is
                    // whatever PlaybackService reports, not necessarily true.
                    setState(false, isThisItemPlaying, mIsPlayed, mStateId);
                    break;
                case 1:
                    setIsBuffering(true);
                    setState(true, isThisItemPlaying, mIsPlayed, mStateId);
                    break;
                case 2:
                    setState(true, isThisItemPlaying, mIsPlayed, mStateId);
                    break;
                case 3:
                case 4:
                    setIsBuffering(false);
                    setState(true, isThisItemPlaying, mIsPlayed, mStateId);
                    break;
            }
        } else {
            // An event for another episode resets the row only if it was active or buffering.
            // Inactive rows are not redrawn.
            if (mIsActive || mIsBuffering) {
                setIsBuffering(false);
                setState(false, false, mIsPlayed, mStateId);
            }
        }
    }

    private void setState(boolean isActive, boolean isPlaying, boolean played, int stateId) {
        mIsActive = isActive;
        mIsPlayed = played;
        mStateId = stateId;

        mPlayPauseProgressButton.setPlayingAndPlayed(isPlaying, played, false);
        mPlayPauseProgressButton.setIsPaused(!isPlaying);

        // The drawable follows the same priority as the ring and title colours: active first, then
        // played, then default.
        mPlayPauseProgressButton.setPlayPauseDrawable(isActive ? mPlayDrawableActive : played ? mPlayDrawablePlayed : mPlayDrawable, mPauseDrawable);

        // ring
        int colorRing = isActive ? (played ? mColorPlayRingPlayedActive : mColorPlayRingActive) : (played ? mColorPlayRingPlayed : mColorPlayRing);
        // For example, an active, played row gets the accent colour at 30% alpha. An inactive,
        // unplayed row gets the plain play-button colour.
        mPlayPauseProgressButton.setCircleRingColor(colorRing);
        mPlayPauseProgressButton.showShadow(
                colorRing,
                0.2f,
                UiUtils.dpToPx(getContext(), 4f),
                UiUtils.dpToPx(getContext(), 3f),
                false);

        // progress
        mPlayPauseProgressButton.setProgressColor(ColorUtils.adjustAlpha(colorRing, ActiveTheme.isBackgroundDark(getContext()) ? 0.5f : 0.3f));

        // Buffering is taken from PlaybackService only when it is preparing, since the && stops
        // before the id comparison otherwise. Because mIsActive is already updated at this point,
        // any progress request this triggers reflects the new state.
        setIsBuffering(PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId));

        // Both titles use the accent colour while active and the played colour once played.
        // Otherwise each keeps its own body colour.
        mEpisodeTitle.setTextColor(isActive ? mColorTextActive : played ? mColorTextPlayed : mColorEpisodeTitle);
        mSeriesTitle.setTextColor(isActive ? mColorTextActive : played ? mColorTextPlayed : mColorSeriesTitle);
    }

    private void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
        mPlayPauseProgressButton.setIsBuffering(isBuffering);

        requestProgressUpdate();
    }

    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        // Secondary progress events are ignored, and so is every event while the row is inactive.
        if (!mIsActive || event.secondaryProgress) {
            return;
        }

        // Converts to whole seconds by integer division, so 90500 ms becomes 90.
        mLatestPosition = event.currentTimeMilliSeconds / 1000;
        mPlayPauseProgressButton.setProgress(event.progress);
    }
}
