/*
 * Shows one episode as a carousel card with series artwork, series title and episode title, and
 * opens the episode detail screen or starts playback when tapped. onFinishInflate binds the child
 * views from the generated binding, attaches debounced click listeners and sets up the rounded
 * outline, tinted background and elevation. bindEpisode must be called with an episode before any
 * click, since both click paths read mEpisode.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.databinding.CarouselEpisodeItemBinding;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;


public class EpisodesCarouselItemView extends FrameLayout {

    View mContentContainer;
    View mImageContainer;
    View mEpisodeClickContainer;

    ImageViewTextPlaceholder mImage;
    TextView mSeriesTitle;
    TextView mTitle;

    /**
     * Elapsed realtime of the last accepted detail open; starting at 0 lets the first tap pass the
     * one-second check.
     */
    private long mLastClickTime = 0;

    private Episode mEpisode;

    public EpisodesCarouselItemView(Context context) {
        super(context);
    }

    public EpisodesCarouselItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodesCarouselItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once from onFinishInflate, so these fields stay null until inflation finishes; both
     * listeners are wrapped in DebouncingOnClickListener.
     */
    private void bindViews(CarouselEpisodeItemBinding binding) {

        mContentContainer = binding.contentContainer;
        mEpisodeClickContainer = binding.episodeClickContainer;
        mImageContainer = binding.iconSeriesContainer;

        mImage = binding.iconSeries;
        mSeriesTitle = binding.seriesTitle;
        mTitle = binding.title;

        // Open episode detail on click anywhere on episode
        mEpisodeClickContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onEpisodeClick));

        // Add play callbacks
        binding.play.setOnClickListener(DebouncingOnClickListener.wrap(this::onPlayClick));
    }

    private void onEpisodeClick(View view) {
        openEpisodeDetail();
    }

    private void onPlayClick(View view) {
        playEpisode();
    }

    /**
     * Expects the episode and its series to be non-null. The placeholder text and colours are set
     * first so they show until an image arrives. When canLoadEpisodeImage allows it, the episode
     * image URL is passed along with the series image details; otherwise only the series image is
     * requested.
     */
    public void bindEpisode(Episode episode) {

        mEpisode = episode;

        String episodeImageUrl = mEpisode.imageUrl();
        String seriesImageUrl = mEpisode.series.imageURL();

        // Set image placeholder text
        mImage.setPlaceholderText(mEpisode.series.title, mEpisode.series.color1(), mEpisode.series.color2());

        if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
            ImageFetcher.getInstance(getContext()).loadImageEpisode(mEpisode.series.id, mEpisode.series.imageURL(), mEpisode.series.imageUrlBase(), mEpisode.series.imageUrlSuffix(), mImage, null, null, episodeImageUrl);
        } else {
            ImageFetcher.getInstance(getContext()).loadImage(mEpisode.series.id, mEpisode.series.imageURL(), mEpisode.series.imageUrlBase(), mEpisode.series.imageUrlSuffix(), mImage);
        }

        // Bind others
        mTitle.setText(mEpisode.title);
        mSeriesTitle.setText(mEpisode.series.title);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews(CarouselEpisodeItemBinding.bind(this));

        mImage.setRoundedCorners(false);

        // Dp values converted to pixels for this screen's density.
        final int elevation = UiUtils.dpToPx(getContext(), 4);
        final int radius = UiUtils.dpToPx(getContext(), 6);

        // Make shadow and clipping possible
        final ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is shifted up by half the elevation; at density 2 the elevation is 8
                // px, so it spans y from -4 to height minus 4. The 0.5 alpha controls the shadow's
                // opacity.
                outline.setRoundRect(0, -elevation / 2, view.getWidth(), view.getHeight() - elevation / 2, radius);
                outline.setAlpha(0.5f);
            }
        };

        setOutlineProvider(viewOutlineProvider);

        // Rounded background tinted with the theme background color
        mContentContainer.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_6dp, ActiveTheme.getBackgroundColor(getContext())));

        // Add elevation to container
        setElevation(elevation);

        UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), mEpisodeClickContainer);
    }


    /**
     * Taps less than 1000 ms after the last accepted one are dropped, on top of the debouncing
     * listener. The episode is written to the database and posted on the EventBus before the
     * detail activity starts, with the image container passed to the transition call.
     */
    public void openEpisodeDetail() {

        // Prevent double tap
        long timeSinceLastClick = SystemClock.elapsedRealtime() - mLastClickTime;
        if (timeSinceLastClick < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        EpisodeUtils.insertEpisodeInDB(getContext(), mEpisode);
        EventBus.getDefault().post(mEpisode);
        final Intent intent = EpisodeDetailActivity.createIntent(getContext(), ApiContract.Episodes.getEpisodeUri(mEpisode.id), true);
        EpisodeDetailActivity.startActivityTransition(getContext(), intent, mImageContainer, mEpisode.id, false, true, false);
    }

    public void playEpisode() {
        // Only the debouncing listener guards against repeated taps here; there is no time check
        // like the one in openEpisodeDetail.
        PlaybackHelper.getInstance(getContext()).play(EpisodeHelper.getEpisodeHelper(mEpisode), "Catalogue episodes view");
    }
}
