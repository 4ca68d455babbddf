/*
 * Shows the mini player as a horizontal ViewPager, one page per playlist episode, and relays the
 * PlayerView callbacks it uses to whichever page is on screen. The presenter supplies the playlist
 * through setPlaylistEpisodes, which creates or refreshes the MiniPlayerAdapter and installs a
 * page listener. That listener reports each newly selected episode back to the presenter and
 * pauses playback when the page change came from a user swipe. Per-page widgets are always reached
 * through current(), so every update reaches only the visible page and is silently dropped when
 * that page is not instantiated. Most interface callbacks are deliberately empty because the mini
 * layout has no matching widget.
 */
package fm.player.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;
import fm.player.data.io.models.Chapter;
import fm.player.databinding.PlayerMiniBinding;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.customviews.ProtectedSeekBar;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MiniPlayerView extends FrameLayout implements PlayerView {
	private static final String TAG = "MiniPlayerView";

	PlayerPresenter mPresenter;
	PlayerController mController;
    private MiniPlayerAdapter mMiniPlayerAdapter;

    ViewPager mViewPager;

    /**
     * Last scroll state seen by the page listener, compared with the next state to tell a finger
     * swipe from a programmatic page change.
     */
    private int mPreviousState;
    /**
     * True from the moment a drag turns into settling until settling reaches idle, so
     * onPageSelected can tell that the user swiped to another episode.
     */
    private boolean mUserScrollChange;

    public MiniPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiniPlayerView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

        PlayerMiniBinding b = PlayerMiniBinding.bind(this);
        bindViews(b);

		// afterViews runs only outside the layout editor, but the height override below runs in
		// both.
		if (!isInEditMode()) {
            afterViews();
		}

        // Replaces the pager height set in the layout with the dimension resource; it is done
        // here, before the first layout pass, so no extra layout request is made.
        int newHeight = getResources().getDimensionPixelSize(R.dimen.mini_player_height_new_ui);
        mViewPager.getLayoutParams().height = newHeight;
    }

	public void afterViews() {

    }

    private void bindViews(PlayerMiniBinding b) {
        mViewPager = b.viewPager;
    }
	
	/**
	 * Finds the visible page by looking up the child whose tag matches what
	 * MiniPlayerAdapter.createTag gives for the current index; returns null while that page has
	 * not been instantiated, which is why every caller checks it first.
	 */
	private MiniPlayerViewItem current(){
        return (MiniPlayerViewItem) mViewPager.findViewWithTag(MiniPlayerAdapter.createTag(mViewPager.getCurrentItem()));
	}

	/**
	 * Swaps the buffering indicator for the progress bar on the visible page; showBuffering below
	 * does the reverse, and both do nothing without a current page.
	 */
	private void hideBuffering() {
		if (current() != null)
			current().mMiniBuffer.setVisibility(GONE);
		if (current() != null)
			current().mMiniBufferAnimation.stop();
		if (current() != null)
			current().mMiniProgressBar.setVisibility(VISIBLE);
	}
	private void showBuffering() {
		if (current() != null)
			current().mMiniBuffer.setVisibility(VISIBLE);
		if (current() != null)
			current().mMiniBufferAnimation.start();
		if (current() != null)
            current().mMiniProgressBar.setVisibility(GONE);
	}

	public void actionSleep() {
	}

	public void setController(PlayerController controller) {
		this.mController = controller;
	}
	
	@Override
	public void setPresenter(PlayerPresenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void setStatePreparing(boolean audioSuitableForPlaying, boolean downloaded) {
	}

	@Override
	public void setStatePlaying() {
	}

	@Override
	public void setStateFinished() {
	}

	@Override
	public void setStatePaused() {
	}

	@Override
	public void setStateNotPrepared() {
	}

	@Override
	public void setEpisodeTitle(String title) {		
		if (current() != null)
			current().mMiniTitle.setText(title);
	}

    @Override
    public void setEpisodeDescription(String description) {
    }

    @Override
    public void setEpisodePublishedTime(String publishedTime) {

    }

    @Override
    public void setLiked(boolean status) {

    }

    @Override
    public void setMarkedPlayed(boolean status) {

    }

    @Override
    public void setPlayLater(boolean playLater) {

    }

    @Override
	public void setCurrentTime(String time) {
	}

	@Override
	public void toggleSpeed() {
	}

    @Override
    public void setSpeedProgress(float speed) {

    }

    /**
     * Sets the placeholder text on the visible page's image, shown in place of artwork.
     */
    @Override
    public void setMiniImageText(String subtitle) {
        if (current() != null)
            current().mMiniImage.setPlaceholderText(subtitle);
    }

    @Override
    public void setForwardDuration(int seconds) {

    }

    @Override
    public void setRewindDuration(int seconds) {

    }

    @Override
    public void setSeriesTitle(String title) {

    }

    @Override
    public void setIsSubscribed(boolean subscribed) {

    }

    @Override
    public void setProgressTime(int downloadPercent, @NonNull String elapsedTime, @NonNull String totalTime, @NonNull String remainingTime, float speed, int progress, int remainingTimeMillis) {

    }

    @Override
    public void setSeriesColor(@NonNull String colorBackground, @NonNull String colorPrimary, @NonNull String colorAccent) {

    }

    @Override
    public void setPlaylistEpisodes(ArrayList<EpisodeHelper> episodeHelpers, EpisodeHelper selectedEpisodeHelper) {
        // Position of the selected episode in the new list, or -1 from List.indexOf when it is
        // absent.
        int count = episodeHelpers.indexOf(selectedEpisodeHelper);

        // Compares the new list element by element with the adapter's list; when they match, the
        // adapter is not re-set on the pager, so the existing pages are kept.
        boolean isOnList = mMiniPlayerAdapter != null && episodeHelpers.equals(mMiniPlayerAdapter.getEpisodeHelpers());

        // The adapter is created lazily on the first playlist and then reused, getting only the
        // new episodes and presenter afterwards.
        if (mMiniPlayerAdapter == null) {
            mMiniPlayerAdapter = new MiniPlayerAdapter(getContext(), episodeHelpers, mPresenter);
        } else {
            mMiniPlayerAdapter.updateEpisodes(episodeHelpers, mPresenter);
        }

        if (!isOnList) {
            // Re-setting the adapter makes the pager rebuild its pages for the changed list.
            mViewPager.setAdapter(mMiniPlayerAdapter);
        }

        // Jumps straight to the selected episode with no smooth scroll, so no drag state is set
        // and onPageSelected does not pause playback.
        mViewPager.setCurrentItem(count, false);

        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(1);
        // Removes the listener from any earlier call before adding a new one; this method runs on
        // every playlist update, so without this the listeners would stack and each page change
        // would notify the presenter several times.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger release turns DRAGGING into SETTLING, which marks the change as
                // user-made; the flag is cleared once SETTLING reaches IDLE.
                if (mPreviousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    mUserScrollChange = true;
                } else if (mPreviousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                    mUserScrollChange = false;
                }

                mPreviousState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Trace for a swipe: DRAGGING then SETTLING sets the flag, onPageSelected fires
                // while settling, and playback pauses. For a programmatic jump the flag is false,
                // and the stored state is reset to IDLE so a stale DRAGGING cannot pair with a
                // later SETTLING.
                if (mUserScrollChange) {
                    mPresenter.pause();
                } else {
                    mPreviousState = ViewPager.SCROLL_STATE_IDLE;
                }
                // The episode is read at the pager's current item and sent to the presenter in
                // both cases.
                EpisodeHelper episodeHelper = mMiniPlayerAdapter.getEpisode(mViewPager.getCurrentItem());
                mPresenter.setSelectedEpisodeHelper(episodeHelper);
            }
        });
    }

    @Override
    public void updatePlaylistItemPosition(EpisodeHelper currentPlayingEpisodeHelper) {
        // Both guards matter: before the first playlist there is no adapter, and before inflation
        // there is no pager.
        if (mMiniPlayerAdapter == null || mViewPager == null) {
            return;
        }

        int index = mMiniPlayerAdapter.indexOfEpisode(currentPlayingEpisodeHelper);
        // Moves without animation and only when the position differs; the page listener from
        // setPlaylistEpisodes then reports the new selection to the presenter.
        if (mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void setPlaylistTitle(String playlistTitle) {

    }

    @Override
    public void setSeriesPaymentUrl(String paymentUrl) {

    }

    @Override
    public void setSeriesNumberOfEpisodes(int numberOfEpisodes) {

    }

    @Override
    public void setUseSeriesAudioSettings(boolean useSeriesAudioSettings) {

    }

    @Override
    public void setEpisodeType(String episodeType) {

    }

    @Override
    public void setEpisodeTranscriptUrl(String transcriptUrl, String transcriptMimeType) {

    }

    @Override
    public void setEpisodeChapters(ArrayList<Chapter> chapters) {

    }

    @Override
    public void loadImage(String radiusTopLeftPx, String radiusTopRightPx, String radiusBottomLeftPx, String radiusBottomRightPx, String imageUrl) {

    }

    @Override
	public void setProgress(int progress) {
	}

    @Override
    public void setBufferProgress(int bufferProgress) {

    }

	/**
	 * Returns null when the visible page is not instantiated, so callers must check the result.
	 */
	public ProtectedSeekBar getProgressBarView() {
		if (current() != null)
			return current().mMiniProgressBar;
		return null;
	}

	public ImageView getThumbView() {
		if (current() != null)
			return current().getMiniImage();
		return null;
	}

	@Override
	public VideoPlayerView getVideoView() {
		// Always null, because the mini player has no video surface.
		return null;
	}
	
	@Override
	public void showPlaying(boolean playing) {
	}

	@Override
	public void showHideRemainingSleepTime(boolean show) {
        if (current() != null)
            current().showHideRemainingSleepTime(show);
	}

	@Override
	public void updateSleepRemainingTime(int sleepTimerRemainingTime) {
	    // The remaining time passed in is not used; the call only makes the sleep indicator
	    // visible on the current page.
	    showHideRemainingSleepTime(true);
	}

    @Override
    public void setSleepTimerText(int textResource) {

    }

    @Override
    public void setSleepTimerProgress(int percent) {

    }

    @Override
    public void setSleepTimerActive(boolean isActive) {
        if (current() != null)
		    current().setSleepTimerActive(isActive);
	}

    @Override
    public void setSleepTextAndTime(int time, int remainingTime) {

    }

    @Override
    public void resetSleepAction() {
        if (current() != null)
            current().resetSleepAction();
    }

    public void updateProgressFromEpisodeHelper(EpisodeHelper episodeHelper) {
        if (current() != null)
            current().updateProgressFromEpisodeHelper(episodeHelper);
    }
	
	@Override
	public void setEpisodeTranscript(String content, String language) {
	}

	public void setViewPagerToCurrentlyPlayingEpisode(boolean fromTrackVideo) {
		if (mMiniPlayerAdapter == null || mViewPager == null) {
			return;
		}

        // The episode that is actually playing comes from PlaybackService, not from the
        // presenter's selection.
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getContext());
        if (episodeHelper == null) {
			return;
		}

        int currentIndex = mViewPager.getCurrentItem();
        int playingEpisodeIndex = mMiniPlayerAdapter.indexOfEpisode(episodeHelper);
        if (currentIndex != playingEpisodeIndex) {
            // fromTrackVideo decides whether the jump is animated, and the presenter is told about
            // the episode directly here as well.
            mViewPager.setCurrentItem(playingEpisodeIndex, fromTrackVideo);
            mPresenter.setSelectedEpisodeHelper(episodeHelper);
        }
	}

    @Override
    public void setViewPagerToCurrentlyPlayingEpisode(boolean fromTrackVideo, boolean updatePlayerScreen) {

    }

    @Override
	public void showVideo(boolean show, String videoUrl) {
		// do nothing
	}
	
	@Override
	public void videoSizeChanged(int videoWidth, int videoHeight) {	
	}
	
	@Override
	public void setSpeedAvailable(boolean speedAvailable, boolean sleepAvailable, boolean isPlaying, boolean isVideo) {		
	}

    @Override
    public void hideSpeedController() {
    }

    @Override
	public void hideSleepController() {
	}

    @Override
    public void resetMiniImage() {

    }

    @Override
	public void showChromecasting(boolean ccConnected, String customData) {
	}

	@Override
	public void setIsGenericPlayer(boolean isGenericPlayer) {
	}
	
	@Override
	public void setAudioEffects(boolean isPaid, boolean advancedEffectsPurchased, boolean undoPurchaseAvailable) {
	}

    @Override
    public void showPlayingDownloaded(boolean isDownloaded) {

    }

    @Override
	public void setNextContainerVisibility(boolean visibility) {
	}
}
