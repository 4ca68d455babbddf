/*
 * Keeps the home-screen playback widget in step with the player. Each refresh goes through
 * updateWidget: it records the requested state, then does a full update of every placed widget
 * with width-dependent visibility. It then hands one shared RemoteViews to an executor, where
 * updateWidgetViews builds the intents and jump icons and posts the view changes to the main
 * thread as a partial update. The state constant picks a small helper that sets play/pause and
 * spinner visibility. While playing, updateOnPlay loops a progress refresh on the playback
 * service's widget handler. Artwork comes from the service's cached bitmap or from DownloadBitmap.
 */
package fm.player.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import fm.player.R;
import fm.player.bitmaputils.AsyncTask;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.settings.Settings;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.MainActivity;
import fm.player.ui.drawable.RewindForwardDrawable;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;

import unnamed.Lazies;

/**
 * All helpers are static and keep what they share in static fields, so updateWidget needs only a
 * Context and no provider instance.
 */
public class WidgetProvider extends AppWidgetProvider {

    /**
     * These values are matched against PrefUtils.getWidgetStyle in getPreferredRemoteViews; any
     * value outside 2 to 8, for example 0 or 9, falls back to the light solid layout.
     */
    private static final int STYLE_LIGHT_SOLID = 1;
    private static final int STYLE_DARK_SOLID = 2;
    private static final int STYLE_LIGHT_SEMITRANSPARENT = 3;
    private static final int STYLE_DARK_SEMITRANSPARENT = 4;
    private static final int STYLE_LIGHT_SOLID_ROUNDED = 5;
    private static final int STYLE_DARK_SOLID_ROUNDED = 6;
    private static final int STYLE_LIGHT_SEMITRANSPARENT_ROUNDED = 7;
    private static final int STYLE_DARK_SEMITRANSPARENT_ROUNDED = 8;

    /**
     * State codes passed to updateWidget and switched on in updateWidgetViews. INIT reads the
     * service's live flags instead of forcing a play state.
     */
    public static final int INIT = 0;
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int RESET = 3;
    public static final int LOAD_FINISHED = 4;
    public static final int LOAD_STARTED = 5;
    public static final int PREPARE = 6;
    public static final int LOAD_TIMEOUT = 7;

    /**
     * Created on first use in runOnMainThread and reused for every later post.
     */
    private static Handler sMainThread;
    /**
     * The last state given to updateWidget, replayed by onAppWidgetOptionsChanged so a resized
     * widget redraws with the current play state. In a fresh process it starts at 0, which equals
     * INIT.
     */
    private static int sLatestState;
    private static final String TAG = "WidgetProvider";

    private static void logAlpha(String message) {
    }

    /**
     * Builds every PendingIntent and both jump icons on the calling thread, then applies them in
     * one main-thread runnable that ends in a partial update. A partial update merges into what
     * the host already shows, so the per-size visibility set by updateWidgetWhenOptionsChanged
     * survives. The same views object may later be sent again by DownloadBitmap.
     */
    public static void updateWidgetViews(final Context context, final int state, final RemoteViews views,
                                         final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Intent to open the app
        final Intent mainActivityIntent = new Intent(context.getApplicationContext(),
                MainActivity.class);

        final PendingIntent mainActivityPendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
                0,
                mainActivityIntent,
                Lazies.pendingIntentFlags(0, false));

        final PendingIntent playPendingIntent;

        // With no playing episode id at INIT or RESET, the play button gets a restore intent
        // instead of the plain play intent; API 26 and later use a separate helper for it.
        if ((state == INIT || state == RESET) && TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                playPendingIntent = PlaybackHelper.getRestorePendingIntentForegorund(context);
            } else {
                playPendingIntent = PlaybackHelper.getRestorePendingIntent(context);
            }
        } else {
            playPendingIntent = PlaybackHelper.getPlayPendingIntent(context);
        }

        final PendingIntent pausePendingIntent = PlaybackHelper.getPausePendingIntent(context);

        final Bitmap forward;
        final Bitmap rewind;

        // Durations are read on every refresh, so a changed jump setting shows on the next update.
        // Each icon is rendered to a bitmap because it is set through setImageViewBitmap.
        int forwardDuration = Settings.getInstance(context).playback().getJumpForwardDuration();
        int rewindDuration = Settings.getInstance(context).playback().getJumpBackDuration();

        forward = ImageUtils.drawableToBitmap(RewindForwardDrawable.newForward28dp(context, forwardDuration));
        rewind = ImageUtils.drawableToBitmap(RewindForwardDrawable.newRewind28dp(context, rewindDuration));

        final PendingIntent forwardPendingIntent = PlaybackHelper.getForwardPendingIntent(context);
        final PendingIntent rewindPendingIntent = PlaybackHelper.getRewindPendingIntent(context);
        final PendingIntent nextPendingIntent = PlaybackHelper.getNextPendingIntent(context);
        final PendingIntent previousPendingIntent = PlaybackHelper.getPreviousPendingIntent(context);

        // A null helper means there is no episode to show, and the runnable falls through to
        // reset.
        final EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(context);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Set the button listeners
                views.setOnClickPendingIntent(R.id.imageViewPlayer, mainActivityPendingIntent);
                // play button
                views.setOnClickPendingIntent(R.id.play, playPendingIntent);
                // pause button
                views.setOnClickPendingIntent(R.id.pause, pausePendingIntent);

                views.setImageViewBitmap(R.id.forward, forward);
                views.setOnClickPendingIntent(R.id.forward, forwardPendingIntent);

                views.setImageViewBitmap(R.id.rewind, rewind);
                views.setOnClickPendingIntent(R.id.rewind, rewindPendingIntent);

                views.setOnClickPendingIntent(R.id.next, nextPendingIntent);
                views.setOnClickPendingIntent(R.id.previous, previousPendingIntent);

                Resources resources = context.getResources();
                views.setContentDescription(R.id.previous, resources.getString(R.string.content_description_previous));
                views.setContentDescription(R.id.rewind, resources.getString(R.string.content_description_rewind));
                views.setContentDescription(R.id.play, resources.getString(R.string.content_description_play));
                views.setContentDescription(R.id.pause, resources.getString(R.string.content_description_pause));
                views.setContentDescription(R.id.forward, resources.getString(R.string.content_description_forward));
                views.setContentDescription(R.id.next, resources.getString(R.string.content_description_next));
                views.setContentDescription(R.id.imageViewPlayer, resources.getString(R.string.content_description_widget_open_app));

                // Cleared on each refresh; reset is the one place that writes label text.
                views.setTextViewText(R.id.default_label, "");

                // LOAD_STARTED and PREPARE keep the spinner because their helpers in the switch
                // below make it visible again.
                if (state != LOAD_STARTED && state != PREPARE) {
                    views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);
                }

                if (episodeHelper != null) {
                    PlaybackService playbackService = PlaybackService.getInstance();

                    // use cached bitmap if the playback service is running
                    Bitmap bitmap = null;

                    // The cached widget bitmap is only available while a service instance exists;
                    // otherwise artwork is looked up through DownloadBitmap.
                    if (playbackService != null) {
                        bitmap = playbackService.getWidgetBitmap();
                    }

                    if (bitmap != null) {
                        views.setImageViewBitmap(R.id.imageViewPlayer, bitmap);
                        views.setImageViewBitmap(R.id.playPauseButtonImageViewBackground, bitmap);
                    } else {
                        // initImage must run before execute so the URL parts are read from the
                        // helper on this thread. When done, the task pushes another partial update
                        // with these same views.
                        DownloadBitmap downloadBitmap = new DownloadBitmap(context, views, episodeHelper);
                        downloadBitmap.initImage();
                        downloadBitmap.execute();
                    }

                    views.setTextViewText(R.id.textViewEpisodeTitle, episodeHelper.getEpisodeTitle());
                    views.setTextViewText(R.id.textViewTotalTime, ProgressUtils.milliSecondsToTimerShorter(episodeHelper.duration));

                    // The bar's max is 100, so the value from getProgressPercentage is read on a 0
                    // to 100 scale.
                    int progress = ProgressUtils.getProgressPercentage(episodeHelper.currentPosition, episodeHelper.duration);
                    views.setProgressBar(R.id.progressBarTimeProgress, 100, progress, false);

                    // INIT mirrors the service: playing, paused or preparing, checked in that
                    // order. If none holds, the play/pause buttons keep whatever the layout or
                    // earlier updates left.
                    switch (state) {
                        case INIT:
                            if (PlaybackService.isPlaying()) {
                                updateOnPlay(context, playbackService, views);
                            } else if (PlaybackService.isPaused()) {
                                updateOnPause(views);
                            } else if (PlaybackService.isPreparing()) {
                                prepare(views);
                            }
                            break;
                        case PLAY:
                            updateOnPlay(context, playbackService, views);
                            break;
                        case PAUSE:
                            updateOnPause(views);
                            break;
                        case RESET:
                            resetPlayPause(views);
                            break;
                        case LOAD_FINISHED:
                            updateOnLoadFinished(playbackService, views);
                            break;
                        case LOAD_STARTED:
                            updateOnLoadStarted(views);
                            break;
                        case PREPARE:
                            prepare(views);
                            break;
                        case LOAD_TIMEOUT:
                            loadTimeout(views);
                            break;
                    }
                } else {
                    reset(views);
                }

                // Partial update to every id found by the caller, keeping each widget's
                // size-specific visibility.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
            }
        });
    }

    /**
     * Returns a new RemoteViews on each call, so callers never share one built here. Style 1 and
     * any unknown value use the light solid layout.
     */
    private static RemoteViews getPreferredRemoteViews(Context context) {
        RemoteViews views;
        int layout;

        int style = PrefUtils.getWidgetStyle(context);
        logAlpha("widget getPreferredRemoteViews: " + style);

        switch (style) {
            case STYLE_DARK_SOLID:
                layout = R.layout.resizable_widget_layout_dark_solid;
                break;
            case STYLE_LIGHT_SEMITRANSPARENT:
                layout = R.layout.resizable_widget_layout_light_semi_transparent;
                break;
            case STYLE_DARK_SEMITRANSPARENT:
                layout = R.layout.resizable_widget_layout_dark_semi_transparent;
                break;
            case STYLE_LIGHT_SOLID_ROUNDED:
                layout = R.layout.resizable_widget_layout_light_solid_rounded;
                break;
            case STYLE_DARK_SOLID_ROUNDED:
                layout = R.layout.resizable_widget_layout_dark_solid_rounded;
                break;
            case STYLE_LIGHT_SEMITRANSPARENT_ROUNDED:
                layout = R.layout.resizable_widget_layout_light_semi_transparent_rounded;
                break;
            case STYLE_DARK_SEMITRANSPARENT_ROUNDED:
                layout = R.layout.resizable_widget_layout_dark_semi_transparent_rounded;
                break;
            case STYLE_LIGHT_SOLID:
            default:
                layout = R.layout.resizable_widget_layout_light_solid;
                break;
        }

        views = new RemoteViews(context.getPackageName(), layout);
        return views;
    }


    /**
     * The total time is only replaced when a service instance exists; otherwise the value set from
     * the episode helper stays.
     */
    private static void updateOnLoadFinished(PlaybackService playbackService, RemoteViews views) {
        logAlpha("widget updateOnLoadFinished");
        if (playbackService != null) {
            views.setTextViewText(R.id.textViewTotalTime, ProgressUtils.milliSecondsToTimerShorter(playbackService.getDuration()));
        }
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);
    }

    /**
     * Posts unconditionally, even from the main thread, so the runnable runs after the work
     * already queued there.
     */
    private static void runOnMainThread(Runnable run) {
        if (sMainThread == null) {
            sMainThread = new Handler(Looper.getMainLooper());
        }
        sMainThread.post(run);
    }

    /**
     * Switches the buttons to pause and starts a self-rescheduling progress refresh on the
     * service's widget handler. When no Context is given, the service's own context is used
     * instead.
     */
    private static void updateOnPlay(Context context, final PlaybackService playbackService, final RemoteViews views) {
        final Context finalContext;
        if (context == null && playbackService != null) {
            finalContext = playbackService.getContext();
        } else {
            finalContext = context;
        }

        // The refresh interval is duration / 200 ms with a floor of 1000 ms. A 60-minute episode
        // (3,600,000 ms) gives 18,000 ms, so one refresh every 18 s. A 2-minute episode (120,000
        // ms) gives 600, below the floor, so one per second. Anything up to about 200,000 ms uses
        // the 1 s floor.
        int updateFrequency;
        int updateInterval;

        int duration = 0;

        // Before the player is prepared, duration stays 0, which yields the 1000 ms interval.
        if (PlaybackService.isPrepared() && playbackService != null) {
            duration = playbackService.getDuration();
        }


        // split the whole episode duration into 200 update steps
        updateFrequency = duration / 200;

        // deafult value is for update every second
        if (updateFrequency > 1000) {
            updateInterval = updateFrequency;
        } else {
            updateInterval = 1000;
        }

        logAlpha("widget updateOnPlay: update interval: " + updateInterval);

        // Clears every callback and message on the widget handler, so repeated PLAY updates do not
        // stack several refresh loops. It also drops anything else queued on that handler.
        if (playbackService != null) {
            playbackService.getWidgetHandler().removeCallbacksAndMessages(null);
        }

        views.setViewVisibility(R.id.play, View.GONE);
        views.setViewVisibility(R.id.pause, View.VISIBLE);
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);

        // Copied into a final local so the runnable can capture the interval.
        final int finalUpdateFrequency = updateInterval;

        // Each tick builds a fresh RemoteViews that only sets the progress bar, then partially
        // updates it so title, artwork and buttons stay as they are. The tick reschedules itself
        // while the service reports playing and stops once it does not.
        final Runnable updateProgress = new Runnable() {

            @Override
            public void run() {
                // Rebuild the widget with the updated playback progress
                final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(finalContext);
                final ComponentName thisWidget = new ComponentName(finalContext, WidgetProvider.class);
                final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                // With no widgets placed, the loop ends here without rescheduling.
                if (appWidgetIds.length < 1) {
                    logAlpha("widget updateOnPlay: runnable: updateWidget no widgets added");
                    return;
                }
                final RemoteViews views = getPreferredRemoteViews(finalContext);

                // Exceptions are logged and swallowed, so the partial update and the rescheduling
                // below still run.
                try {
                    if (PlaybackService.isPrepared() && PlaybackService.isPlaying()) {
                        if (playbackService != null && PlaybackService.isPlaying()) {
                            int duration = playbackService.getDuration();
                            long elapsed = playbackService.getCurrentPosition();

                            int progress = ProgressUtils.getProgressPercentage(elapsed, duration);
                            views.setProgressBar(R.id.progressBarTimeProgress, 100, progress, false);
                        }
                    }
                } catch (Exception e) {
                    logAlpha("widget provider crash: " + e.getMessage());
                    Alog.e(TAG, "widget provider crash", e);
                }

                appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);

                if (PlaybackService.isPlaying() && playbackService != null) {
                    playbackService.getWidgetHandler().postDelayed(this, finalUpdateFrequency);
                }
            }
        };

        // Delay 0 makes the first tick run as soon as the handler reaches it. Without a service no
        // loop starts, though the buttons above have already switched.
        if (playbackService != null) {
            playbackService.getWidgetHandler().postDelayed(updateProgress, 0);
        }
    }

    /**
     * Entry point for every refresh. It returns early when no widget of this provider is placed,
     * and does the view work on a single executor thread.
     */
    public static void updateWidget(final Context context, final int state) {
        final AppWidgetManager instance;
        final ComponentName thisWidget;
        int[] appWidgetIds;
        final RemoteViews views;

        // Stored before the widget check, so a widget added or resized later still replays the
        // newest state.
        sLatestState = state;
        logAlpha("widget updateWidget called");

        // The application context is used because the posted work can outlive the caller's
        // context.
        final Context appContext = context.getApplicationContext();

        // check if there are any app widget instances active
        thisWidget = new ComponentName(appContext, WidgetProvider.class);
        instance = AppWidgetManager.getInstance(appContext);
        appWidgetIds = instance.getAppWidgetIds(thisWidget);
        if (appWidgetIds.length < 1) {
            logAlpha("widget updateWidget no widgets added");
            return;
        }

        views = getPreferredRemoteViews(appContext);

        // Apply the size options of each widget
        for (int appWidgetId : appWidgetIds) {
            // Each id first gets a full update with its own width-based views, replacing what it
            // showed. The shared views are applied afterwards as a partial update on top, and that
            // order is what keeps both.
            Bundle options = instance.getAppWidgetOptions(appWidgetId);

            updateWidgetWhenOptionsChanged(appContext, instance, appWidgetId, options);
        }

        // build the widget views off the main thread
        AppExecutors.getINSTANCE().getThreads(1).execute(() ->
                updateWidgetViews(appContext, state, views, instance, appWidgetIds));

    }

    /**
     * Shows pause together with the loading spinner while an episode starts loading.
     */
    private static void updateOnLoadStarted(RemoteViews views) {
        logAlpha("widget updateOnLoadStarted");
        views.setViewVisibility(R.id.play, View.GONE);
        views.setViewVisibility(R.id.pause, View.VISIBLE);
        views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
    }

    /**
     * Only hides the spinner; the play/pause buttons stay as they were.
     */
    private static void loadTimeout(RemoteViews views) {
        logAlpha("widget loadTimeout");
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);
    }

    /**
     * The new episode's length is not known yet, so total time is cleared and progress zeroed.
     * LOAD_FINISHED later fills in the duration.
     */
    private static void prepare(RemoteViews views) {
        logAlpha("widget updateOnLoadStarted");
        views.setTextViewText(R.id.textViewTotalTime, "");
        views.setProgressBar(R.id.progressBarTimeProgress, 100, 0, false);
        views.setViewVisibility(R.id.play, View.GONE);
        views.setViewVisibility(R.id.pause, View.VISIBLE);
        views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
    }

    /**
     * Play visible, pause and spinner hidden.
     */
    private static void updateOnPause(RemoteViews views) {
        logAlpha("widget updateOnPause");

        views.setViewVisibility(R.id.play, View.VISIBLE);
        views.setViewVisibility(R.id.pause, View.GONE);
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);
    }

    /**
     * Used when there is no episode helper, not for the RESET state. It is the only place that
     * restores the placeholder artwork and writes the default label.
     */
    private static void reset(RemoteViews views) {
        logAlpha("widget updateOnStop");
        views.setTextViewText(R.id.textViewEpisodeTitle, "");
        views.setTextViewText(R.id.textViewTotalTime, "");
        views.setViewVisibility(R.id.play, View.VISIBLE);
        views.setViewVisibility(R.id.pause, View.GONE);
        views.setProgressBar(R.id.progressBarTimeProgress, 100, 0, false);
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);

        views.setImageViewResource(R.id.imageViewPlayer, R.drawable.widget_thumbnail_new);
        views.setImageViewResource(R.id.playPauseButtonImageViewBackground, R.drawable.widget_thumbnail_new_alpha);
        views.setTextViewText(R.id.default_label, "Podcast App");
    }

    /**
     * Handles RESET by swapping the buttons back to play only, keeping the title, artwork and
     * progress already shown.
     */
    private static void resetPlayPause(RemoteViews views) {
        logAlpha("widget resetPlayPause");
        views.setViewVisibility(R.id.play, View.VISIBLE);
        views.setViewVisibility(R.id.pause, View.GONE);
        views.setViewVisibility(R.id.progressBarLoading, View.INVISIBLE);
    }

    /**
     * Looks up episode or series artwork for the widget and applies it to the shared RemoteViews.
     * The URL parts must be captured by initImage before execute.
     */
    public static class DownloadBitmap extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private RemoteViews mRemoteViews;
        private EpisodeHelper mEpisodeHelper;
        private ImageView mFakeImageView;

        private String imageBaseUrl;
        private String episodeImageUrl;
        private String seriesId;

        public DownloadBitmap(Context context, RemoteViews views, EpisodeHelper episodeHelper) {
            mContext = context;
            mRemoteViews = views;
            mEpisodeHelper = episodeHelper;
        }

        /**
         * Copies the image base URL, series id and episode image URL from the helper. With no
         * helper all three stay null and the episode lookup is skipped.
         */
        public void initImage() {
            if (mEpisodeHelper != null) {
                mEpisodeHelper.getSeriesImageUrl();
            }

            imageBaseUrl = (mEpisodeHelper != null) ? mEpisodeHelper.getSeriesImageUrlBase() : null;
            seriesId = mEpisodeHelper != null ? mEpisodeHelper.getSeriesId() : null;
            if (mEpisodeHelper != null) {
                mEpisodeHelper.getSeriesImageSuffix();
            }
            episodeImageUrl = mEpisodeHelper != null ? mEpisodeHelper.getEpisodeImageUrl() : null;

        }

        /**
         * Tries the episode image in the memory cache, then the episode disk cache, then the
         * series image in the memory cache, then the disk cache; the first hit wins. Only caches
         * are read here, so an uncached image leaves the result null.
         */
        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            if (episodeImageUrl != null) {
                String EpisodeCacheKey = ImageFetcher.createEpisodeImageCacheKeyName(episodeImageUrl);
                if (EpisodeCacheKey != null) {
                    bitmap = ImageFetcher.getInstance(mContext).getBitmapFromMemCache(EpisodeCacheKey);
                }
                if (bitmap == null && EpisodeCacheKey != null) {
                    bitmap = ImageFetcher.getInstance(mContext).getBitmapFromEpisodesImagesDiskCache(EpisodeCacheKey);

                }
            }

            if (bitmap == null) {

                String cacheKey = ImageFetcher.createCacheKeyName(imageBaseUrl, seriesId);
                if (cacheKey != null) {
                    bitmap = ImageFetcher.getInstance(mContext).getBitmapFromMemCache(cacheKey);
                }
                if (bitmap == null && cacheKey != null) {
                    bitmap = ImageFetcher.getInstance(mContext).getBitmapFromDiskCache(cacheKey);
                }
            }

            // Scaled to a square of the widget image size; RemoteViews bitmaps are parceled to the
            // widget host, so a small bitmap keeps that transfer light.
            if (bitmap != null) {
                //resize bitmap to the widget image size
                int imageSize = mContext.getResources().getDimensionPixelSize(R.dimen.resizable_widget_image_size);
                bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
            }


            return bitmap;
        }

        /**
         * A null result falls back to the placeholder drawables, matching reset.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                mRemoteViews.setImageViewBitmap(R.id.imageViewPlayer, bitmap);
                mRemoteViews.setImageViewBitmap(R.id.playPauseButtonImageViewBackground, bitmap);
            } else {
                mRemoteViews.setImageViewResource(R.id.imageViewPlayer, R.drawable.widget_thumbnail_new);
                mRemoteViews.setImageViewResource(R.id.playPauseButtonImageViewBackground, R.drawable.widget_thumbnail_new_alpha);
            }
            // The ids are fetched again here, so widgets added or removed since the task started
            // are taken into account.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            if (appWidgetManager != null) {
                ComponentName componentName = new ComponentName(mContext, WidgetProvider.class);
                // This is a partial update to all instances of this widget with the shared views,
                // so the per-size visibility is kept.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), mRemoteViews);
            }
        }
    }

    /**
     * Picks visibility by the widget's minimum width in dp from the options bundle. For example,
     * 200 falls in the 184 to 239 band: image, title and next show, while previous, rewind and
     * forward are hidden. A missing width reads as 0 and gets the skinniest band.
     */
    private static void updateWidgetWhenOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        logAlpha("widget updateWidgetWhenOptionsChanged");

        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

        // Here we setup the a RemoteView during the size changes

        RemoteViews remoteViews = getPreferredRemoteViews(context);

        // Narrowest band: the controls shrink to play/pause over the artwork background view, and
        // the image frame is hidden.
        if (minWidth < 128) {
            // skinny layout
            remoteViews.setViewVisibility(R.id.image_frame, View.GONE);
            remoteViews.setViewVisibility(R.id.default_label, View.GONE);
            remoteViews.setViewVisibility(R.id.textViewEpisodeTitle, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.previous, View.GONE);
            remoteViews.setViewVisibility(R.id.rewind, View.GONE);
            remoteViews.setViewVisibility(R.id.forward, View.GONE);
            remoteViews.setViewVisibility(R.id.next, View.GONE);
            remoteViews.setViewVisibility(R.id.playPauseButtonImageViewBackground, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imageViewPlayerPlaceholder, View.GONE);

        } else if (minWidth < 184) {
            // Basic layout - play_pause button with occasionally image visible
            remoteViews.setViewVisibility(R.id.image_frame, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.default_label, View.GONE);
            remoteViews.setViewVisibility(R.id.textViewEpisodeTitle, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.previous, View.GONE);
            remoteViews.setViewVisibility(R.id.rewind, View.GONE);
            remoteViews.setViewVisibility(R.id.forward, View.GONE);
            remoteViews.setViewVisibility(R.id.next, View.GONE);
            remoteViews.setViewVisibility(R.id.playPauseButtonImageViewBackground, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewPlayerPlaceholder, View.VISIBLE);

        } else if (minWidth < 240) {
            // Basic layout - image,  and regular play pause button
            remoteViews.setViewVisibility(R.id.image_frame, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.default_label, View.GONE);
            remoteViews.setViewVisibility(R.id.textViewEpisodeTitle, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.previous, View.GONE);
            remoteViews.setViewVisibility(R.id.rewind, View.GONE);
            remoteViews.setViewVisibility(R.id.forward, View.GONE);
            remoteViews.setViewVisibility(R.id.next, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.playPauseButtonImageViewBackground, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewPlayerPlaceholder, View.GONE);

        } else if (minWidth < 296) {
            // standard layout with padding rewind and forward
            remoteViews.setViewVisibility(R.id.image_frame, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.default_label, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.textViewEpisodeTitle, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.previous, View.GONE);
            remoteViews.setViewVisibility(R.id.rewind, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.forward, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.playPauseButtonImageViewBackground, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewPlayerPlaceholder, View.GONE);

        } else if (minWidth >= 296) {
            // Full visible layout
            remoteViews.setViewVisibility(R.id.image_frame, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.default_label, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.textViewEpisodeTitle, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.previous, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.rewind, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.forward, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.playPauseButtonImageViewBackground, View.GONE);
            remoteViews.setViewVisibility(R.id.imageViewPlayerPlaceholder, View.GONE);
        }
        // A full update replaces this widget's views, dropping title, artwork and button state.
        // Callers therefore follow it with a partial update from updateWidget.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * Applies the new size at once, then replays sLatestState so the content removed by that full
     * update is filled back in.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        updateWidgetWhenOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        updateWidget(context, sLatestState);
    }

    /**
     * The given ids are ignored because updateWidget looks up all ids itself; INIT lets the
     * display follow the service's current state.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        logAlpha("widget on update");
        WidgetProvider.updateWidget(context, INIT);
    }

}
