/*
 * Feeds a pager with one page per EpisodeHelper, each showing series artwork or a video surface
 * plus episode and series titles. instantiateItem gets a view from inflateOrRecycleView, which
 * either inflates a new page with a ViewHolder stored under R.id.fullscreen_page_id or pops one
 * that destroyItem pushed. getViewpagerView then rebinds that view for the position. Each bound
 * holder is registered with the EventBus and unregistered in destroyItem. Its onEvent handlers
 * switch the page between image and video and share a SurfaceTexture with PlaybackService, so a
 * playing video can move onto the page's TextureView.
 */
package fm.player.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.player.flow.ViewPagerOnItemClickListener;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.TopAlignedImageSpan;
import fm.player.utils.Alog;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.LogUtils;

public class FullscreenPlayerImageAdapter extends PagerAdapter {

    private final static String TAG = "FullscreenPlayerImageAdapter";
    private final static String TAG_VIDEO = TAG + "-addvideo";

    private ArrayList<EpisodeHelper> mEpisodeHelpers;
    private Context mContext;
    private ViewPagerOnItemClickListener mOnClickListener;
    /**
     * Pages removed by destroyItem wait here for reuse, and the last one removed is reused first.
     */
    private Stack<View> mRecycledViewsList = new Stack<>();

    public FullscreenPlayerImageAdapter(Context context, ArrayList<EpisodeHelper> episodeHelpers) {
        mContext = context;
        mEpisodeHelpers = episodeHelpers;
    }

    public static void dispatchSeriesClick(FullscreenPlayerImageAdapter adapter, int position, View v){
        adapter.handleSeriesClick(position, v);
    }

    public static void dispatchTitleClick(FullscreenPlayerImageAdapter adapter, int position, View v){
        adapter.handleTitleClick(position, v);
    }

    public static String createTag(int position){
        return LogUtils.concat("position", position);
    }

    private View getViewpagerView(View view, EpisodeHelper episodeHelper, final int position) {
        // The holder survives recycling because it lives under its own tag key, while the plain
        // tag is overwritten at the end of this method.
        ViewHolder holder = (ViewHolder) view.getTag(R.id.fullscreen_page_id);
        // Paired with the unregister in destroyItem, so each page in the container is registered
        // while it is shown.
        EventBus.getDefault().register(holder);

        holder.position = position;
        holder.episodeId = episodeHelper.getEpisodeId();

        holder.seriesTitle.setText(episodeHelper.getSeriesTitle());

        holder.episodeRawTitle = episodeHelper.getEpisodeTitle();
        holder.seriesPaymentUrl = episodeHelper.getPaymentUrl();
        // A non-empty payment url puts an icon before the title, drawn in the player text color
        // and scaled to a square the size of the title dimension.
        if (!TextUtils.isEmpty(holder.seriesPaymentUrl)) {
            int iconSizePixels = mContext.getResources().getDimensionPixelSize(R.dimen.fullscreen_episode_title);
            // icon
            int themeColor = mContext.getResources().getColor(R.color.player_text_color);
            Drawable premiumDrawable = ImageUtils.getColoredVectorDrawable(mContext,
                    R.drawable.ic_monetization_on_24dp, themeColor);
            Bitmap bitmap = ImageUtils.drawableToBitmap(premiumDrawable);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, iconSizePixels, iconSizePixels, false);
            TopAlignedImageSpan smallImageSpan = new TopAlignedImageSpan(mContext, scaledBitmap, DynamicDrawableSpan.ALIGN_BOTTOM);

            // Token markers wrap a placeholder word for setSpanBetweenTokens to pair with the
            // image span, and a non-breaking space keeps the icon next to the title.
            String textWithPremiumToken = "[token-icon]icon[token-icon]" +
                    mContext.getResources().getString(R.string.non_breaking_space) +
                    holder.episodeRawTitle;
            CharSequence newTrackTitle = StringUtils.setSpanBetweenTokens(textWithPremiumToken, "[token-icon]", smallImageSpan);

            holder.episodeTitle.setText(newTrackTitle, TextView.BufferType.SPANNABLE);
        } else {
            holder.episodeTitle.setText(holder.episodeRawTitle);
        }

        int color;
        // The theme's fullscreen color is used unless the theme asks for per-series colors.
        if (!ActiveTheme.isFullscreenPlayerUseSeriesColor(mContext)) {
            color = ActiveTheme.getFullscreenPlayerColor(mContext);
        } else {
            color = ColorUtils.getColor(mContext, episodeHelper.getColor1(), episodeHelper.getColor2());
        }
        holder.videoPlayerView.setBackgroundColor(color);
        holder.videoPlayerView.mAspectFrame.setBackgroundColor(color);
        // A do-nothing listener still makes the video view clickable; only a long press reaches
        // the item listener.
        holder.videoPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.videoPlayerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnClickListener.onItemClicked(v, position);
                return true;
            }
        });
        loadImage(holder.imageSrc, holder.image, episodeHelper);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClicked(v, position);
            }
        });

        holder.titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and series taps go through the static dispatchers to the listener's title
                // and series callbacks.
                dispatchTitleClick(FullscreenPlayerImageAdapter.this, position , v);
            }
        });

        holder.seriesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchSeriesClick(FullscreenPlayerImageAdapter.this, position , v);
            }
        });

        // Reconnects this page's TextureView with the player's surface when this episode is the
        // one playing.
        holder.addVideo("getViewpagerView");

        // The plain tag lets the pager find the page by position.
        view.setTag(createTag(position));

        return view;
    }

    private View inflateOrRecycleView() {
        View pageView;
        // Only new views need findViewById, because recycled ones already carry their holder.
        if (mRecycledViewsList.isEmpty()) {
            pageView = LayoutInflater.from(mContext).inflate(R.layout.view_fullscreen_player_page, null);

            ViewHolder holder = new ViewHolder();
            holder.image = (FrameLayout) pageView.findViewById(R.id.series_image_wrapper);
            holder.imageSrc = (ImageView) pageView.findViewById(R.id.series_image);

            holder.expandCollapseButton = pageView.findViewById(R.id.expand_collapse_button);
            holder.expandCollapseButtonIcon = (ImageView) pageView.findViewById(R.id.expand_collapse_button_icon);
            holder.expandCollapseButtonTitle = (TextView) pageView.findViewById(R.id.expand_collapse_button_title);

            holder.episodeTitle = (TextView) pageView.findViewById(R.id.episode_title);
            holder.seriesTitle = (TextView) pageView.findViewById(R.id.series_title);
            holder.titleContainerTouchHotspot = (FrameLayout) pageView.findViewById(R.id.title_container_touch_hotspot);
            holder.titleContainerTouchHotspotFeedback = pageView.findViewById(R.id.title_container_touch_hotspot_feedback);
            holder.titleContainer = pageView.findViewById(R.id.title_container);
            holder.videoPlayerView = (VideoPlayerView) pageView.findViewById(R.id.video_player);

            pageView.setTag(R.id.fullscreen_page_id, holder);
        } else {
            pageView = mRecycledViewsList.pop();
        }
        return pageView;
    }

    private void handleTitleClick(int position, View v) {
        mOnClickListener.onTitleClicked(v, position);
    }

    private void handleSeriesClick(int position, View v) {
        mOnClickListener.onSeriesClicked(v, position);
    }

    private void loadImage(ImageView imageView, View imageWrapper, final EpisodeHelper episodeHelper) {
        final String seriesId = episodeHelper.getSeriesId();
        final String seriesImageUrl = episodeHelper.getSeriesImageUrl();
        final String seriesImageUrlBase = episodeHelper.getSeriesImageUrlBase();
        final String seriesImageSuffix = episodeHelper.getSeriesImageSuffix();
        final String episodeImageUrl = episodeHelper.getEpisodeImageUrl();

        final ImageView finalImageSrc = imageView;
        ImageFetcher.ImageFetcherLoadListener imageListener = new ImageFetcher.ImageFetcherLoadListener() {

            @Override
            public void imageLoaded(Bitmap imageBitmap, String tag) {
            }

            @Override
            public void imageNotFound(String tag) {
                if (finalImageSrc == null) {
                    return;
                }

                // A result of -1 is treated as no series color and falls back to the theme's
                // primary color.
                int color2 = ColorUtils.getColor(mContext, episodeHelper.getColor1(), episodeHelper.getColor2());
                Drawable[] layers = new Drawable[2];
                if (color2 == -1) {
                    layers[0] = new ColorDrawable(ActiveTheme.getPrimaryColor(mContext));
                } else {
                    layers[0] = new ColorDrawable(color2);
                }
                // An empty tag, or one that parses to zero or more, picks the pod-of-the-day
                // placeholder, while a negative tag picks the local-media one. Either placeholder
                // is tinted white at 20% alpha over the color layer.
                int placeholder = (TextUtils.isEmpty(tag) || Integer.valueOf(tag) >= 0) ? R.drawable.ic_placeholder_image_pod_of_the_day : R.drawable.ic_local_media_placeholder_image;
                layers[1] = ImageUtils.getColoredDrawable(mContext.getResources().getDrawable(placeholder), ColorUtils.adjustAlpha(Color.WHITE, 0.2f));
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                finalImageSrc.setImageDrawable(layerDrawable);
            }
        };

        // Episode artwork is tried when canLoadEpisodeImage allows it; otherwise the large series
        // image is loaded.
        if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
            ImageFetcher.getInstance(mContext).loadImageEpisode(seriesId, seriesImageUrl,
                    seriesImageUrlBase, seriesImageSuffix, imageView, imageListener, null, episodeImageUrl, true);
        } else {
            ImageFetcher.getInstance(mContext).loadBigImage(seriesId, seriesImageUrl,
                    seriesImageUrlBase, seriesImageSuffix, imageView, imageListener);
        }
    }

    /**
     * Empties the recycle stack, unregistering the view holders of any RecyclerView found in it.
     */
    public void destroyAll() {
        for (int i = 0; i < mRecycledViewsList.size(); i++) {
            View view = mRecycledViewsList.pop();
            if (view instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) view;
                int children2 = rv.getChildCount();
                for (int k = 0; k < children2; k++) {
                    RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(k));
                    if (EventBus.getDefault().isRegistered(h)) {
                        EventBus.getDefault().unregister(h);
                    }
                }
            }
        }
        mRecycledViewsList.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);

        // The holder stays attached to the pushed view, so the next instantiateItem can rebind and
        // re-register it.
        ViewHolder holder = (ViewHolder) page.getTag(R.id.fullscreen_page_id);
        EventBus.getDefault().unregister(holder);

        mRecycledViewsList.push(page);
    }

    /**
     * Series color for the position, computed the same way as the fallback color in imageNotFound.
     */
    public int getColor(int position) {
        EpisodeHelper ep = mEpisodeHelpers.get(position);
        int color = ColorUtils.getColor(mContext, ep.getColor1(), ep.getColor2());
        return color;
    }

    @Override
    public int getCount() {
        return mEpisodeHelpers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public EpisodeHelper getEpisode(int position) {
        return mEpisodeHelpers.get(position);
    }

    public ArrayList<EpisodeHelper> getEpisodeHelpers() {
        return mEpisodeHelpers;
    }

    /**
     * Matches by equals and returns -1 when the episode is absent.
     */
    public int indexOfEpisode(EpisodeHelper episode) {
        return mEpisodeHelpers.indexOf(episode);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = inflateOrRecycleView();
        EpisodeHelper episodeHelper = mEpisodeHelpers.get(position);
        pageView = getViewpagerView(pageView, episodeHelper, position);
        container.addView(pageView);

        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setOnClickListener(ViewPagerOnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void updateEpisodes(ArrayList<EpisodeHelper> episodeHelpers) {
        // Lists that are both null, or equal element by element, leave the pager untouched.
        // Otherwise the new list is kept by reference and the pager is refreshed.
        if ((episodeHelpers == null && mEpisodeHelpers == null) ||
                (episodeHelpers != null && episodeHelpers.equals(mEpisodeHelpers))) {
            return;
        }

        mEpisodeHelpers = episodeHelpers;
        notifyDataSetChanged();
    }

    /**
     * Caches a page's views and binding, and as an event subscriber keeps the page's video state
     * in step with the player.
     */
    public static class ViewHolder {

        /**
         * Together with interactiveModeState, this gates VideoSizeChangedEvent handling.
         */
        private boolean interactiveModeExpandCollapseInProgress = false;
        private FullscreenPlayerView.InteractiveModeState interactiveModeState = FullscreenPlayerView.DEFAULT_INTERACTIVE_MODE_STATE;
        public String episodeId;
        public String episodeRawTitle;
        public TextView episodeTitle;
        public View expandCollapseButton;
        public ImageView expandCollapseButtonIcon;
        public TextView expandCollapseButtonTitle;
        /**
         * Set by showVideo to whether the video view is currently shown.
         */
        public boolean isVideo;
        public int position;
        public String seriesPaymentUrl;
        public FrameLayout image;
        public ImageView imageSrc;
        public TextView seriesTitle;
        public View titleContainer;
        public FrameLayout titleContainerTouchHotspot;
        public View titleContainerTouchHotspotFeedback;
        public VideoPlayerView videoPlayerView;

        private void addVideo(String whoAdded) {
            episodeTitle.getContext().getClass().toString();
            final VideoPlayerView videoView = videoPlayerView;
            if (videoView == null) {
                return;
            }
            final TextureView textureView = videoView.getTextureView();
            boolean hasPlaybackInstance = PlaybackService.hasInstance();
            SurfaceTexture textureSurface = textureView.getSurfaceTexture();
            boolean isSameEpisode = false;
            SurfaceTexture playerSurface = null;
            // Episode and surface are read from the service only when an instance exists;
            // otherwise only the listener below can connect a surface.
            if (hasPlaybackInstance) {
                isSameEpisode = episodeId.equals(PlaybackService.getInstance().getEpisodeId());
                playerSurface = PlaybackService.getInstance().getSurfaceTexture();
            }

            textureView.isAvailable();
            videoView.getVisibility();

            // On the page of the playing episode, a live player surface is attached if the
            // TextureView has none, and the view is marked available. If the view already has a
            // surface, a live player surface replaces it when they differ; otherwise the view's
            // own surface is handed to the player.
            if (hasPlaybackInstance && isSameEpisode) {
                if (playerSurface != null && !playerSurface.isReleased()
                        && textureSurface == null) {
                    textureView.setSurfaceTexture(playerSurface);
                    textureSurface = textureView.getSurfaceTexture();
                    videoView.surfaceTextureAvailable = true;
                } else if (videoView.surfaceTextureAvailable) {
                    if (playerSurface != null && !playerSurface.isReleased()) {
                        if (textureSurface != playerSurface) {
                            textureView.setSurfaceTexture(playerSurface);
                        }
                    } else {
                        PlaybackService.getInstance().setSurfaceTexture(textureSurface);
                    }
                }
            }

            // Replaced on every bind, so callbacks always compare against the holder's current
            // episodeId.
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // A surface that becomes available on the playing episode's page is given to
                    // the service, unless the service already holds this exact surface.
                    boolean isSameEpisode1 = (PlaybackService.hasInstance() && episodeId.equals(
                            PlaybackService.getInstance().getEpisodeId()));
                    boolean isTextureEqual = PlaybackService.hasInstance() && PlaybackService.getInstance().getSurfaceTexture() != null &&
                            PlaybackService.getInstance().getSurfaceTexture() == surface;
                    if (PlaybackService.hasInstance() && isSameEpisode1 && (PlaybackService.getInstance().getSurfaceTexture() == null || !isTextureEqual)) {
                        PlaybackService.getInstance().setSurfaceTexture(surface);
                    }

                    videoView.surfaceTextureAvailable = true;
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false tells TextureView not to release the surface, which keeps
                    // the player's surface alive for reattachment; any other surface is released
                    // by returning true.
                    videoView.surfaceTextureAvailable = false;

                    boolean isPlayerSurface = PlaybackService.hasInstance() && episodeId.equals(
                            PlaybackService.getInstance().getEpisodeId()) && PlaybackService.getInstance().getSurfaceTexture() == surface;
                    if (PlaybackService.hasInstance() && isPlayerSurface) {
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // After a size change the view is removed and re-added at index 0 of its
                    // parent, then given the surface again; a failure is logged instead of thrown.
                    ViewGroup parent = (ViewGroup) textureView.getParent();
                    parent.removeView(textureView);
                    parent.addView(textureView, 0);
                    try {
                        textureView.setSurfaceTexture(surface);
                    } catch (Throwable t) {
                        Alog.e(TAG, "Could not run textureView.setSurfaceTexture", t);
                    }
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }

        public void onEvent(Events.FullPlayerInteractiveModeAnimationProgressChanged event) {
            interactiveModeExpandCollapseInProgress = event.inProgress;
        }

        public void onEvent(Events.FullPlayerInteractiveModeStateChanged event) {
            interactiveModeState = event.state;
        }

        /**
         * A show event for another episode hides both video and image on this page, while a hide
         * event shows the image again.
         */
        public void onEvent(Events.ShowVideo event) {
            String eventEpisodeId = event.episodeId;
            if (event.show) {
                if (episodeId.equals(eventEpisodeId)) {
                    showVideo(true, true);
                } else {
                    videoPlayerView.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                }
            } else {
                showVideo(false, false);
            }
        }

        public void onEvent(Events.VideoSizeChangedEvent event2) {
            if (interactiveModeState == FullscreenPlayerView.InteractiveModeState.EXPANDED ||
                    interactiveModeExpandCollapseInProgress) {
                // Size changes are ignored while expanded or while expanding/collapsing
                return;
            }

            boolean eventFullScreen = event2.isVideoType;

            String eventEpisodeId = event2.episodeId;
            String episodeIdLocal = episodeId;

            // A null episode id applies the event to every page. For example, 1920 by 1080 for
            // this episode shows the video and calls setVideoAspectRation(1080, 1920). A zero
            // dimension hides the video, leaving the image invisible when isVideoType is set and
            // visible otherwise.
            if (eventEpisodeId == null || eventEpisodeId.equals(episodeIdLocal)) {
                if (videoPlayerView != null && event2.height > 0 && event2.width > 0) {
                    showVideo(true, true);
                    videoPlayerView.setVideoAspectRation(event2.height, event2.width);
                } else {
                    showVideo(false, eventFullScreen);
                }
            } else {
                showVideo(false, eventFullScreen);
            }
        }

        /**
         * Hiding the video with imageInvisible keeps the image's layout space but leaves it blank;
         * addVideo then runs again so the surface follows the new state.
         */
        private void showVideo(boolean show, boolean imageInvisible) {
            videoPlayerView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                image.setVisibility(View.GONE);
            } else {
                View view = image;
                if (imageInvisible) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            isVideo = show;
            addVideo("Events.ShowVideo");
        }
    }
}
