/*
 * Supplies four fixed, non-interactive pages that preview the active theme's colours on mock app
 * screens: an episode list, a series detail card, a list with the mini player and bottom
 * navigation, and the fullscreen player controls. Every page is built from the episode list given
 * to setEpisodes, and until that list is non-empty each position shows a loading layout instead.
 * Colours come from ActiveTheme for the light or dark variant chosen at construction. Pages that
 * use a series colour take the episode returned by getEpisodeWithSeriesColor. Each page disables
 * its views, hides its children from accessibility and describes itself as a single preview.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.BottomNavigationView;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.ProtectedSeekBar;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.drawable.RewindForwardDrawable;
import fm.player.ui.player.MiniPlayerViewItem;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ProgressUtils;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PreviewAdapter extends PagerAdapter {

    /**
     * Package-visible; the image load listener reads resources through it.
     */
    Context mContext;
    /**
     * Null until setEpisodes is called; the init methods assume it holds at least one episode.
     */
    private List<Episode> mEpisodes;
    /**
     * Fixed at construction; selects the dark or light variant of every ActiveTheme colour lookup.
     */
    private boolean mDarkMode;

    public PreviewAdapter(Context context, boolean darkMode) {
        mContext = context;
        mDarkMode = darkMode;
    }

    public void setEpisodes(List<Episode> episodes) {
        mEpisodes = episodes;
        // The page count stays four; only the content the pages are built from changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always four pages, also while the loading layout is shown.
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the episodes change, so loading pages give way to previews.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == ((View) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With no episodes every position gets the same loading layout, which keeps the init
        // methods from calling get(0) on an empty list.
        if (mEpisodes == null || mEpisodes.isEmpty()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.theme_preview_loading, null);
        } else {
            switch (position) {
                case 0:
                    view = LayoutInflater.from(mContext).inflate(R.layout.theme_preview_1, null);
                    initPreview1(view);
                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.theme_preview_2, null);
                    initPreview2(view);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.theme_preview_3, null);
                    initPreview3(view);
                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(R.layout.theme_preview_4, null);
                    initPreview4(view);
                    break;
            }
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        ((ViewPager)container).removeView((View) o);
    }

    /**
     * Episode list page. The first episode is shown as downloaded and queued for later, and the
     * second with its play button at progress 40.
     */
    private void initPreview1(View view) {
        view.setContentDescription(mContext.getString(R.string.content_description_theme_preview));
        UiUtils.setEnabled(false, view);
        UiUtils.disableChildsAccesibility(view);
        int backgroundColor = ActiveTheme.getBackgroundColor(mContext, mDarkMode);
        view.setBackgroundColor(backgroundColor);
        EpisodeItemView episode1 = (EpisodeItemView) view.findViewById(R.id.episode1);
        EpisodeItemView episode2 = (EpisodeItemView) view.findViewById(R.id.episode2);

        // Only dark mode switches the items and reinitialises them; in light mode they keep their
        // inflated look.
        if (mDarkMode) {
            episode1.setDarkMode(mDarkMode);
            episode2.setDarkMode(mDarkMode);
            episode1.init();
            episode2.init();
        }

        episode1.bindEpisode(mEpisodes.get(0));
        episode1.setInPlayLater(true);
        episode1.setEpisodeStateAsDownloaded();
        episode2.bindEpisode(getEpisode2());
        episode2.setState(true, true, false, 0, 0);
        episode2.playPauseProgressButton.setProgress(40);
    }

    /**
     * With a single episode the second row repeats the first: a list of size 1 yields index 0 for
     * both rows.
     */
    private Episode getEpisode2() {
        if (mEpisodes.size() > 1) {
            return mEpisodes.get(1);
        } else {
            return mEpisodes.get(0);
        }
    }

    /**
     * Series detail page. getEpisodeWithSeriesColor is non-null here because instantiateItem calls
     * this only with a non-empty list.
     */
    private void initPreview2(View view) {
        view.setContentDescription(mContext.getString(R.string.content_description_theme_preview));
        UiUtils.setEnabled(false, view);
        UiUtils.disableChildsAccesibility(view);
        FrameLayout card = (FrameLayout) view.findViewById(R.id.card);
        card.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext, mDarkMode));
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext, mDarkMode));
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView authorAndOwner = (TextView) view.findViewById(R.id.author_and_owner);
        TextView subscribersTextView = (TextView)view.findViewById(R.id.stats_subscribers_text);
        TextView episodesTextView = (TextView)view.findViewById(R.id.stats_episodes_text);
        ImageViewTextPlaceholder backgroundImageView = (ImageViewTextPlaceholder)view.findViewById(R.id.background_image);
        ImageViewTextPlaceholder logoThumb = (ImageViewTextPlaceholder)view.findViewById(R.id.logo_thumb);
        SubscribeButton subscribeButton = (SubscribeButton) view.findViewById(R.id.subscribe_button);
        TextView subscribeStatus = (TextView) view.findViewById(R.id.subscribe_status);
        View infoToggleButton = view.findViewById(R.id.info_view_toggle_button);
        ImageViewTintBodyText1Color infoToggleIcon = (ImageViewTintBodyText1Color) view.findViewById(R.id.info_view_toggle_button_icon);

        Episode episode = getEpisodeWithSeriesColor();
        Series series = episode.series;
        // Colours are derived from the series' two colours. Index 0 tints the logo placeholder,
        // and index 1 tints the subscribed icon and the blurred header.
        int[] colors = ActiveTheme.getDetailScreenColor(mContext, series.color1(), series.color2(), mDarkMode);
        int primaryColor = colors[0];
        int accentColor = colors[1];
        int backgroundColor = ActiveTheme.getBackgroundColor(mContext, mDarkMode);

        subscribeButton.setCircleRingColor(backgroundColor);
        subscribeButton.setCircleFillColor(backgroundColor);
        subscribeButton.setSubscribedIconColor(accentColor);
        // Subscription is forced on, so the preview always shows the followed state.
        subscribeButton.setSubscribed(true);
        subscribeStatus.setText(R.string.series_following);

        title.setText(series.title);
        authorAndOwner.setText(series.getAuthorAndOwner());

        // Both counts start at 0 when stats is null. A count of 0 or less is replaced by a fixed
        // figure, so a series without stats shows 1200 subscribers and 427 episodes.
        int stats_subscribers = 0;
        int stats_episodes = 0;
        if (series.stats!=null) {
            stats_subscribers = series.stats.numberOfSubscriptions;
            stats_episodes = series.stats.numberOfEpisodes;
        }

        if (stats_episodes <=0) {
            stats_episodes = 427;
        }

        if (stats_subscribers <=0) {
            stats_subscribers = 1200;
        }

        subscribersTextView.setText(NumberUtils.getPrettyCount(stats_subscribers));
        episodesTextView.setText(NumberUtils.getPrettyCount(stats_episodes));

        logoThumb.setPlaceholderColor(primaryColor);

        // The same series image is loaded twice. For the header, the listener blurs the loaded
        // bitmap and tints it with the accent colour before setting it; the logo thumbnail is set
        // directly.
        ImageFetcher.getInstance(mContext).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), backgroundImageView, new BlurredBackgroundLoadListener(this, accentColor, backgroundImageView));
        ImageFetcher.getInstance(mContext).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), logoThumb);

        infoToggleButton.setBackground(ImageUtils.getColoredDrawable(mContext, R.drawable.shape_circle, ActiveTheme.getBackgroundColor(mContext, mDarkMode)));
        infoToggleIcon.tint(ActiveTheme.getBodyText1Color(mContext, mDarkMode));

        EpisodeItemView episode1 = (EpisodeItemView) view.findViewById(R.id.episode1);

        if (mDarkMode) {
            episode1.setDarkMode(mDarkMode);
            episode1.init();
        }

        episode1.bindEpisode(episode);
    }

    /**
     * List page with the mini player and bottom navigation. Both episode rows also get the theme
     * background painted behind them.
     */
    private void initPreview3(View view) {
        view.setContentDescription(mContext.getString(R.string.content_description_theme_preview));
        UiUtils.setEnabled(false, view);
        UiUtils.disableChildsAccesibility(view);
        int backgroundColor = ActiveTheme.getBackgroundColor(mContext, mDarkMode);
        view.setBackgroundColor(backgroundColor);
        EpisodeItemView episodeItemView1 = (EpisodeItemView) view.findViewById(R.id.episode1);
        if (mDarkMode) {
            episodeItemView1.setDarkMode(mDarkMode);
            episodeItemView1.init();
        }
        episodeItemView1.bindEpisode(mEpisodes.get(0));
        episodeItemView1.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext, mDarkMode));
        EpisodeItemView episodeItemView2 = (EpisodeItemView) view.findViewById(R.id.episode2);
        if (mDarkMode) {
            episodeItemView2.setDarkMode(mDarkMode);
            episodeItemView2.init();
        }
        episodeItemView2.bindEpisode(getEpisode2());
        episodeItemView2.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext, mDarkMode));

        MiniPlayerViewItem mMiniPlayer = (MiniPlayerViewItem) view.findViewById(R.id.mini_player);
        ImageViewTextPlaceholder mMiniImage = (ImageViewTextPlaceholder) view.findViewById(R.id.mini_image);
        View mMiniMainContentContainer = view.findViewById(R.id.main_content_container);
        TextView mMiniTitle = (TextView) view.findViewById(R.id.mini_title);
        TextView mMiniTime = (TextView) view.findViewById(R.id.mini_time);
        PlayPauseProgressButton mMiniPlayPause = (PlayPauseProgressButton) view.findViewById(R.id.mini_play_pause);
        ImageViewTintBodyText1Color mMiniPlayerOverflow = (ImageViewTintBodyText1Color) view.findViewById(R.id.mini_player_overflow);
        // The sleep timer and cast indicators are made invisible but keep their layout space.
        view.findViewById(R.id.sleep_timer_icon).setVisibility(View.INVISIBLE);
        DiscreteSeekBar mMiniProgressBar = (ProtectedSeekBar) view.findViewById(R.id.mini_progressbar);
        view.findViewById(R.id.chromecast_watermark).setVisibility(View.INVISIBLE);


        Episode episode = getEpisodeWithSeriesColor();
        Series series = episode.series;

        mMiniTitle.setText(episode.title);

        ImageFetcher.getInstance(mContext).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), mMiniImage);

        // Fixed sample position: 40 on the bar, and 5 minutes 40 seconds (340000 ms) on the timer.
        mMiniProgressBar.setProgress(40);

        long secondMillis = 1000;
        long minuteMillis = secondMillis*60;

        mMiniTime.setText(ProgressUtils.milliSecondsToTimer(5*minuteMillis + 40*secondMillis));

        int primaryTextColor = -1;
        int primaryColor = ActiveTheme.getPrimaryColor(mContext, mDarkMode);
        int accentColor = ActiveTheme.getMiniPlayerAccentColor(mContext, mDarkMode);
        int bodyText1Color = ActiveTheme.getMiniPlayerBodyText1Color(mContext, mDarkMode);
        int bodyText2Color = ActiveTheme.getMiniPlayerBodyText2Color(mContext, mDarkMode);
        int miniPlayerBackgroundColor = 0;
        // The background is the series colour, falling back to the primary colour, when the theme
        // asks for series colours; otherwise it is the theme's own mini player colour.
        if (ActiveTheme.isMiniPlayerUseSeriesColor(mContext, mDarkMode)) {
            miniPlayerBackgroundColor = ColorUtils.getColor(null, series.color1(), series.color2());
            // -1 means the series has no usable color
            if (miniPlayerBackgroundColor == -1) {
                miniPlayerBackgroundColor = primaryColor;
            }
        } else {
            miniPlayerBackgroundColor = ActiveTheme.getMiniPlayerColor(mContext, mDarkMode);
        }

        mMiniTitle.setTextColor(bodyText1Color);
        mMiniTime.setTextColor(bodyText2Color);
        
        mMiniPlayer.mMiniPrevious.tint(accentColor);
        mMiniPlayer.mMiniNext.tint(accentColor);

        mMiniPlayer.setJumpButtonsColor(accentColor);
        mMiniPlayPause.setCircleFillAndRingColor(miniPlayerBackgroundColor, accentColor);
        mMiniPlayPause.setPlayPauseDrawable(ImageUtils.getColoredVectorDrawable(mContext, R.drawable.ic_play_icon, accentColor), ImageUtils.getColoredVectorDrawable(mContext, R.drawable.ic_pause_icon, accentColor));
        mMiniPlayPause.setPlayingAndPlayed(false, false, false);

        mMiniPlayerOverflow.tint(bodyText1Color);

        mMiniMainContentContainer.setBackgroundColor(miniPlayerBackgroundColor);

        mMiniImage.setPlaceholderColor(ColorUtils.darker(miniPlayerBackgroundColor));

        // The thumb's second colour is the accent, unless the accent equals -1, in which case the
        // background colour is used.
        int scrubberSecondaryProgressColor;
        if (accentColor != -1) {
            scrubberSecondaryProgressColor = accentColor;
        } else {
            scrubberSecondaryProgressColor = miniPlayerBackgroundColor;
        }
        mMiniProgressBar.setTrackBackgroundColor(miniPlayerBackgroundColor);
        mMiniProgressBar.setScrubberColor(accentColor);
        mMiniProgressBar.setThumbColor(accentColor, scrubberSecondaryProgressColor);
        // When primaryTextColor lacks contrast against the mini player background, the track takes
        // that colour, along with the dark gradient and secondary colours from resources.
        if (!ColorUtils.isEnoughContrast(primaryTextColor, miniPlayerBackgroundColor)) {
            mMiniProgressBar.setTrackColor(primaryTextColor);
            mMiniProgressBar.setTrackGradient(mContext.getResources().getColor(R.color.mini_player_scrubber_track_gradient_start_color_dark), mContext.getResources().getColor(R.color.mini_player_scrubber_track_gradient_end_color_dark));
            mMiniProgressBar.setScrubberSecondaryColor(mContext.getResources().getColor(R.color.mini_player_scrubber_secondary_progress_color_dark));
        }


        BottomNavigationView bottomNavigationView = (BottomNavigationView) view.findViewById(R.id.bottom_navigation);
        // Only dark mode needs the colours recomputed and a redraw; the playlists tab is selected
        // in both modes.
        if (mDarkMode) {
            bottomNavigationView.setDarkMode(mDarkMode);
            bottomNavigationView.invalidateColors();
            bottomNavigationView.invalidate();
        }
        bottomNavigationView.selectPlaylists();
    }

    /**
     * Fullscreen player page. The play/pause button shows a half-transparent white ring, has its
     * animated drawable and pulsing off, and is set to playing.
     */
    private void initPreview4(View view) {
        view.setContentDescription(mContext.getString(R.string.content_description_theme_preview));
        UiUtils.setEnabled(false, view);
        UiUtils.disableChildsAccesibility(view);

        PlayPauseProgressButton playPause = (PlayPauseProgressButton) view.findViewById(R.id.fullscreen_play_pause);
        ImageView rewindButton = (ImageButton) view.findViewById(R.id.fullscreen_rewind);
        ImageView forwardButton = (ImageButton) view.findViewById(R.id.fullscreen_forward);


        Episode episode = getEpisodeWithSeriesColor();
        Series series = episode.series;

        playPause.setIsAnimatedPlayPauseDrawable(false);
        playPause.showCircleRingWithProgressOnly(ColorUtils.adjustAlpha(Color.WHITE, 0.5f));
        playPause.setPlayingAndPlayed(true, false, false);
        playPause.setPulsingAnimation(false);

        int primaryColor = ActiveTheme.getPrimaryColor(mContext, mDarkMode);

        // The background is chosen like the mini player's: the series colour with a fallback to
        // the primary colour, or else the theme's fullscreen player colour.
        if (ActiveTheme.isFullscreenPlayerUseSeriesColor(mContext, mDarkMode)) {
            int fullscreenPlayerBackgroundColor = ColorUtils.getColor(null, series.color1(), series.color2());

            // -1 means the series has no usable color
            if (fullscreenPlayerBackgroundColor == -1) {
                fullscreenPlayerBackgroundColor = primaryColor;
            }
            view.setBackgroundColor(fullscreenPlayerBackgroundColor);
        } else {
            view.setBackgroundColor(ActiveTheme.getFullscreenPlayerColor(mContext, mDarkMode));
        }

        // The jump icons are built with the user's current jump back and jump forward durations
        // from the playback settings.
        RewindForwardDrawable rewindDrawable = RewindForwardDrawable.newRewind28dp(mContext, Settings.getInstance(mContext).playback().getJumpBackDuration());
        RewindForwardDrawable forwardDrawable = RewindForwardDrawable.newForward28dp(mContext, Settings.getInstance(mContext).playback().getJumpForwardDuration());

        rewindButton.setImageDrawable(rewindDrawable);
        forwardButton.setImageDrawable(forwardDrawable);
    }

    /**
     * Returns the first episode whose series has both colour strings non-empty, or else the first
     * episode. It returns null only for a null or empty list. For example, if only the third
     * episode's series has both colours, the third episode is returned.
     */
    public Episode getEpisodeWithSeriesColor() {
        if (mEpisodes == null || mEpisodes.isEmpty()) {
            return null;
        }

        Episode episode = mEpisodes.get(0);

        for (Episode e: mEpisodes) {
            if (!TextUtils.isEmpty(e.series.color1()) && !TextUtils.isEmpty(e.series.color2())) {
                return e;
            }
        }
        return episode;
    }

    /**
     * Receives the series image for the detail preview page. It blurs the image with a radius taken
     * from resources and a tint of the accent colour at quarter alpha, then sets the blurred bitmap on
     * the header image view when blurring completes. The adapter, accent colour and target view are
     * fixed at construction. A null bitmap or a not-found result leaves the view unchanged.
     */
    static class BlurredBackgroundLoadListener implements ImageFetcher.ImageFetcherLoadListener {
        final PreviewAdapter adapter;
        final int accentColor;
        final ImageViewTextPlaceholder backgroundImageView;

        public BlurredBackgroundLoadListener(PreviewAdapter adapter, int accentColor, ImageViewTextPlaceholder backgroundImageView) {
            this.adapter = adapter;
            this.accentColor = accentColor;
            this.backgroundImageView = backgroundImageView;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String id) {
            if (bitmap != null) {
                // Resources are reached through the adapter's package-visible context.
                int blurRadius = adapter.mContext.getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);
                int tintColor = ColorUtils.adjustAlpha(accentColor, 0.25F);
                ImageViewTextPlaceholder backgroundImageView = this.backgroundImageView;
                ImageUtils.blurImageAsync(bitmap, blurRadius, tintColor, blurredBitmap -> {
                    if (backgroundImageView != null) {
                        backgroundImageView.setImageBitmap(blurredBitmap);
                    }
                });
            }
        }

        @Override
        public void imageNotFound(String id) {
        }
    }
}
