/*
 * Renders one episode card in the discover hero pager. After inflation it binds its child views
 * and styles the play button. bindEpisodes then fills titles and images, wires clicks and syncs
 * the play button with PlaybackService. The background is the series artwork blurred
 * asynchronously, and the foreground image also feeds the small series logo in the video layout.
 * Playback state events later update the button through setState, while resumeVideo and pauseVideo
 * switch between the static content container and the autoplaying video thumbnail. bindEpisodes
 * must run after onFinishInflate, since it uses the bound views.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.DiscoverHeroViewPagerEpisodeItemBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.VideoThumbnailView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.MemoryUtils;


public class HeroEpisodeItem extends CardView {

    private static final String TAG = "HeroEpisodeItem";

    ImageViewTextPlaceholder mBackgroundImage;

    View mContentContainer;
    ImageViewTextPlaceholder mEpisodeImage;
    View mSponsoredContentBadge;
    TextView mEpisodeTitle;
    TextView mCreatorTitle;
    PlayPauseProgressButton mPlayPauseButton;

    View mContainerVideo;
    VideoThumbnailView mVideoThumbnailView;
    ImageViewRoundedCorners mSeriesLogoVideo;
    TextView mEpisodeNameVideo;
    TextView mSeriesTitleVideo;
    TextView mTextSponsored;
    TextView mVideoLength;

    /**
     * Time of the last accepted card click, in elapsedRealtime milliseconds, used to drop repeated
     * taps.
     */
    private long mLastClickTime = 0;
    /**
     * True while this card's episode is the playing one, so onEvent knows to reset the button once
     * another episode takes over.
     */
    private boolean mIsActive = false;
    private boolean mIsBuffering = false;
    /**
     * Read only in bindEpisodes, so a change takes effect at the next bind.
     */
    private boolean mUseMinimalTitle;

    /**
     * Id of the bound episode, compared against playback events and PlaybackService's playing id;
     * it stays null until bindEpisodes runs, and then onEvent never takes its matching branch.
     */
    private String mEpisodeId;
    private Episode mEpisode = null;

    /**
     * Blur settings read from resources in bindViews and passed to the background blur.
     */
    int mBlurRadius;
    int mBlurColor;

    private ImageFetcher.ImageFetcherLoadListener mBackgroundImageLoadListener;

    public HeroEpisodeItem(Context context) {
        super(context);
    }

    public HeroEpisodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroEpisodeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies view references from the generated binding into fields and reads the blur color and
     * radius; this must run before init and bindEpisodes, which dereference these fields.
     */
    private void bindViews(DiscoverHeroViewPagerEpisodeItemBinding binding) {
        mBackgroundImage = binding.backgroundImage;
        mContentContainer = binding.contentContainer;
        mEpisodeImage = binding.episodeImage;
        mSponsoredContentBadge = binding.sponsoredContentBadge;
        mEpisodeTitle = binding.episodeTitle;
        mCreatorTitle = binding.creatorTitle;
        mPlayPauseButton = binding.playPauseButton;

        mContainerVideo = binding.containerVideo;
        mVideoThumbnailView = binding.videoThumbnailView;
        mSeriesLogoVideo = binding.seriesLogoVideo;
        mEpisodeNameVideo = binding.episodeNameVideo;
        mSeriesTitleVideo = binding.seriesTitleVideo;
        mTextSponsored = binding.sponsoredVideo;
        mVideoLength = binding.fullLengthVideo;

        mBlurColor = binding.getRoot().getContext().getColor(R.color.discover_hero_item_blur_color);
        mBlurRadius = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);
    }

    public void adjustForSmallScreen() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here rather than in the constructors because the child views exist only
        // once inflation has finished.
        bindViews(DiscoverHeroViewPagerEpisodeItemBinding.bind(this));

        init();
    }

    private void init() {
        // The fill uses the theme background, and both icons share the theme play color, so the
        // play and pause states match.
        mPlayPauseButton.setCircleFillColor(ActiveTheme.getBackgroundColor(getContext()));
        int playColor = ActiveTheme.getPlayButtonColor(getContext());
        mPlayPauseButton.setPlayPauseDrawable(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playColor), ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_pause_icon, playColor));
    }

    private void handleEpisodeClick(Episode episode, View cardView) {
        // ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The timestamp is updated only for accepted clicks: taps at 0 ms and 900 ms give one
        // navigation, and a further tap at 1100 ms navigates again.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (episode.isSponsoredContent() && getContext() != null) {
            CampaignsAnalytics.discoverHeroSponsoredContentClicked(episode);
        }

        EventBus.getDefault().postSticky(episode);

        Context context = getContext();
        // The source "discover_hero" is passed only for episodes tied to a campaign, otherwise
        // null; the episode image is the shared element of the transition below.
        Intent intent = EpisodeDetailActivity.createIntent(getContext(), ApiContract.Episodes.getEpisodeUri(episode.id), true, episode.campaign != null ? "discover_hero" : null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EpisodeDetailActivity.startActivityTransition(context, intent, mEpisodeImage, episode.id, false, false);
    }

    private void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
    }

    /**
     * Shows the playing look only when this episode is playing and the service allows a
     * playing-state button, and shows paused whenever playingStateButton is false. Buffering is
     * recomputed from PlaybackService rather than taken from the caller, so it is true only while
     * the service is preparing this same episode.
     */
    private void setState(boolean isThisEpisodePlaying, boolean playingStateButton) {
        mPlayPauseButton.setPlayingAndPlayed(isThisEpisodePlaying && playingStateButton, false, false);
        mPlayPauseButton.setIsPaused(!playingStateButton);

        if (mIsActive != isThisEpisodePlaying) {
            mIsActive = isThisEpisodePlaying;
        }

        if (PlaybackService.isPreparing() && PlaybackService.getPlayingEpisodeId().equals(mEpisodeId)) {
            setIsBuffering(true);
        } else {
            setIsBuffering(false);
        }
    }

    /**
     * Fills the card from an episode. The title uses minimalTitle when that option is on and
     * minimalTitle is non-empty. The creator text prefers the network name, then the series
     * author, then the series title: author "A" with network "N" gives "N", while an empty author
     * with no network gives the series title.
     */
    public void bindEpisodes(Episode episode) {
        mEpisode = episode;
        mEpisodeId = episode.id;

        mSponsoredContentBadge.setVisibility(episode.isSponsoredContent() ? View.VISIBLE : View.GONE);

        String episodeTitle;
        if (mUseMinimalTitle && !TextUtils.isEmpty(episode.minimalTitle)) {
            episodeTitle = episode.minimalTitle;
        } else {
            episodeTitle = episode.title;
        }

        mEpisodeTitle.setText(episodeTitle);
        mEpisodeNameVideo.setText(episodeTitle);
        String creatorName = episode.series.author;
        String networkName = episode.series.network != null ? episode.series.network.name : null;
        if (!TextUtils.isEmpty(networkName)) {
            creatorName = networkName;
        }

        if (TextUtils.isEmpty(creatorName)) {
            creatorName = episode.series.title;
        }

        mCreatorTitle.setText(creatorName);
        mSeriesTitleVideo.setText(creatorName);

        String id = episode.series.id;
        String imageUrl = episode.series.imageURL();
        String imageUrlBase = episode.series.imageUrlBase();
        String imageUrlSuffix = episode.series.imageUrlSuffix();
        String episodeImageURL = episode.imageUrl();

        // The first color of the detail-screen pair shows behind the background while its image
        // loads.
        int colorPlaceholder = ActiveTheme.getDetailScreenColor(getContext(), episode.series.color1(), episode.series.color2())[0];
        mBackgroundImage.setPlaceholderColor(colorPlaceholder);
        mEpisodeImage.setPlaceholderText(episode.series.title, episode.series.color1(), episode.series.color2());

        // A series id that parses to a negative number marks local media; an empty id is treated
        // as not local.
        mBackgroundImage.setIsLocalMedia(!TextUtils.isEmpty(id) && Integer.valueOf(id) < 0);
        mEpisodeImage.setIsLocalMedia(!TextUtils.isEmpty(id) && Integer.valueOf(id) < 0);

        // A loaded bitmap is blurred with the configured radius and color, and the result replaces
        // the background; a null bitmap or a miss leaves the placeholder.
        mBackgroundImageLoadListener = new ImageFetcher.ImageFetcherLoadListener() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imageId) {
                if (bitmap != null) {
                    ImageUtils.blurImageAsync(bitmap, mBlurRadius, mBlurColor, outputBitmap -> applyBackgroundBitmap(outputBitmap));
                }
            }

            @Override
            public void imageNotFound(String imageId) {
            }
        };

        ImageFetcher.getInstance(getContext()).loadImage(id, imageUrl, imageUrlBase, imageUrlSuffix, mBackgroundImage,
                mBackgroundImageLoadListener);

        // When canLoadEpisodeImage accepts the episode URL, the episode-specific loader gets that
        // URL along with the series image parameters; otherwise the series artwork is loaded.
        // Either way, the loaded bitmap also becomes the series logo in the video layout.
        if (ImageUtils.canLoadEpisodeImage(episodeImageURL, imageUrl)) {
            ImageFetcher.getInstance(getContext()).loadImageEpisode(id, imageUrl, imageUrlBase, imageUrlSuffix, mEpisodeImage, new ImageFetcher.ImageFetcherLoadListener() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageId) {
                            mSeriesLogoVideo.setImageBitmap(bitmap);
                        }

                        @Override
                        public void imageNotFound(String imageId) {
                        }
                    }, null,
                    episodeImageURL
            );
        } else {
            ImageFetcher.getInstance(getContext()).loadImage(id, imageUrl, imageUrlBase, imageUrlSuffix, mEpisodeImage,
                    new ImageFetcher.ImageFetcherLoadListener() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageId) {
                            mSeriesLogoVideo.setImageBitmap(bitmap);
                        }

                        @Override
                        public void imageNotFound(String imageId) {
                        }
                    }, false, false, null);
        }

        // The listener captures this episode, so each rebind replaces it with the new one.
        setOnClickListener(v -> handleEpisodeClick(episode, v));
        // Both flags come from the currently playing id; the second also needs
        // canShowPlayingStateButton, so a matching episode can still show the paused look.
        setState((episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId())),
                (episode.id != null && episode.id.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton()));
        mPlayPauseButton.setIsVideo(DataUtils.isVideoMediaType(episode.url));

        // The button's current state decides the action: a playing button pauses, otherwise this
        // episode is played with the source "HeroEpisodeItem", and a sponsored episode's play is
        // reported.
        mPlayPauseButton.setOnClickListener(v -> {
            boolean isInPlayingState = mPlayPauseButton.isPlaying();
            if (isInPlayingState) {
                PlaybackHelper.getInstance(getContext()).pause();
            } else {
                PlaybackHelper.getInstance(getContext()).play(EpisodeHelper.getEpisodeHelper(episode), "HeroEpisodeItem");
                if (episode.isSponsoredContent()) {
                    CampaignsAnalytics.discoverHeroSponsoredContentPlay(episode);
                }
            }
        });

        mVideoLength.setText(episode.durationText(getContext()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // k is called only when e(this) is false, and n in onDetachedFromWindow only when it is
        // true, so the two calls stay paired across repeated attach and detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        // Stopping the video on detach and making the background visible again leaves the card in
        // its static look.
        if (mVideoThumbnailView != null) {
            mVideoThumbnailView.stop();
            mBackgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Autoplay starts only for video episodes when the setting is on and memory is not low. The
     * layout switches to video only once the thumbnail view calls the listener, so the static
     * content stays visible until then.
     */
    public void resumeVideo() {
        if (DataUtils.isVideoMediaType(mEpisode) && Settings.getInstance(getContext()).isAutoPlayVideosEnabled() && !MemoryUtils.isLowMemory(getContext())) {
            mVideoThumbnailView.setListener(() -> playVideoLayout());

            mVideoThumbnailView.initialize(mEpisode.url);
        }
    }

    /**
     * Shows the sponsored label only for sponsored episodes and replaces the static content with
     * the video container.
     */
    private void playVideoLayout() {
        mTextSponsored.setVisibility(mEpisode.isSponsoredContent() ? View.VISIBLE : View.GONE);
        mContentContainer.setVisibility(View.GONE);
        mContainerVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Handles playback state updates. For this card's episode, state 0 shows it as not playing and
     * states 1 to 4 show it as playing, with playingStateButton choosing the playing or paused
     * look; other codes change nothing. Events for a different episode reset the card only if it
     * was active or buffering, so idle cards skip the work.
     */
    public void onEvent(Events.PlaybackStateEvent event) {
        if (mEpisodeId != null && event.playbackState.episodeHelper != null && mEpisodeId.equals(event.playbackState.episodeHelper.getEpisodeId())) {
            boolean playingStateButton = (mEpisodeId != null && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId()) && PlaybackService.canShowPlayingStateButton());
            switch (event.playbackState.playerState) {
                case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                    setState(false, playingStateButton);
                    break;
                case PlaybackState.PLAYER_STATE_PREPARING:
                    setIsBuffering(true);
                    setState(true, playingStateButton);
                    break;
                case PlaybackState.PLAYER_STATE_PLAYING:
                    setState(true, playingStateButton);
                    break;
                case PlaybackState.PLAYER_STATE_PAUSED:
                case PlaybackState.PLAYER_STATE_FINISHED:
                    setIsBuffering(false);
                    setState(true, playingStateButton);
                    break;
            }
        } else if (mIsActive || mIsBuffering) {
            setIsBuffering(false);
            setState(false, false);
        }
    }

    /**
     * Mirrors resumeVideo without the memory check, so low memory does not keep a running video
     * from being stopped and the static content from returning.
     */
    public void pauseVideo() {
        if (DataUtils.isVideoMediaType(mEpisode) && Settings.getInstance(getContext()).isAutoPlayVideosEnabled()) {
            mVideoThumbnailView.stop();
            mContentContainer.setVisibility(View.VISIBLE);
            mContainerVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Use a minimal title instead of the original title for episodes
     */
    public void setUseMinimalTitle(boolean useMinimalTitle) {
        this.mUseMinimalTitle = useMinimalTitle;
    }

    /**
     * The check guards the field because this runs from the asynchronous blur callback.
     */
    private void applyBackgroundBitmap(Bitmap bitmap) {
        if (mBackgroundImage != null) {
            mBackgroundImage.setImageBitmap(bitmap);
        }
    }
}
