/*
 * Shows one episode as a list row with artwork, title, up to three tags, a sponsored badge and a
 * play/pause progress button, and turns a tap into pause or play. bind fills the row and calls
 * setState, which picks drawables and colors from the active and played flags; onEvent and
 * onEventMainThread later rerun setState or move the progress as playback changes. mEpisodeId ties
 * the row to one episode, so events for any other episode only reset it. A sponsored impression is
 * reported once per newly bound episode, and mEventBusRegistered pairs the attach and detach calls
 * so each runs once.
 */
package fm.player.sponsored;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.databinding.FeaturedPodcastsEpisodeItemBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;


public class FeaturedPodcastsEpisodeItem extends FrameLayout {

    View mSponsoredContentBadge;
    ImageViewTextPlaceholder mIcon;
    TextView mTitle;
    TextView mTags;
    PlayPauseProgressButton mPlayPauseProgressButton;

    /**
     * Id of the last bound episode; bind compares it to spot a new episode and onEvent uses it to
     * filter events.
     */
    private String mEpisodeId;
    /**
     * Stays true until the sponsored impression for the current episode has been reported.
     */
    private boolean mTrackImpressions;

    /**
     * Flags from the last setState; onEvent reuses mIsPlayed and mStateId unchanged and checks
     * mIsActive and mIsBuffering to decide whether a foreign event must reset this row.
     */
    private boolean mIsActive;
    private boolean mIsPlayed;
    private boolean mIsBuffering;
    private int mStateId;
    private boolean mEventBusRegistered;
    /**
     * Whole seconds from the last progress event, used on click only when the episode carries no
     * latestPosition of its own.
     */
    private int mLatestPosition;
    private List<String> mCurrentTags;

    /**
     * Drawables and colors are resolved once in init, so they do not follow a later theme change.
     */
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;
    private Drawable mPlayDrawableActive;
    private Drawable mPlayDrawablePlayed;

    private int mColorTextPlayed;
    private int mColorTextActive;
    private int mColorTitle;
    private int mColorTags;
    private int mColorPlayRing;
    private int mColorPlayRingActive;
    private int mColorPlayRingPlayed;
    private int mColorPlayRingPlayedActive;

    public FeaturedPodcastsEpisodeItem(Context context) {
        super(context);

        init(context);
    }

    private void bindViews(FeaturedPodcastsEpisodeItemBinding binding) {
        mIcon = binding.icon;
        mSponsoredContentBadge = binding.sponsoredContentBadge;
        mTitle = binding.title;
        mTags = binding.tags;
        mPlayPauseProgressButton = binding.playPauseButton;
    }

    private void init(Context context) {
        FeaturedPodcastsEpisodeItemBinding binding = FeaturedPodcastsEpisodeItemBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        int playButtonColor = ActiveTheme.getPlayButtonColor(context);
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        int accentColor = ActiveTheme.getAccentColor(getContext());

        mColorTitle = ActiveTheme.getBodyText1Color(context);
        mColorTextActive = accentColor;
        mColorTags = ActiveTheme.getBodyText2Color(context);
        mColorTextPlayed = ActiveTheme.getBodyText3Color(context);

        mColorPlayRing = playButtonColor;
        mColorPlayRingActive = accentColor;
        mColorPlayRingPlayed = ColorUtils.adjustAlpha(playButtonColor, .3f);
        mColorPlayRingPlayedActive = ColorUtils.adjustAlpha(accentColor, .3f);

        // Pre-tinted drawables are attached directly to the button
        mPlayDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playButtonColor);
        mPlayDrawableActive = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, accentColor);
        mPlayDrawablePlayed = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, ColorUtils.adjustAlpha(playButtonColor, .5f));
        mPauseDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, accentColor);

        mPlayPauseProgressButton.setCircleFillColor(backgroundColor);
        mPlayPauseProgressButton.setShowInnerBorder(false);
        mPlayPauseProgressButton.setPlayPauseDrawable(mPlayDrawable, mPauseDrawable);
        mPlayPauseProgressButton.invalidate();

        // Uses the theme's selectable item background as the foreground so touch feedback draws
        // over the whole row, children included.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int resourceId = value.resourceId;
        Drawable selectableItemBackground = context.getDrawable(resourceId);
        setForeground(selectableItemBackground);
    }

    /**
     * Rebinds this row to an episode; calling it again with the same episode refreshes the views
     * without reporting another impression.
     */
    public void bind(Episode item) {
        Episode episode = item;

        // if the view is bound to a different episode than before, impressions are tracked again
        Series series = episode.series;
        // True when nothing was bound yet or the id differs, e.g. going from episode A to B;
        // rebinding A to A leaves it false.
        boolean userScrolled = (TextUtils.isEmpty(mEpisodeId) || !mEpisodeId.equals(episode.id));
        if (userScrolled) {
            mTrackImpressions = true;
            mLatestPosition = 0;
        }
        mEpisodeId = episode.id;

        final boolean isSponsoredContent = episode.isSponsoredContent();
        mSponsoredContentBadge.setVisibility(isSponsoredContent ? VISIBLE : GONE);

        mTitle.setText(episode.title);
        mIcon.setPlaceholderText(series.title, series.color1(), series.color2());

        ImageFetcher.getInstance(getContext()).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), mIcon);

        // The button does not take clicks itself, so taps reach the row listener set below.
        mPlayPauseProgressButton.setClickable(false);
        mPlayPauseProgressButton.setProgress(episode.playProgress(getContext()));

        // Active means the playback service holds this episode; the playing look also needs
        // canShowPlayingStateButton.
        boolean isActive = episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId());
        boolean isShowingPlayingState = isActive && PlaybackService.canShowPlayingStateButton();
        setState(isActive, isShowingPlayingState, episode.played, episode.stateId);

        // The lambda captures this bind's episode and sponsored flag, so the next bind replaces
        // it.
        setOnClickListener(v -> onItemClicked(episode, isSponsoredContent));

        setupTags(series);

        if (isSponsoredContent && (mTrackImpressions || userScrolled)) {
            mTrackImpressions = false;
            CampaignsAnalytics.featuredPodcastsSponsoredContentImpressionEpisode(episode);
        }
    }

    /**
     * While the button shows playing, a tap pauses through PlaybackHelper and stops; otherwise it
     * reports a sponsored play and starts this episode.
     */
    private void onItemClicked(Episode episode, boolean isSponsoredContent) {
        if (mPlayPauseProgressButton.isPlaying()) {
            PlaybackHelper.getInstance(getContext()).pause();
            return;
        }

        if (isSponsoredContent) {
            CampaignsAnalytics.featuredPodcastsSponsoredContentPlayEpisode(episode);
        }

        // Carries the position seen in progress events into an episode that has none, e.g.
        // progress at 95000 ms leaves mLatestPosition at 95, stored as "95".
        if (TextUtils.isEmpty(episode.latestPosition) && mLatestPosition > 0) {
            episode.latestPosition = String.valueOf(mLatestPosition);
        }

        PlaybackHelper.getInstance(getContext()).play(EpisodeHelper.getEpisodeHelper(episode), "Featured podcast");
    }

    private void requestProgressUpdate() {
        // Only the active row asks for progress, so idle rows never trigger updates.
        if (mIsActive) {
            EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
        }
    }

    private void setIsBuffering(boolean buffering) {
        mIsBuffering = buffering;
        mPlayPauseProgressButton.setIsBuffering(mIsBuffering);
        requestProgressUpdate();
    }

    /**
     * Active wins over played for the icon and text colors, while the ring combines both flags;
     * the stored flags are what onEvent feeds back in later.
     */
    private void setState(boolean isActive, boolean isPlaying, boolean isPlayed, int stateId) {
        mIsActive = isActive;
        mIsPlayed = isPlayed;
        mStateId = stateId;

        mPlayPauseProgressButton.setPlayingAndPlayed(isPlaying, isPlayed, false);
        mPlayPauseProgressButton.setIsPaused(!isPlaying);

        Drawable playDrawable;
        if (isActive) {
            playDrawable = mPlayDrawableActive;
        } else if (isPlayed) {
            playDrawable = mPlayDrawablePlayed;
        } else {
            playDrawable = mPlayDrawable;
        }
        mPlayPauseProgressButton.setPlayPauseDrawable(playDrawable, mPauseDrawable);

        int playRingColor;
        if (isActive) {
            // E.g. active and played gives the accent at 0.3 alpha, active alone the plain accent.
            playRingColor = isPlayed ? mColorPlayRingPlayedActive : mColorPlayRingActive;
        } else if (isPlayed) {
            playRingColor = mColorPlayRingPlayed;
        } else {
            playRingColor = mColorPlayRing;
        }
        mPlayPauseProgressButton.setCircleRingColor(playRingColor);
        mPlayPauseProgressButton.showShadow(playRingColor, .2f, UiUtils.dpToPx(getContext(), 4), UiUtils.dpToPx(getContext(), 3), false);
        // The progress arc is more opaque on dark backgrounds: 0.5 instead of 0.3.
        mPlayPauseProgressButton.setProgressColor(ColorUtils.adjustAlpha(playRingColor, ActiveTheme.isBackgroundDark(getContext()) ? 0.5f : 0.3f));

        // Setup play buttons state
        boolean isBuffering = PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId);
        setIsBuffering(isBuffering);

        // Same priority as the icon: active accent first, then the dimmer played color, else the
        // normal color.
        mTitle.setTextColor(isActive ? mColorTextActive : isPlayed ? mColorTextPlayed : mColorTitle);
        mTags.setTextColor(isActive ? mColorTextActive : isPlayed ? mColorTextPlayed : mColorTags);
    }

    /**
     * Collects up to three non-empty tag titles, falling back to the plain tags list; the tags
     * view is hidden when neither yields a title.
     */
    private void setupTags(Series series) {
        boolean hasTaggings = series.taggings != null && !series.taggings.isEmpty();
        boolean hasDirectTags = series.tags != null && !series.tags.isEmpty();

        if (!hasTaggings && !hasDirectTags) {
            mTags.setVisibility(GONE);
            return;
        }

        if (!hasTaggings) {
            // The converted taggings are written back onto the series, so a later bind of the same
            // object takes the taggings branch.
            series.taggings = Series.tagsToTaggings(series.tags);
        }

        final int maxVisibleTags = 3;
        ArrayList<String> tags = new ArrayList<>();
        for (Tagging tagging : series.taggings) {
            Tag tag = tagging.tag;
            if (tag != null && !TextUtils.isEmpty(tag.title)) {
                tags.add(tag.title);
            }

            // Only accepted titles count, so null or empty tags don't use up one of the three
            // slots.
            if (tags.size() >= maxVisibleTags)
                break;
        }

        if (!tags.isEmpty()) {
            mTags.setVisibility(VISIBLE);
            setTagsText(tags);
        } else {
            mTags.setVisibility(GONE);
        }
    }

    private void setTagsText(List<String> tags) {
        mCurrentTags = tags;
        mTags.setText(TextUtils.join(" | ", tags));
        // post defers the fit check until the new text has been laid out.
        mTags.post(() -> trimLastTagAndRetry(tags));
    }

    private void trimLastTagAndRetry(List<String> tags) {
        // Drops the last tag and retries while the text is ellipsized, e.g. three tags become two,
        // then one; a single tag stays even if cut off. The list is changed in place.
        if (tags != mCurrentTags) {
            return;
        }
        if (UiUtils.isTextEllipsided(mTags)) {
            if (tags.size() > 1) {
                tags.remove(tags.size() - 1);
                setTagsText(tags);
            }
        }
    }

    // -- EventBus stuff

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!mEventBusRegistered) {
            mEventBusRegistered = true;
            EventBus.getDefault().register(this);
        }

        // Lets an already active row refresh its progress as soon as it is shown.
        requestProgressUpdate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the flag lets the attach branch run again if the view is reattached.
        if (mEventBusRegistered) {
            mEventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void onEvent(Events.PlaybackStateEvent event) {
        // Only playback state changes of this item's episode update its play state
        if (mEpisodeId != null && event.playbackState.episodeHelper != null && mEpisodeId.equals(event.playbackState.episodeHelper.getEpisodeId())) {
            // Inside this branch the event matches mEpisodeId, so this is that same id.
            String playingEpisodeId = mEpisodeId;
            boolean canShowPlayingState = (playingEpisodeId != null && playingEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());
            // Every handled state except 0 marks the row active; 1 also turns buffering on, 3 and
            // 4 turn it off and 2 leaves it as setState computes it.
            switch (event.playbackState.playerState) {
                case PlaybackState.PLAYER_STATE_PREPARING:
                    setIsBuffering(true);
                    setState(true, canShowPlayingState, mIsPlayed, mStateId);
                    break;

                case PlaybackState.PLAYER_STATE_PAUSED:
                case PlaybackState.PLAYER_STATE_FINISHED:
                    setIsBuffering(false);
                    setState(true, canShowPlayingState, mIsPlayed, mStateId);
                    break;

                case PlaybackState.PLAYER_STATE_PLAYING:
                    setState(true, canShowPlayingState, mIsPlayed, mStateId);
                    break;

                case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                    setState(false, canShowPlayingState, mIsPlayed, mStateId);
                    break;

                default:
                    break;
            }
        } else if (mIsActive || mIsBuffering) {
            setIsBuffering(false);
            setState(false, false, mIsPlayed, mStateId);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        // Inactive rows and secondary progress events leave the button untouched.
        if (!mIsActive || event.secondaryProgress) {
            return;
        }

        // Integer division truncates to whole seconds, e.g. 95999 ms becomes 95.
        mLatestPosition = event.currentTimeMilliSeconds / 1000;
        mPlayPauseProgressButton.setProgress(event.progress);
    }
}
